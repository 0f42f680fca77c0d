/*
 * Base binder stub that routes incoming transactions by a type code fixed at construction. Type 0
 * decodes sign-in service callbacks, type 1 decodes a single int result, and any other type passes
 * the call to onInternalTransact. For each type, codes above IBinder.LAST_CALL_TRANSACTION
 * (16777215) go to Binder's own handling first, while lower codes must carry this stub's interface
 * descriptor. Because of the casts, a subclass built with type 0 must be a SignInCallbacks and one
 * built with type 1 must be an IntResultCallbackStub.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInServiceStub extends Binder implements IInterface {
    public final int type;

    /**
     * Fixes the type at 2 and registers this object as the local interface for the descriptor; the
     * int constructor does neither of the two.
     */
    public SignInServiceStub(String str) {
        this.type = 2;
        attachInterface(this, str);
    }

    /**
     * By default every code is reported as not handled, so the caller receives false.
     */
    public boolean onInternalTransact(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        int i = this.type;
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.type) {
            case 0: {
                // A system code that Binder handles ends the call here; if Binder does not handle
                // it, the switch below rejects it.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                SignInCallbacks callbacks = (SignInCallbacks) this;
                // Codes 3, 4, 6, 7 and 9 are parsed and checked for unread bytes, but their values
                // are discarded; only code 8 passes its response on.
                switch (code) {
                    case 3:
                        ParcelCodec.createTypedObject(data, ConnectionResult.CREATOR);
                        ParcelCodec.createTypedObject(data, zaa.CREATOR);
                        ParcelCodec.enforceNoDataAvail(data);
                        break;
                    case 4:
                        ParcelCodec.createTypedObject(data, Status.CREATOR);
                        ParcelCodec.enforceNoDataAvail(data);
                        break;
                    case 6:
                        ParcelCodec.createTypedObject(data, Status.CREATOR);
                        ParcelCodec.enforceNoDataAvail(data);
                        break;
                    case 7:
                        ParcelCodec.createTypedObject(data, Status.CREATOR);
                        ParcelCodec.createTypedObject(data, GoogleSignInAccount.CREATOR);
                        ParcelCodec.enforceNoDataAvail(data);
                        break;
                    case 8:
                        zak signInResponse = (zak) ParcelCodec.createTypedObject(data, zak.CREATOR);
                        ParcelCodec.enforceNoDataAvail(data);
                        // Posted to the handler so that the response is handled on that handler's
                        // thread instead of the binder thread.
                        callbacks.handler.post(new DispatchRunnable(callbacks, signInResponse, 13, false));
                        break;
                    case 9:
                        ParcelCodec.createTypedObject(data, zag.CREATOR);
                        ParcelCodec.enforceNoDataAvail(data);
                        break;
                    default:
                        return false;
                }
                // Each accepted code writes a no-exception reply header before returning true.
                reply.writeNoException();
                return true;
            }
            case 1: {
                boolean handled;
                if (code > 16777215) {
                    // Here a system code that Binder handles is reported as handled and skips
                    // decoding; one that Binder does not handle falls through and fails the check
                    // for code 1.
                    handled = super.onTransact(code, data, reply, flags);
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                    handled = false;
                }
                if (!handled) {
                    IntResultCallbackStub callbackStub = (IntResultCallbackStub) this;
                    if (code != 1) {
                        return false;
                    }
                    // Reads a single int, throws BadParcelableException if any bytes remain, then
                    // passes the int to the listener; no reply is written.
                    int result = data.readInt();
                    int version = ParcelHelper.version;
                    int dataAvail = data.dataAvail();
                    if (dataAvail > 0) {
                        throw new BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail);
                    }
                    callbackStub.listener.onResult(result);
                }
                return true;
            }
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return onInternalTransact(code, data, reply);
        }
    }

    public SignInServiceStub(int type) {
        this.type = type;
    }
}
