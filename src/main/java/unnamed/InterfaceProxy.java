/*
 * Base for Binder client proxies, holding the remote IBinder and the interface descriptor. Callers
 * build a request Parcel stamped with the descriptor, then send it through one of the transact
 * helpers. Every helper recycles the request Parcel it is given, so it must not be reused
 * afterwards. Helpers that return a reply hand that Parcel to the caller to read and recycle, and
 * recycle it themselves only when the call throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceProxy implements IInterface {
    public final int variant;
    public final IBinder remote;
    public final String descriptor;

    public InterfaceProxy(IBinder binder, String descriptor, int variant) {
        this.variant = variant;
        this.remote = binder;
        this.descriptor = descriptor;
    }

    /**
     * Both variants build the same request: a fresh Parcel headed with the interface descriptor,
     * which the remote side checks before reading arguments.
     */
    public Parcel createParcel() {
        int variant = this.variant;
        String descriptor = this.descriptor;
        switch (variant) {
            case 1:
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(descriptor);
                return request;
            default:
                Parcel request2 = Parcel.obtain();
                request2.writeInterfaceToken(descriptor);
                return request2;
        }
    }

    /**
     * Two-way call whose reply is only checked for an exception; readException rethrows one
     * written by the remote side. Both Parcels are recycled on every path. Any throwable, checked
     * RemoteException included, leaves through rethrow without being declared.
     */
    public void transactAndRead(Parcel parcel, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, parcel, reply, 0);
                reply.readException();
            } finally {
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Code 2 with flag 1, IBinder.FLAG_ONEWAY, returns without waiting and gets no reply Parcel.
     */
    public void transactOneWay(Parcel parcel) throws RemoteException {
        try {
            this.remote.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Same result as createParcel, without the variant switch.
     */
    public Parcel createRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    /**
     * Returns the reply positioned after its exception header, for the caller to read and recycle.
     */
    public Parcel transactForResult(Parcel parcel, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        switch (this.variant) {
            default:
                return this.remote;
        }
    }

    /**
     * Same contract as transactForResult.
     */
    public Parcel transactReply(Parcel parcel, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Same contract as transactForResult.
     */
    public Parcel transactReturn(Parcel parcel, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
