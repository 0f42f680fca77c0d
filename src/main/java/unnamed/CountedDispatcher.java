/*
 * Tracks a packed use count in refCount and holds a queue of pending tasks for a dispatcher.
 * incrementCount and decrementCount change the count by one unit, either in the low part or in the
 * upper 32 bits. An unweighted increment also sets shuttingDown. A decrement that leaves the count
 * at or below zero calls shutdown only when that flag is set. runNextTask takes tasks off the
 * queue one at a time.
 */
package unnamed;

public abstract class CountedDispatcher extends CoroutineDispatcher {
    public static final int MAX_PERMITS = 0;
    public long refCount;
    public boolean shuttingDown;
    public TaskDeque taskQueue;

    public abstract long getDelayNanos();

    public abstract void shutdown();

    public final void decrementCount(boolean weighted) {
        long current = this.refCount;
        long delta = 1L;
        if (weighted) {
            // weighted counts occupy the upper 32 bits
            delta <<= 32;
        }

        long updated = current - delta;
        this.refCount = updated;
        // Example: after one unweighted increment, refCount is 1 and shuttingDown is true. A
        // matching unweighted decrement takes refCount to 0, so shutdown is called.
        if (updated <= 0L) {
            boolean shutdownRequested = this.shuttingDown;
            if (shutdownRequested) {
                this.shutdown();
            }
        }
    }

    public final void incrementCount(boolean weighted) {
        long delta = 1L;
        if (weighted) {
            delta = 1L << 32;
        }
        long updated = this.refCount + delta;
        this.refCount = updated;
        if (!weighted) {
            this.shuttingDown = true;
        }
    }

    /**
     * Returns false when there is no queue or the queue is empty. A caller can therefore loop
     * until false to run every queued task synchronously on the current thread.
     */
    public final boolean runNextTask() {
        TaskDeque queue = this.taskQueue;
        if (queue == null) {
            return false;
        } else {
            Object next;
            if (queue.isEmpty()) {
                next = null;
            } else {
                next = queue.removeFirst();
            }

            QueuedTask task = (QueuedTask) next;
            if (task == null) {
                return false;
            } else {
                task.run();
                return true;
            }
        }
    }
}
