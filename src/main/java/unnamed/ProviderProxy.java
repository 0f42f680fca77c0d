/*
 * Client-side binder proxy that marshals calls to a remote service and turns the returned binder
 * into a RemoteObject. Each method writes an interface, a string and an int or flag, sometimes
 * followed by a long or a second interface, in an order the remote side must read back
 * identically. It then sends the data with its own transaction code: 2, 4, 8 or 7.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ProviderProxy extends InterfaceProxy {

    public ProviderProxy(IBinder binder, String descriptor, int transactionOffset) {
        super(binder, descriptor, transactionOffset);
    }

    public final RemoteObject newProviderByName(ParamValue paramValue, String str, int value) throws RemoteException {
        Parcel data = this.createParcel();
        ParcelHelper.writeInterface(data, paramValue);
        data.writeString(str);
        data.writeInt(value);
        // transactReply sends the parcel and returns the reply, which is recycled only after the
        // binder has been read from it.
        Parcel reply = this.transactReply(data, 2);
        RemoteObject result = ParamValue.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject newProviderByVersion(ParamValue paramValue, String str, int value) throws RemoteException {
        Parcel data = this.createParcel();
        ParcelHelper.writeInterface(data, paramValue);
        data.writeString(str);
        data.writeInt(value);
        Parcel reply = this.transactReply(data, 4);
        RemoteObject result = ParamValue.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Like the by-name call but with a trailing second interface, sent on code 8.
     */
    public final RemoteObject newProviderWithExtras(ParamValue paramValue, String str, int value, ParamValue paramValue1) throws RemoteException {
        Parcel data = this.createParcel();
        ParcelHelper.writeInterface(data, paramValue);
        data.writeString(str);
        data.writeInt(value);
        ParcelHelper.writeInterface(data, paramValue1);
        Parcel reply = this.transactReply(data, 8);
        RemoteObject result = ParamValue.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject newProviderWithFlag(ParamValue paramValue, String str, boolean flag, long value) throws RemoteException {
        Parcel data = this.createParcel();
        ParcelHelper.writeInterface(data, paramValue);
        data.writeString(str);
        // The boolean travels as an int, 1 or 0.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(value);
        Parcel reply = this.transactReply(data, 7);
        RemoteObject result = ParamValue.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
