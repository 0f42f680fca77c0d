package unnamed;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.events.EventOnKInitialized;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StatsUploader {
    public ApplicationMain application;
    public AppSettings statsPreferences;

    /**
     * Holding the ResultCallback lock keeps the group reset and the package reload together for
     * other code that locks the same instance.
     */
    public static void resetStats() {
        AppPrefs callback = AppPrefs.getInstance();
        synchronized (callback) {
            GroupManager.getInstance().resetAllGroups();
            ((AppMonitor) callback.appMonitor).reloadPackageInfo();
        }
    }


    public final void refreshOnAccountChange() {
        ApplicationMain context = application;
        // A null language means no locale has been recorded yet, so there is nothing to compare
        // against.
        if (AppUtils.language != null)
        {
            String newLang = AppUtils.currentLanguage();
            if (!AppUtils.language.equals(newLang))
            {
                AppUtils.applyLocale(context.getBaseContext());
                resetStats();
            }
        }
        // Dimensions are recomputed even when the language is unchanged.
        AppUiUtils.initDimensions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadyEvent event) {
        if (ConnectivityUtils.isNetworkAvailable()) {
            Calendar now = Calendar.getInstance();
            // Retry at most every 12 hours
            long prev_try_time = ContextHelper.preferences.getLong("pref_stat_try_last_time", 0l);
            // A stored 0 means no earlier attempt, so the retry gate is skipped.
            if (prev_try_time != 0) {
                Calendar tryLimit = Calendar.getInstance();
                tryLimit.setTimeInMillis(prev_try_time);
                tryLimit.add(Calendar.HOUR, 12);
                // Strict comparison: an attempt exactly 12 hours after the last one may proceed.
                if (now.compareTo(tryLimit) < 0)
                    return;
            }
            // Send at most once per configured number of days
            long prev_time = ContextHelper.preferences.getLong("pref_stat_last_time", 0l);
            if (prev_time != 0) {
                Calendar timeLimit = Calendar.getInstance();
                timeLimit.setTimeInMillis(prev_time);
                // The interval is stored as a long but added as whole days. With the default of 7,
                // a send on day 1 blocks until after day 8, because the check below uses <=.
                timeLimit.add(Calendar.DAY_OF_MONTH, (int) ContextHelper.preferences.getLong("pref_stat_next_timeout", 7));
                if (now.compareTo(timeLimit) <= 0)
                    return;
            }
            boolean sent_allowed = ContextHelper.preferences.getBoolean("pref_stat_allow_sent", false);

            ApplicationMain context = ContextHelper.instance.application;
            ArrayList allApps = ((AppMonitor) AppPrefs.getInstance().appMonitor).getAllPackages();
            ArrayList groups = GroupManager.getInstance().getVisibleGroups(true, true);

            AppBackupWriter backupWriter = new AppBackupWriter(0);
            backupWriter.applications = allApps;
            backupWriter.groups = groups;
            backupWriter.skipApplications = false;
            long stat_last_time = ContextHelper.preferences.getLong("pref_stat_last_time", 0l);
            // The first report is always anonymous, and so is any report the user has not allowed.
            backupWriter.hideIcons = !sent_allowed || stat_last_time == 0;

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            backupWriter.saveTo(os);
            // Converted with the platform default charset.
            String data = os.toString();

            HttpRequest request = new HttpRequest("send_stat", 1);
            request.body = data;
            request.reportErrors = false;
            // A successful send starts the next interval.
            request.addSuccessCallback(task -> {
                if (task.pending) {
                    ContextHelper.preferences.putLongPref("pref_stat_last_time", new Date().getTime());
                    ContextHelper.preferences.commit();
                }
            });

            // Recorded before the request runs, so a failed send still waits 12 hours before
            // another try.
            ContextHelper.preferences.putLongPref("pref_stat_try_last_time", new Date().getTime());
            ContextHelper.preferences.commit();

            request.start();
        }
    }

    // The ToggleEvent handler (hidden strings) moved to StatsUploaderLib.

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnKInitialized event) {
        // The body is a hidden string (IoUtils.lookupTableTwo) that this build does not decode:
        // without it nothing is sent.
        String montage = null;
        if (montage == null) {
            return;
        }
        HttpRequest request = new HttpRequest("miwait", 3);
        request.body = montage;
        request.reportErrors = true;
        request.execute();
    }


}
