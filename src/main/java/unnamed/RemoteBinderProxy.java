/*
 * Binder-backed proxy that passes its binder, string and int unchanged to BinderBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends BinderBase implements ProxyInterface {
    public RemoteBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
