package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Executor that runs commands on a delegate and passes any {@link RejectedExecutionException}
 * to the given future as its failure.
 */
public final class FallbackExecutor implements Executor {
    public final AbstractCancellableFuture errorHandler;
    public final Executor delegate;

    public FallbackExecutor(Executor delegate, AbstractCancellableFuture errorHandler) {
        this.delegate = delegate;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void execute(final Runnable command) {
        // If the delegate rejects the command, errorHandler fails instead and the command never
        // runs. Other exceptions still reach the caller.
        try {
            delegate.execute(command);
        } catch (RejectedExecutionException e) {
            errorHandler.setException(e);
        }
    }
}
