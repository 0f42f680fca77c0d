/*
 * Client-side wrapper around an `IBinder`. It sends a filled request `Parcel` with a given
 * transaction code and hands back the reply `Parcel`.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderProxy implements BinderInterface, IInterface {
    public final IBinder remote;

    public BinderProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * The request parcel is recycled on success and on any exception. The reply is returned on
     * success, and the caller then owns it and must recycle it. A `RuntimeException` recycles the
     * reply before it is rethrown.
     */
    public final Parcel transact(Parcel parcel, int code) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            try {
                // Flags 0 make this a blocking call that waits for the reply.
                this.remote.transact(code, parcel, obtain, 0);
                // Throws here if the remote side wrote an exception into the reply. That path then
                // recycles both parcels.
                obtain.readException();
                parcel.recycle();
                return obtain;
            } catch (RuntimeException e) {
                obtain.recycle();
                throw e;
            }
        } catch (Throwable th2) {
            parcel.recycle();
            throw th2;
        }
    }
}
