/*
 * Binder interface exposing a remote service object and a version number, both remote calls.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceInterface extends IInterface {
    RemoteObject getService() throws RemoteException;
    int getVersion() throws RemoteException;
}
