/*
 * Client-side binder proxy whose two calls marshal the same four arguments and differ only in
 * transaction code, each returning the interface wrapped around the binder in the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy extends BinderBase {
    public RemoteServiceProxy(IBinder remote, String interfaceName, int localInterfaceVersion) {
        super(remote, interfaceName, localInterfaceVersion);
    }

    public final RemoteObject newProxy(ParamValue object, String str, int number, ParamValue object2) throws RemoteException {
        // Arguments are written in a fixed order (interface, string, int, interface), and the
        // receiving side must read them in that same order.
        Parcel parcel = createParcel();
        ParcelUtils.writeStrongInterface(parcel, object);
        parcel.writeString(str);
        parcel.writeInt(number);
        ParcelUtils.writeStrongInterface(parcel, object2);
        // Transaction code 2; the reply parcel replaces the request and is recycled once the
        // binder has been read from it.
        parcel = transactReply(parcel, 2);
        IBinder strongBinder = parcel.readStrongBinder();
        parcel.recycle();
        return ParamValue.asInterface(strongBinder);
    }

    public final RemoteObject newSecondaryProxy(ParamValue object, String str, int number, ParamValue object2) throws RemoteException {
        Parcel parcel = createParcel();
        ParcelUtils.writeStrongInterface(parcel, object);
        parcel.writeString(str);
        parcel.writeInt(number);
        ParcelUtils.writeStrongInterface(parcel, object2);
        // Same layout as newProxy but sent as transaction code 3.
        parcel = transactReply(parcel, 3);
        IBinder strongBinder = parcel.readStrongBinder();
        parcel.recycle();
        return ParamValue.asInterface(strongBinder);
    }
}
