package unnamed;

import com.tordatia.common.base.ContextHelper;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class BackgroundRunnable implements Runnable {
    public final int id;

    public BackgroundRunnable(int id) {
        this.id = id;
    }

    private final void noop() {}

    @Override
    public final void run() {
        switch (id) {
            case 0:
                ValueParser.init(ContextHelper.instance.application);
                return;
            case 1:
                // Only reads the receiver's static field.
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            case 2:
                break;
            default:
                AppMonitor appDataStore = (AppMonitor) AppPrefs.getInstance().appMonitor;
                appDataStore.runPendingTasks();
        }
    }
}
