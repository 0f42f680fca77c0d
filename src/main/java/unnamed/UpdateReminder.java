package unnamed;

import android.content.pm.PackageManager;

import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

public final class UpdateReminder {
    public static UpdateReminder instance;
    public long lastCheckTime;
    // The marker and the preference key are hidden strings (AppDbDialogUtils) that this build does
    // not decode: while they are null the check stays off.
    public String marker;
    public String prefKey;

    /**
     * Acts only when the message contains the decoded marker; synchronized so lastCheckTime is
     * read and written by one thread at a time.
     */
    public final synchronized void checkStaleInstall(TaskResultNotifier notifier) {
        String message = notifier.message;
        if (message != null && marker != null && message.contains(marker)) {
            long currentTime = System.currentTimeMillis();
            try {
                long lastCheck = this.lastCheckTime;
                long installTime = 0;
                // Skip the first call and calls within 10 seconds of the previous one
                if (lastCheck == 0 || currentTime - lastCheck < 10000) {
                    return;
                }
                // A nonzero stored preference turns the check off.
                if (ContextHelper.preferences.getInt(0, prefKey) != 0) {
                    return;
                }
                PackageManager packageManager = ContextHelper.instance.application.getPackageManager();
                try {
                    // If the lookup fails, installTime stays 0 and the five-day test below passes.
                    installTime = packageManager.getPackageInfo(Config.mPackageName, 0).lastUpdateTime;
                } catch (Exception e) {
                    Logger2.log(e);
                }
                // At least 5 days since the last update
                if (currentTime - installTime >= 432000000) {
                    new WorkerThread().start();
                }
            } catch (Exception e) {
                Logger2.log(e);
            } finally {
                // Runs even after the early returns, so the first matching call only records the
                // time and each call restarts the 10 second window.
                this.lastCheckTime = currentTime;
            }
        }
    }
}
