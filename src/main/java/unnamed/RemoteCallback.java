/*
 * Binder interface with a single dispatch call that may fail remotely.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void dispatch() throws RemoteException;
}
