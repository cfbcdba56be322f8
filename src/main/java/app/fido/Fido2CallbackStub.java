/*
 * Turns the FIDO2 service's Binder reply into a Task outcome: onTransact checks the interface
 * token, reads an optional Status and an optional PendingIntent for transaction 1, and hands both
 * to TaskUtil to complete callback.
 */
package app.fido;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The binder the FIDO2 app callbacks arrive through: decodes the status and pending intent from
 * the parcel and hands them on to [callback].
 */
public final class Fido2CallbackStub extends Binder implements IInterface {
    public final TaskCompletionSource callback;

    public Fido2CallbackStub(TaskCompletionSource callback) {
        this.callback = callback;
        // Makes queryLocalInterface with this descriptor return this object, and supplies the
        // descriptor that onTransact enforces.
        attachInterface(this, "com.google.android.gms.fido.fido2.internal.regular.IFido2AppCallbacks");
    }

    @Override public final IBinder asBinder() {
        return this;
    }

    @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes up to 0xFFFFFF are application calls and must carry the interface token; higher
        // codes are Binder's own system transactions.
        if (code <= 0xFFFFFF) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        if (code == 1) {
            // Each value follows an int flag, 0 meaning null, and they are read in the sender's
            // order: status, then pending intent.
            Status status = data.readInt() == 0 ? null : Status.CREATOR.createFromParcel(data);
            PendingIntent pendingIntent = data.readInt() == 0 ? null : PendingIntent.CREATOR.createFromParcel(data);
            int avail = data.dataAvail();
            if (avail > 0) {
                throw new BadParcelableException("Parcel data not fully consumed, unread size: " + avail);
            }
            TaskUtil.setResultOrApiException(status, pendingIntent, callback);
            return true;
        }
        return false;
    }
}
