/*
 * Future whose completion state lives in a CompleterFutureDescription, while the completer is held
 * only through a weak reference, so this future does not keep it reachable. Reads and listener
 * registration delegate directly. cancel also clears the completer's tag, completer and fallback
 * sink once cancellation succeeds and the completer is still alive.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakFuture implements ObservableFuture {
    public final CompleterFutureDescription delegate;
    public final WeakReference owner;

    public WeakFuture(FutureCompleter owner) {
        this.delegate = new CompleterFutureDescription(this);
        this.owner = new WeakReference(owner);
    }

    @Override
    public final void addListener(Runnable task, Executor executor) {
        delegate.addListener(task, executor);
    }

    @Override
    public final boolean cancel(boolean cancel) {
        // The weak reference is read before cancelling, so the completer can be cleared afterwards
        // if it has not been collected.
        FutureCompleter future = (FutureCompleter) owner.get();
        CompleterFutureDescription desc = delegate;
        boolean result = desc.cancel(cancel);
        // A failed cancel, or a completer already collected, returns the delegate's result
        // unchanged.
        if (!result || future == null) {
            return result;
        }
        future.tag = null;
        future.completer = null;
        future.fallbackSink.set(null);
        return true;
    }

    @Override
    public final Object get() throws InterruptedException {
        return delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        // Cancellation is detected by the delegate holding a CancelToken value, not by calling the
        // delegate.
        return delegate.value instanceof CancelToken;
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
