package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tordatia.appmanager.core.services.ServiceBackgroundOperation;

/**
 * Service connection whose target depends on kind. Kind 0: a BackgroundTask3 bound to
 * ServiceBackgroundOperation; sets its service and serviceBound.
 */
public final class OperationConnection implements ServiceConnection {
    public final int kind;
    public final Object target;

    public OperationConnection(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        BackgroundTask3 task = (BackgroundTask3) target;
        task.service = ((ServiceBackgroundOperation.LocalBinder) binder).getService();
        task.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BackgroundTask3 task = (BackgroundTask3) target;
        task.serviceBound = false;
        task.service = null;
    }
}
