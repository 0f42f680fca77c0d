/*
 * A BaseTask whose run performs one of three unrelated jobs, chosen by kind, and casts target to
 * the type that job needs. Kind 0 records engagement and a timer reading at the current elapsed
 * time. Kind 1 logs and starts an upload. Any other kind takes one package from the pending queue,
 * broadcasts a trigger intent to it, and then schedules the next run. A kind paired with the wrong
 * target type fails with ClassCastException.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public final class DelayedTask extends BaseTask {
    /**
     * 0 and 1 select their own cases; every other value, negative ones included, falls to the
     * default trigger broadcast.
     */
    public final int kind;
    public final Object target;

    public DelayedTask(Object target, TaskOwner owner, int kind) {
        super(owner);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                EngagementTracker tracker = (EngagementTracker) target;
                DeferredUpdateController controller = tracker.owner;
                controller.checkState();
                AppService service = (AppService) controller.host;
                // The clock is only null-checked; the timestamp itself comes straight from
                // SystemClock.elapsedRealtime, which keeps counting while the device sleeps.
                service.clock.getClass();
                // The engagement record comes before the timer reading, and each call to
                // elapsedRealtime is separate, so the two timestamps can differ slightly.
                tracker.recordEngagement(false, false, SystemClock.elapsedRealtime());
                Timer timer = service.timer;
                AppService.checkTimer(timer);
                service.clock.getClass();
                timer.record(SystemClock.elapsedRealtime());
                return;
            case 1:
                UploadTask uploadTask = (UploadTask) target;
                uploadTask.checkReady();
                AppService service2 = (AppService) uploadTask.appHost;
                UploadManager manager = service2.uploadManager;
                // The upload manager is checked before its debug log is used, and the upload
                // starts only after that check passes.
                AppService.checkUploadManager(manager);
                manager.debugLog.log("Starting upload from DelayedRunnable");
                uploadTask.uploader.upload();
                return;
            default:
                AnalyticsState context = (AnalyticsState) target;
                context.scheduler().checkThread();
                // pollFirst returns null on an empty queue, so no broadcast is sent and
                // lastTriggerTime keeps its old value.
                String str = (String) context.pendingPackages.pollFirst();
                if (str != null) {
                    context.clock().getClass();
                    // lastTriggerTime is stamped before the broadcast goes out.
                    context.lastTriggerTime = SystemClock.elapsedRealtime();
                    context.logger().debugLog.logWithValue(str, "Sending trigger URI notification to app");
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intent.setPackage(str);
                    Context appContext = context.app.context;
                    // On API 34 and up the broadcast goes through a helper with a
                    // BroadcastOptions.makeBasic bundle; older versions use a plain sendBroadcast.
                    if (Build.VERSION.SDK_INT >= 34) {
                        androidx.core.view.v1.m(appContext, intent, androidx.core.view.v1.g(BroadcastOptions.makeBasic()).toBundle());
                    } else {
                        appContext.sendBroadcast(intent);
                    }
                }
                // Runs whether or not a package was polled, so scheduling continues even when the
                // queue is empty.
                context.scheduleNext();
                return;
        }
    }
}
