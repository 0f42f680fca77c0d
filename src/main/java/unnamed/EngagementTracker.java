/*
 * Measures the time between user engagement reports and logs it as an "_e" event carrying "_et"
 * milliseconds plus the current screen info. Both timestamps start at elapsedRealtime during
 * construction. recordEngagement compares the caller's timestamp with them, and each accepted
 * report restarts a DelayedTask using the configured engagement interval.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class EngagementTracker {
    public final DeferredUpdateController owner;
    public final DelayedTask timer;
    /**
     * Start of the span reported in _et; it advances only on non-update reports.
     */
    public long lastEngagementTime;
    /**
     * Time of the last accepted report; it gates the 1000 ms minimum.
     */
    public long lastEventTime;

    public EngagementTracker(DeferredUpdateController owner) {
        this.owner = owner;
        AppService service = (AppService) owner.service;
        this.timer = new DelayedTask(this, service, 0);
        service.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.lastEventTime = elapsedRealtime;
        this.lastEngagementTime = elapsedRealtime;
    }

    public final boolean recordEngagement(boolean incremental, boolean update, long timestamp) {
        DeferredUpdateController controller = this.owner;
        controller.checkThread();
        controller.checkState();
        AppService service = (AppService) controller.service;
        // When the service is ready, the wall-clock last-active time is stored, whether or not an
        // event is sent afterwards.
        if (service.isReady()) {
            AppService.checkInitialized(service.store);
            TimestampPref engagementState = service.store.lastActiveTime;
            service.clock.getClass();
            engagementState.set(System.currentTimeMillis());
        }
        long elapsedTime = timestamp - this.lastEventTime;
        // Example: timestamp 5400 with lastEventTime 5000 gives 400 ms, so the report is rejected
        // unless incremental is true.
        if (incremental || elapsedTime >= 1000) {
            if (!update) {
                // Non-update reports measure from the previous engagement instead: with
                // lastEngagementTime 2000 and timestamp 5400, _et is 3400.
                elapsedTime = timestamp - this.lastEngagementTime;
                this.lastEngagementTime = timestamp;
            }
            AppService.checkRegistered(service.logger);
            service.logger.debug.log(elapsedTime, "Recording user engagement, ms");
            Bundle params = new Bundle();
            params.putLong("_et", elapsedTime);
            boolean includeExtras = !service.settings.isEnabled();
            ScreenTracker screenTracker = service.screenTracker;
            AppService.checkActive(screenTracker);
            ScreenBundle.putScreenInfo(screenTracker.getCurrentScreen(includeExtras), params, true);
            // Update reports build the bundle but send nothing; they only move lastEventTime and
            // restart the timer.
            if (!update) {
                com.google.android.gms.measurement.internal.d measurementManager = service.eventLogger;
                AppService.checkActive(measurementManager);
                measurementManager.p("auto", "_e", params);
            }
            this.lastEventTime = timestamp;
            DelayedTask delayedTask = this.timer;
            // Cancelling first makes the countdown restart from this report.
            delayedTask.cancel();
            delayedTask.schedule((Long) ConfigFlags.engagementInterval.get(null));
            return true;
        } else {
            AppService.checkRegistered(service.logger);
            service.logger.debug.log(elapsedTime, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
    }
}
