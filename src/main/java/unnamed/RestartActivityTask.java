/*
 * Runs one of four activity actions chosen by action. 0 opens this app's details page in the
 * default store, or shows a toast when no network is available. 1 restarts the whole app. 2
 * recreates the activity through ActivityCompat unless it is finishing. Any other value calls
 * Activity.recreate directly.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;

import java.lang.reflect.Method;

public final class RestartActivityTask implements Runnable
{
    public final int action;
    public final Activity activity;

    public RestartActivityTask(Activity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Activity activity = this.activity;
        switch (this.action) {
            case 0:
                String packageName = Config.mPackageName;
                StoreRegistry store = StoreRegistry.INSTANCE;
                store.getClass();
                if (!ConnectivityUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.internet_absent);
                }
                else store.getDefaultStore().openDetails(activity, packageName);
                break;
            case 1:
                try {
                    Intent localIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    // Schedules an RTC alarm 500 ms ahead that starts the launch activity as a
                    // fresh task, then exits the process so the alarm brings the app back cold.
                    // FLAG_CANCEL_CURRENT replaces any earlier pending restart intent. A failure,
                    // such as a null launch intent, is logged and the app keeps running.
                    PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, Intent.makeRestartActivityTask(localIntent.getComponent()),
                        BackupXmlHelper.withMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
                    AlarmManager mgr = (AlarmManager)activity.getSystemService("alarm");
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500L, pendingIntent);
                    System.exit(0);
                }
                catch(Exception e) { Logger2.log(e); }
                break;
            case 2:
                if(!activity.isFinishing())
                {
                    androidx.core.app.ActivityCompat.recreate(activity);
                }
                break;
            default:
                activity.recreate();
                break;
        }
    }
}
