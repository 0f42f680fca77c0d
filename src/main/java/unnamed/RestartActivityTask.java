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

/**
 * Action selects the behaviour: 0 opens this package in the default store, 1 restarts the whole
 * process, 2 recreates the activity using a version-dependent path, and any other value simply
 * calls recreate().
 */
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
                // Connectivity is checked first. When offline, only a toast is shown and the store
                // is never asked to launch anything.
                if (!ConnectivityUtils.isOnline()) {
                    ToastUtils.showToast(R.string.internet_absent);
                }
                else store.getDefaultStore().launchPackage(activity, packageName);
                break;
            case 1:
                try {
                    Intent localIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    // FLAG_CANCEL_CURRENT drops any pending restart intent left from an earlier
                    // attempt, so only this one fires.
                    PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, Intent.makeRestartActivityTask(localIntent.getComponent()),
                        BackupXmlHelper.withMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
                    AlarmManager mgr = (AlarmManager)activity.getSystemService("alarm");
                    // The alarm has to be registered before System.exit(0). It fires about 500 ms
                    // later on the RTC clock and relaunches the task. If any step throws, for
                    // example on a null launch intent, the exception is logged and the process
                    // stays alive.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500L, pendingIntent);
                    System.exit(0);
                }
                catch(Exception e) { Logger2.log(e); }
                break;
            case 2:
                if(!activity.isFinishing())
                {
                    Handler handler = androidx.core.app.c.g;
                    Method method = androidx.core.app.c.f;
                    int i = Build.VERSION.SDK_INT;
                    // API 28 and above always use plain recreate(). The reflective path below is
                    // only tried on older versions.
                    if(i >= 28)
                        activity.recreate();
                    else
                    {
                        boolean done = false;
                        // E is true only on API 26 and 27, and on those versions the reflective
                        // method must be present.
                        boolean E = i == 26 || i == 27;
                        // falls back to recreate() when the reflective path is unavailable or fails
                        if((!E || method != null) && (androidx.core.app.c.e != null || androidx.core.app.c.d != null))
                        {
                            try {
                                Object token = androidx.core.app.c.c.get(activity);
                                if(token != null)
                                {
                                    Object curEoactivity = androidx.core.app.c.b.get(activity);

                                    if(curEoactivity != null)
                                    {
                                        Application application = activity.getApplication();
                                        androidx.core.app.b lifecycleCallback = new androidx.core.app.b(activity);
                                        application.registerActivityLifecycleCallbacks(lifecycleCallback);
                                        handler.post(new androidx.core.app.a(0, lifecycleCallback, token));
                                        try {
                                            if (E)
                                            {
                                                method.invoke(curEoactivity, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            }
                                            else
                                            {
                                                activity.recreate();
                                            }
                                            done = true;
                                        } finally {
                                            // This is posted in finally, so it runs even when
                                            // invoke throws. That throwable is then swallowed
                                            // below, and recreate() runs as the fallback.
                                            handler.post(new androidx.core.app.a(application, lifecycleCallback, 1, false));
                                        }
                                    }
                                }
                            }
                            catch (Throwable e)
                            {

                            }
                        }
                        // done stays false when either reflected value is null or when anything
                        // threw.
                        if(!done)
                        {
                            activity.recreate();
                        }
                    }
                }
                break;
            default:
                activity.recreate();
                break;
        }
    }
}
