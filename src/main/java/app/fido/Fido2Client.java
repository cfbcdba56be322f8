package app.fido;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.api.Api.ClientKey;

import com.google.android.gms.common.api.GoogleApi.Settings;
import com.google.android.gms.common.api.GoogleApi;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

/** The client for the `Fido.FIDO2_API` service. */
public final class Fido2Client extends GoogleApi {
    /**
     * The API descriptor for the `Fido.FIDO2_API` service. It is built once, when the class loads,
     * with fixed options that every client shares.
     * Its client builder is play-services-fido's own builder of the FIDO2 service client (zzo, as the library names it).
     */
    public static final Api fido2Api;

    static {
        ClientKey options = new ClientKey();
        fido2Api = new Api("Fido.FIDO2_API", new com.google.android.gms.internal.fido.zzo(), options);
    }

    /** A client bound to {@code activity} (GoogleApi's constructor that takes a context as well is private). */
    public Fido2Client(Context context, HiddenActivity activity, Api api,
            Api.ApiOptions settings, Settings listener) {
        super(activity, api, settings, listener);
    }
}
