/*
 * Schedules a single delayed RescheduleRunnable on the executor from executorProvider,
 * intervalMinutes minutes after the first run. A listener is attached to the resulting
 * ScheduledTask. Because started is static and checked under the class monitor, only the first
 * successful run across all instances schedules anything.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Schedules a delayed task the first time it runs; later runs do nothing.
 */
public final class PeriodicCleanupTask implements Callback2 {

    public final Supplier2 executorProvider;
    public final int intervalMinutes;
    public final TaskConfig defaultCallback;
    /**
     * Static, so one flag covers every instance. It is read and written only inside the
     * synchronized block on the class.
     */
    public static boolean started = false;

    public PeriodicCleanupTask(Supplier2 executorProvider) {
        TaskConfig config = TaskConfig.DEFAULT;
        this.executorProvider = executorProvider;
        // Always 10, the larger of the two constants.
        this.intervalMinutes = Math.max(5, 10);
        this.defaultCallback = config;
    }

    @Override
    public void run() {
        synchronized (PeriodicCleanupTask.class) {
            if (!started) {
                TaskRunnable2 r = new TaskRunnable2(28, this);
                long delay = this.intervalMinutes;
                TimeUnit unit = TimeUnit.MINUTES;
                ScheduledExecutorWrapper wrapper = (ScheduledExecutorWrapper) this.executorProvider.get();
                RescheduleRunnable reschedule = new RescheduleRunnable(this, r, wrapper, delay);
                // Executors.callable adapts the runnable into a Callable that returns null once it
                // has run.
                CallableTask task = new CallableTask(Executors.callable(reschedule, null));
                ScheduledFuture future = wrapper.executor.schedule(task, delay, unit);
                ScheduledTask scheduled = new ScheduledTask(task, future);
                scheduled.addListener(new TaskRunnable2(26, scheduled), InlineExecutor.INSTANCE);
                // Set only after scheduling succeeds. If any step above throws, started stays
                // false and a later run tries again.
                started = true;
            }
        }
    }
}
