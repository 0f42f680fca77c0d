package unnamed;

import com.tordatia.common.base.ContextHelper;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Library-only kinds moved unchanged out of BackgroundRunnable (stays out of the build): 0 (an
 * init of a carried-in library behind ValueParser, which exists nowhere) and 1 (datatransport's
 * AlarmManagerSchedulerBroadcastReceiver). Nothing in the program constructs these kinds.
 */
final class BackgroundRunnableLib {
    public final int id = 0;

    public final void run() {
        switch (id) {
            case 0:
                ValueParser.init(ContextHelper.instance.application);
                return;
            case 1:
                // Only reads the receiver's static field.
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
        }
    }
}
