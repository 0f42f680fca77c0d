/*
 * Sends log events to a remote binder. sendEvent gets a parcel from createParcel, writes the event
 * into it with ParcelHelper and passes it to transactOneWay. The target, interface name and method
 * id are handed to the base class.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzoq;

public final class RemoteLogEventProxy extends BinderBase implements LogEventService {
    public RemoteLogEventProxy(IBinder target, String interfaceName, int methodId) {
        super(target, interfaceName, methodId);
    }

    @Override
    public final void sendEvent(zzoq event) throws RemoteException {
        Parcel request = createParcel();
        ParcelHelper.writeParcelable(request, event);
        transactOneWay(request);
    }
}
