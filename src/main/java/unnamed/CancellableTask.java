/*
 * Reports cancellation by whether the shared state holds a CancelledState.
 */
package unnamed;

public abstract class CancellableTask extends FutureBase implements FutureHandle {
    @Override
    public final boolean isCancelled() {
        return this.state instanceof CancelledState;
    }
}
