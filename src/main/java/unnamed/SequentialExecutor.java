/*
 * Executor that funnels commands through one queue and a single TaskRunnable worker handed to the
 * delegate executor, so the commands run one after another. A shared runState, guarded by the
 * queue's monitor, starts at 1 and becomes 2 once the worker is submitted. In states 3 and 4,
 * commands are only appended for the worker to drain.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger LOGGER = Logger.getLogger(SequentialExecutor.class.getName());
    public final ArrayDeque queue;
    public final Executor delegate;
    public final TaskRunnable worker;

    public int runState;
    public long runSequence;

    public SequentialExecutor(Executor executor) {
        this.queue = new ArrayDeque<>();
        this.runState = 1;
        this.runSequence = 0L;
        this.worker = new TaskRunnable(this);
        // A null delegate throws NullPointerException, after the queue and worker have already
        // been built.
        if (executor == null) {
            throw null;
        }
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable command) {
        if (command == null) {
            throw null;
        }
        long s;
        final QueuedTask queuedTask;
        synchronized (queue) {
            final int previousRunState = runState;
            // In states 3 and 4 the raw command is queued with no wrapper and no new submission.
            if (previousRunState == 4 || previousRunState == 3) {
                queue.add(command);
                return;
            }
            s = runSequence;
            // Otherwise the command is wrapped in a QueuedTask, so that a failed submission can
            // find and remove exactly this entry.
            queuedTask = new QueuedTask(2, command);
            queue.add(queuedTask);
            runState = 2;
        }
        try {
            delegate.execute(worker);
        } catch (RuntimeException | Error t) {
            boolean removed;
            synchronized (queue) {
                final int n = runState;
                removed = (n == 1 || n == 2) && queue.removeLastOccurrence(queuedTask);
            }
            // A rejection is swallowed when the task is still queued for a worker that already runs
            if (!(t instanceof RejectedExecutionException) || removed) {
                throw t;
            }
            return;
        }
        // The state moves to 3 only if runSequence still equals the value read at enqueue and the
        // state is still 2, so a change made in between is not overwritten.
        if (runState == 2) {
            synchronized (queue) {
                if (runSequence == s && runState == 2) {
                    runState = 3;
                }
            }
        }
    }

    @Override
    public final String toString() {
        final String value = String.valueOf(delegate);
        final int hashCode = System.identityHashCode(this);
        return new StringBuilder(value.length() + 32).append("SequentialExecutor@").append(hashCode).append("{").append(value).append("}").toString();
    }
}
