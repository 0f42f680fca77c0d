/*
 * Runs submitted work in order on a shared ExecutorService. Each enqueue call chains the new work
 * onto tail with continueWith and makes the result the new tail, holding lock so that concurrent
 * callers build one chain. tail starts as forResult(null). execute skips the chain and hands the
 * runnable straight to the executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {

    public final ExecutorService executor;

    public final Object lock = new Object();

    public SettingsTask tail = NativeSocketConnector.forResult(null);

    public SerialExecutor(ExecutorService executorService) {
        this.executor = executorService;
    }

    public final SettingsTask enqueue(Runnable runnable) {
        SettingsTask task;
        synchronized (this.lock) {
            task = this.tail.continueWith(this.executor, new ClickHandler(11, runnable));
            this.tail = task;
        }
        return task;
    }

    public final SettingsTask enqueueCallable(TaskCallable callable) {
        SettingsTask task;
        synchronized (this.lock) {
            task = this.tail.continueWith(this.executor, new ClickHandler(10, callable));
            this.tail = task;
        }
        return task;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
