/*
 * Caps how many workers run queued tasks on an underlying dispatcher at once. dispatch enqueues
 * every task and starts a new worker only while the atomic worker count is below parallelism.
 * drainQueue hands each worker its next task and retires it when the queue is empty. Delays are
 * forwarded to the wrapped dispatcher when it implements Delay, else to MainDispatcherHolder.MAIN.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends CoroutineDispatcher implements Delay
{
    public final Object lock;
    // Accessed by name through runningWorkersUpdater.
    private volatile int runningWorkers$volatile;
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater;

    public final CoroutineDispatcher dispatcher;
    public final Delay delay;
    public final int parallelism;
    public final TaskQueue queue;

    public LimitedDispatcher(final CoroutineDispatcher dispatcher, final int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        Delay delay;
        if (dispatcher instanceof Delay) {
            delay = (Delay) dispatcher;
        }
        else {
            delay = null;
        }
        this.delay = ((delay == null) ? MainDispatcherHolder.MAIN : delay);
        this.queue = new TaskQueue();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(final CoroutineContext coroutineContext, final Runnable runnable) {
        this.queue.addTask(runnable);
        // Lock-free fast path: with parallelism 2 and two workers running, a third dispatch only
        // enqueues and returns. The check is repeated under the lock before the count is
        // incremented.
        if (LimitedDispatcher.runningWorkersUpdater.get(this) >= parallelism) {
            return;
        }
        final Object o = this.lock;
        synchronized (o) {
            if (LimitedDispatcher.runningWorkersUpdater.get(this) >= parallelism) {
                return;
            }
            LimitedDispatcher.runningWorkersUpdater.incrementAndGet(this);
        }
        final Runnable drainQueue = drainQueue();
        // A null result means drainQueue already gave back the slot this call took.
        if (drainQueue == null) {
            return;
        }
        dispatcher.dispatch(this, (Runnable)new DeferredTask(this, drainQueue, 7, false));
    }

    public final Runnable drainQueue() {
        Runnable runnable;
        while (true) {
            runnable = (Runnable) queue.removeFirstOrNull();
            if (runnable != null) {
                break;
            }
            final Object o = lock;
            synchronized (o) {
                LimitedDispatcher.runningWorkersUpdater.decrementAndGet(this);
                if (queue.getSize() == 0) {
                    return null;
                }
                LimitedDispatcher.runningWorkersUpdater.incrementAndGet(this);
            }
        }
        return runnable;
    }

    @Override
    public final void scheduleResumeAfterDelay(final long time, final CancellableContinuation emptyContinuation) {
        this.delay.scheduleResumeAfterDelay(time, emptyContinuation);
    }

    @Override
    public final String toString() {
        return dispatcher + ".limitedParallelism(" + parallelism + ')';
    }

    static {
        // The string must match the volatile field's name exactly, or class initialization fails.
        runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    }
}
