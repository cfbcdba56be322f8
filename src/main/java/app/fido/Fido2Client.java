package app.fido;

import D.w_2;

import D1.d_2;

import P1.e_2;
import P1.f_2;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

/** The client for the `Fido.FIDO2_API` service. */
public final class Fido2Client extends f_2 {
    /**
     * The API descriptor for the `Fido.FIDO2_API` service. It is built once, when the class loads,
     * with fixed options that every client shares.
     */
    public static final w_2 fido2Api;

    static {
        d_2 options = new d_2(10, false);
        fido2Api = new w_2("Fido.FIDO2_API", new J1.b_2(5), options);
    }

    public Fido2Client(Context context, HiddenActivity activity, w_2 api,
            P1.b_2 settings, e_2 listener) {
        super(context, activity, api, settings, listener);
    }
}
