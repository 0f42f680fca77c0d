/*
 * Runs one of two jobs on a captured object, chosen by type. Type 0 reschedules an AppService
 * timer. Any other type checks whether a trigger may be registered: it cancels the measurement
 * component's pending operation and starts ServiceAction kind 3 on a new thread, or else logs a
 * warning.
 */
package unnamed;

public final class MeasurementRunnable implements Runnable {
    public final Object fieldWithName;
    public final int type;

    public MeasurementRunnable(int type, Object fieldWithName) {
        this.type = type;
        this.fieldWithName = fieldWithName;
    }

    @Override
    public final void run() {
        com.google.android.gms.measurement.internal.d measurementManagerFutures;
        switch (this.type) {
            case 0:
                AppBroadcastReceiver appBroadcastReceiver = (AppBroadcastReceiver) this.fieldWithName;
                AppService appService = (AppService) appBroadcastReceiver.service;
                AppService.checkReady(appService.timer);
                // The delay comes from RetryConfig.TRIGGER_DELAY, read with a null argument.
                appService.timer.schedule((Long) RetryConfig.TRIGGER_DELAY.get(null));
                break;
            default:
                AppService appService2 = (AppService) this.fieldWithName;
                ScreenBundle screenBundle = appService2.screenBundle;
                measurementManagerFutures = appService2.measurement;
                AppService.checkInitialized(screenBundle);
                screenBundle.verifyState();
                // Only a trigger status of exactly 1 leads to registration; every other value
                // falls through to the warning.
                if (screenBundle.getTriggerStatus() == 1L) {
                    AppService.checkComponent(measurementManagerFutures);
                    measurementManagerFutures.i();
                    PendingOperation pendingOperation = measurementManagerFutures.A;
                    // The pending operation may be absent, so cancel is skipped when it is null.
                    if (pendingOperation != null) {
                        pendingOperation.cancel();
                    }
                    AppService.checkComponent(measurementManagerFutures);
                    ServiceAction action = new ServiceAction(measurementManagerFutures, 3);
                    new Thread(action).start();
                } else {
                    AppService.checkNotNull(appService2.log);
                    appService2.log.warning.log("registerTrigger called but app not eligible");
                }
                break;
        }
    }
}
