/*
 * Coroutine hook that hands the cancellation cause to the stored invokable and never reports
 * itself completed.
 */
package unnamed;

public final class FailureForwarder extends JobBoundCoroutine {
    public final Invokable handler;

    public FailureForwarder(Invokable invokable) {
        this.handler = invokable;
    }

    @Override 
    public final boolean isCompleted() {
        return false;
    }

    @Override 
    public final void cancel(Throwable th) {
        this.handler.invoke(th);
    }
}
