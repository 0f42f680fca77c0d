/*
 * Runs one pause or resume step for a DeferredUpdateController, using the event timestamp it was
 * built with. On pause it logs the event and posts a PauseRecord 2000 ms later. If resets are
 * enabled, it also cancels the engagement timer. On resume it may reset engagement state, removes
 * any pause record still waiting, and clears the reset and auto-refresh flags. When the service is
 * in the foreground, it then schedules the refresh task.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class ActivityLifecycleTask implements Runnable {
    /**
     * Mode 0 takes the resume path; every other value falls into the default branch, which is the
     * pause path.
     */
    public final int mode;
    public final long timestamp;
    public final DeferredUpdateController tracker;
    /**
     * Both branches store the same values and reject a null tracker.
     */
    public ActivityLifecycleTask(DeferredUpdateController tracker, long timestamp, int mode) {
        this.mode = mode;
        if (mode == 1) {
            this.timestamp = timestamp;
            Objects.requireNonNull(tracker);
            this.tracker = tracker;
        } else {
            this.timestamp = timestamp;
            Objects.requireNonNull(tracker);
            this.tracker = tracker;
        }
    }
    @Override
    public final void run() {
        switch (mode) {
            default:
                tracker.ensureInitialized();
                tracker.ensureHandler();
                AppService service = (AppService) tracker.service;
                AppRuntime app = service.runtime;
                AppService.ensureStarted(app);
                EventLogger logger = app.logger;
                long time = timestamp;
                logger.logTimed(time, "Activity paused, time");
                // The record holds the current wall-clock time and the event time, and is kept in
                // pending so that a resume arriving within 2000 ms can remove it before it runs.
                PurchaseListener pollTask = tracker.pollTask;
                DeferredUpdateController t = (DeferredUpdateController) pollTask.target;
                WallClock clock = ((AppService) t.service).clock;
                // getClass() makes a null clock fail here with a NullPointerException, before any
                // time is read.
                clock.getClass();
                long id = System.currentTimeMillis();
                PauseRecord task = new PauseRecord(pollTask, id, time);
                pollTask.pending = task;
                t.handler.postDelayed(task, 2000);
                if (service.settings.isResetEnabled()) {
                    tracker.timeoutCallback.timer.cancel();
                }
                return;
            case 0:
                EngagementTracker record = tracker.timeoutCallback;
                tracker.ensureInitialized();
                tracker.ensureHandler();
                AppService service2 = (AppService) tracker.service;
                AppService.ensureStarted(service2.runtime);
                service2.runtime.logger.logTimed(timestamp, "Activity resumed, time");
                AppSettings settings = service2.settings;
                // With the RESUME_RESET flag, the reset runs only when resets are enabled or
                // autoRefresh is set. Without it, the reset runs when resets are enabled or a
                // reset is pending.
                resetTimers:
                {
                    if (settings.isFlagEnabled(null, RetryConfig.RESUME_RESET)) {
                        if (settings.isResetEnabled() || tracker.autoRefresh) {
                            record.owner.reset();
                            record.timer.cancel();
                            // Both engagement times restart at the resume timestamp, not at the
                            // current time.
                            record.lastEventTime = timestamp;
                            record.lastEngagementTime = timestamp;
                        }
                    } else {
                        // Example: resets disabled and resetPending false, so the labeled break
                        // skips the reset; if resetPending is true, the reset runs.
                        if (!settings.isResetEnabled()) {
                            TrackingState tracking = service2.tracking;
                            AppService.prepareTracking(tracking);
                            if (!tracking.resetPending.get()) break resetTimers;
                        }
                        record.owner.reset();
                        record.timer.cancel();
                        record.lastEventTime = timestamp;
                        record.lastEngagementTime = timestamp;
                    }
                }
                PurchaseListener pollTask2 = tracker.pollTask;
                DeferredUpdateController t2 = (DeferredUpdateController) pollTask2.target;
                t2.ensureInitialized();
                // Removing the pending record cancels the delayed pause handling when the activity
                // came back before it fired.
                PauseRecord task2 = (PauseRecord) pollTask2.pending;
                if (task2 != null) {
                    t2.handler.removeCallbacks(task2);
                }
                TrackingState tracking2 = ((AppService) t2.service).tracking;
                AppService.prepareTracking(tracking2);
                // Clearing both flags means a later resume resets only if a new request sets them
                // again.
                tracking2.resetPending.set(false);
                t2.ensureInitialized();
                t2.autoRefresh = false;
                ResumeScheduler currentTask = tracker.refreshRunnable;
                DeferredUpdateController t3 = (DeferredUpdateController) currentTask.target;
                t3.ensureInitialized();
                AppService service3 = (AppService) t3.service;
                boolean fg = service3.isForeground();
                if (fg) {
                    WallClock clock2 = service3.clock;
                    clock2.getClass();
                    long id2 = System.currentTimeMillis();
                    // Stays 0 unless the ELAPSED_REALTIME flag is on, so schedule receives 0 as
                    // its second argument in that case.
                    long id3 = 0;
                    boolean value = service3.settings.isFlagEnabled(null, RetryConfig.ELAPSED_REALTIME);
                    if (value)
                        id3 = SystemClock.elapsedRealtime();
                    currentTask.schedule(id2, id3);
                }
                return;
        }
    }

}
