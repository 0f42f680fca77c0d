/*
 * Binder client proxy. Each call builds a request parcel, sends it through transactReply with a
 * call code (2 for getVersion, 1 for getService), reads one value from the reply and recycles the
 * reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy extends InterfaceProxy implements RemoteServiceInterface {

    public RemoteProxy(IBinder iBinder, String interfaceDescriptor, int protocolVersion) {
        super(iBinder, interfaceDescriptor, protocolVersion);
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel data = createParcel();
        Parcel reply = transactReply(data, 2);
        int version = reply.readInt();
        reply.recycle();
        return version;
    }

    @Override
    public final RemoteService getService() throws RemoteException {
        Parcel data = createParcel();
        Parcel reply = transactReply(data, 1);
        RemoteService service = ParamValue.asInterface(reply.readStrongBinder());
        reply.recycle();
        return service;
    }
}
