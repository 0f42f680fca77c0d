package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * One receiver type serves three targets. kind selects both the branch and the target type: 0
 * AppDataStore, 1 GroupSet, 2 AppService.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {

    public final int kind;

    public Object target;

    /**
     * target starts as null and must be assigned before a kind 0 broadcast arrives.
     */
    public AppBroadcastReceiver() {
        this.kind = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        char c;
        int i = this.kind;
        int i2 = 0;
        String str = null;
        int i3 = 1;
        switch (i) {
            case 0:
                AppDataStore appDataStore = (AppDataStore) this.target;
                String action = intent.getAction();
                // An intent without an action throws NullPointerException here.
                action.getClass();
                // Maps known actions to small codes. Anything unlisted falls to the default
                // branch, which handles the suspension actions.
                switch (action) {
                    case "android.intent.action.PACKAGE_ADDED":
                        c = 5;
                        break;
                    case "android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE":
                        c = 0;
                        break;
                    case "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE":
                        c = 1;
                        break;
                    case "android.intent.action.PACKAGE_REPLACED":
                        c = 2;
                        break;
                    case "android.intent.action.PACKAGE_FULLY_REMOVED":
                        c = 6;
                        break;
                    case "android.intent.action.PACKAGE_CHANGED":
                        c = 3;
                        break;
                    case "android.intent.action.PACKAGE_REMOVED":
                        c = 4;
                        break;
                    default:
                        c = 65535;
                        break;
                }
                switch (c) {
                    // Storage availability broadcasts carry a package list instead of a data URI.
                    // A missing list is ignored.
                    case 0:
                    case 1:
                        String[] changedPackages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                        if (changedPackages != null) {
                            int length = changedPackages.length;
                            while (i2 < length) {
                                String packageName = changedPackages[i2];
                                appDataStore.taskQueue.submit(packageName, null);
                                i2++;
                            }
                            return;
                        }
                        return;
                    // Replaced, changed and removed packages are queued with a null argument. Only
                    // a fresh add passes FALSE.
                    case 2:
                    case 3:
                        Uri data = intent.getData();
                        if (data != null) {
                            str = data.getSchemeSpecificPart();
                        }
                        if (str != null) {
                            appDataStore.taskQueue.submit(str, null);
                            return;
                        }
                        return;
                    case 4:
                    case 6:
                        Uri data2 = intent.getData();
                        if (data2 != null) {
                            str = data2.getSchemeSpecificPart();
                        }
                        if (str != null) {
                            appDataStore.taskQueue.submit(str, null);
                            return;
                        }
                        return;
                    case 5:
                        // An add that is part of a replace is skipped, because the replaced action
                        // already queues that package.
                        if (!intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                            Uri data3 = intent.getData();
                            if (data3 != null) {
                                str = data3.getSchemeSpecificPart();
                            }
                            // When autoGrouping is on, adds are not queued here below API 26.
                            if (str != null && (!appDataStore.autoGrouping || Build.VERSION.SDK_INT >= 26)) {
                                appDataStore.taskQueue.submit(str, Boolean.FALSE);
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        // The suspension actions are only handled from API 24. On older versions
                        // they fall through with no effect.
                        if (Build.VERSION.SDK_INT >= 24 && (action.equals("android.intent.action.PACKAGES_SUSPENDED") || action.equals("android.intent.action.PACKAGES_UNSUSPENDED"))) {
                            String[] suspendedPackages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                            if (suspendedPackages != null) {
                                int length2 = suspendedPackages.length;
                                while (i2 < length2) {
                                    String packageName2 = suspendedPackages[i2];
                                    appDataStore.taskQueue.submit(packageName2, null);
                                    i2++;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                }
            case 1:
                ((GroupSet) this.target).refresh();
                return;
            default:
                AppService appService = (AppService) this.target;
                // A null intent or a null action is logged as a warning and dropped, not thrown.
                if (intent == null) {
                    MeasurementLog log = appService.log;
                    AppService.ensureReady(log);
                    log.warn.print("App receiver called with null intent");
                    return;
                }
                String action2 = intent.getAction();
                if (action2 == null) {
                    MeasurementLog log = appService.log;
                    AppService.ensureReady(log);
                    log.warn.print("App receiver called with null action");
                    return;
                }
                // The hash only preselects a branch. equals confirms the exact action, and a hash
                // collision ends in the unknown-action warning.
                int hashCode = action2.hashCode();
                if (hashCode != -1928239649) {
                    if (hashCode != 1279883384 || !action2.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                        MeasurementLog log = appService.log;
                        AppService.ensureReady(log);
                        log.warn.print("App receiver called with unknown action");
                        return;
                    }
                    MeasurementLog batchLog = appService.log;
                    AppService.ensureReady(batchLog);
                    batchLog.verbose.print("[sgtm] App Receiver notified batches are available");
                    MeasurementWorker worker = appService.worker;
                    AppService.ensureReady(worker);
                    // Work is posted to the worker instead of running on the receiver thread. Code
                    // 0 carries this receiver.
                    worker.post(new MeasurementRunnable(0, this));
                    return;
                } else if (!action2.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    MeasurementLog log = appService.log;
                    AppService.ensureReady(log);
                    log.warn.print("App receiver called with unknown action");
                    return;
                } else {
                    // Flags are initialized before the config lookup that reads
                    // triggerNotifications.
                    FeatureFlags.init();
                    // When this setting is off, trigger notices are dropped without any log.
                    if (appService.config.isEnabled((String) null, RetryConfig.triggerNotifications)) {
                        MeasurementLog log = appService.log;
                        AppService.ensureReady(log);
                        log.verbose.print("App receiver notified triggers are available");
                        MeasurementWorker worker = appService.worker;
                        AppService.ensureReady(worker);
                        // Code 1 carries the service, unlike the batch path, which passes the
                        // receiver.
                        worker.post(new MeasurementRunnable(i3, appService));
                        return;
                    }
                    return;
                }
        }
    }

    public AppBroadcastReceiver(GroupSet groupSet) {
        this.kind = 1;
        this.target = groupSet;
    }

    public AppBroadcastReceiver(AppService appService) {
        this.kind = 2;
        this.target = appService;
    }
}
