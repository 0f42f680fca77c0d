/*
 * Binder proxy for RemoteCallback. dispatch sends the parcel from createParcel, with nothing else
 * written to it, through transactOneWay.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallbackProxy extends BinderBase implements RemoteCallback
{
    public RemoteCallbackProxy(IBinder remote, String descriptor, int ifaceCode)
    {
        super(remote, descriptor, ifaceCode);
    }

    @Override
    public final void dispatch() throws RemoteException
    {
        Parcel data = createParcel();

        transactOneWay(data);
    }
}
