/*
 * Ties a future to a task scheduled by a ScheduleStrategy. The constructor schedules a
 * ResultCallback that is given this future, and compareTo and getDelay are answered by the
 * scheduled task.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledListenableFuture extends androidx.concurrent.futures.g implements ScheduledFuture {
    public final ScheduledFuture scheduled;

    public ScheduledListenableFuture(ScheduleStrategy strategy) {
        this.scheduled = strategy.schedule(new ResultCallback(14, this));
    }

    public final int compareTo(Object other) {
        Delayed delayed = (Delayed)other;
        return this.scheduled.compareTo(delayed);
    }

    /**
     * Cancels the scheduled task, with interruption only when field p holds an
     * androidx.concurrent.futures.a whose field a is true.
     */
    public final void d() {
        ScheduledFuture future = this.scheduled;
        Object state = this.p;
        boolean interrupt;
        if (state instanceof androidx.concurrent.futures.a && ((androidx.concurrent.futures.a)state).a) {
            interrupt = true;
        } else {
            interrupt = false;
        }

        future.cancel(interrupt);
    }

    public final long getDelay(TimeUnit unit) {
        return this.scheduled.getDelay(unit);
    }
}
