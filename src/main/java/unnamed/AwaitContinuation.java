/*
 * Reports the failure of an awaited Deferred by inspecting its state, preferring an ErrorState's
 * non-null error over a Failure's cause.
 */
package unnamed;

public final class AwaitContinuation extends CancellableContinuation {
    public final Deferred future;

    public AwaitContinuation(final ValueContext context, final Deferred future) {
        super(1, context);
        this.future = future;
    }

    @Override
    public String getName() {
        return "AwaitContinuation";
    }

    @Override
    public Throwable extractError(final ExceptionContext exceptionContext) {
        final Object o = future.getState();
        if (o instanceof ErrorState) {
            final Throwable error = ((ErrorState) o).getError();
            if (error != null) {
                return error;
            }
        }
        if (o instanceof Failure) {
            return ((Failure) o).cause;
        }
        // Reached when the state holds neither error, including an ErrorState whose error is null.
        return exceptionContext.getFallbackError();
    }
}
