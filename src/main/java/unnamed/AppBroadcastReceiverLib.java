package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Kinds 1 and 2 of AppBroadcastReceiver, moved unchanged: kind 2 is the GMS measurement
 * AppMeasurementReceiver (library), kind 1 (GroupSet.refresh) is constructed nowhere. Kept out of
 * the build.
 */
final class AppBroadcastReceiverLib {
    public final int kind;

    public Object target;

    public final void onReceive(Context context, Intent intent) {
        int i3 = 1;
        switch (this.kind) {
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

    public AppBroadcastReceiverLib(GroupSet groupSet) {
        this.kind = 1;
        this.target = groupSet;
    }

    public AppBroadcastReceiverLib(AppService appService) {
        this.kind = 2;
        this.target = appService;
    }
}
