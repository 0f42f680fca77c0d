/*
 * Casts the stored fallback to FallbackFunction and applies it to the throwable. A forwarded
 * result completes this future directly.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FallbackFuture extends AbstractFutureHandler {
    @Override
    public final Object applyFallback(Object fallback, Throwable t) {
        return ((FallbackFunction) fallback).apply(t);
    }

    @Override
    public final void forwardResult(Object result) {
        complete(result);
    }

    public FallbackFuture(ListenableFuture<?> future, Class<?> exceptionType, Object fallback) {
        super(future, exceptionType, fallback);
    }
}
