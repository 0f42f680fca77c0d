/*
 * Reports this future as cancelled exactly when its current state object is a CancelledState.
 */
package unnamed;

public abstract class AbstractCancellableFuture extends FutureBase implements FutureHandle {
    @Override
    public final boolean isCancelled() {
        if (this.state instanceof CancelledState) {
            return true;
        }
        return false;
    }
}
