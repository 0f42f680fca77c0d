/*
 * Decorates a Cancellable call with an Executor. cancel, clone, execute, isExecuted and request
 * pass straight to the wrapped call. enqueue instead wraps the callback in an AppHelper that is
 * given this object, and with it the executor field, before handing it to the delegate.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class ExecutorCall implements Cancellable {
    public final Executor executor;
    public final Cancellable delegate;

    public ExecutorCall(Executor executor, Cancellable delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    public final void enqueue(Injectable callback) {
        AppHelper task = new AppHelper(17, this, callback);
        this.delegate.enqueue(task);
    }

    public final void cancel() {
        this.delegate.cancel();
    }

    /**
     * Clones only the delegate, so the copy shares the same executor.
     */
    public final Cancellable clone() {
        Cancellable copy = this.delegate.clone();
        return new ExecutorCall(this.executor, copy);
    }

    public final TaskResult execute() throws IOException {
        return this.delegate.execute();
    }

    public final boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    public final BackupViewBinding request() {
        return this.delegate.request();
    }
}
