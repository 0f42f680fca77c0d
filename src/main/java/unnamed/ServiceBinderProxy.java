/*
 * Passes a binder, interface descriptor and code unchanged to InterfaceProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends InterfaceProxy {
    public ServiceBinderProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }
}
