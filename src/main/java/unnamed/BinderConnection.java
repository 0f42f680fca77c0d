/*
 * Passes a remote binder, string and int unchanged to BinderBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderConnection extends BinderBase {
    public BinderConnection(IBinder iBinderRemote, String str, int i) {
        super(iBinderRemote, str, i);
    }
}
