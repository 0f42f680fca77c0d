/*
 * Proxy to a remote binder service, identified by a name and version.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends InterfaceProxy implements ServiceContract {
    public ServiceProxy(IBinder remote, String name, int version) {
        super(remote, name, version);
    }
}
