/*
 * Stores a task with its timing. schedule wraps the task, with a ResultCallback, in a TaskWrapper
 * and submits it to the runner's executor.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduleRequest implements ScheduleStrategy {
    public final ExecutorHolder runner;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final int mode;

    public ScheduleRequest(ExecutorHolder runner, Runnable task, long initialDelay, long period, TimeUnit unit, int mode) {
        this.mode = mode;
        this.runner = runner;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(ResultCallback resultCallback) {
        // Mode 0 runs at a fixed rate, other modes with a fixed delay. With period 10 and a task
        // taking 3 units, starts fall at 0, 10, 20 versus 0, 13, 26.
        switch (this.mode) {
            case 0: {
                return this.runner.executor.scheduleAtFixedRate(new TaskWrapper(this.runner, this.task, resultCallback, 0), this.initialDelay, this.period, this.unit);
            }
        }
        return this.runner.executor.scheduleWithFixedDelay(new TaskWrapper(this.runner, this.task, resultCallback, 2), this.initialDelay, this.period, this.unit);
    }
}
