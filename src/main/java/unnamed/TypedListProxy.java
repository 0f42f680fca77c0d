/*
 * Binder proxy that sends a list of parcelables to a remote service. A parcel from the base class
 * gets the typed list written into it and is then passed to transactOneWay.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class TypedListProxy extends InterfaceProxy implements TypedListService {

  public TypedListProxy(IBinder binder, String descriptor, int transactionCode) {
    super(binder, descriptor, transactionCode);
  }

  @Override
  public final void sendTypedList(List list) throws RemoteException {
    Parcel parcel = createParcel();
    parcel.writeTypedList(list);
    transactOneWay(parcel);
  }
}
