/*
 * Fallback step for a ListenableFuture that failed with the given exception type. transform passes
 * the failure cause to the fallback function, and setResult chains this future to the future that
 * function returns.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public final class AsyncTransform extends FutureTransform {

  public AsyncTransform(ListenableFuture input, Class exceptionType, Object fallback) {
    super(input, exceptionType, fallback);
  }

  @Override
  public final Object transform(Object function, Throwable cause) throws IOException {
    FallbackFunction fallback = (FallbackFunction) function;
    ListenableFuture result = fallback.apply(cause);
    // A null return is rejected here, because setResult needs a future to chain to.
    ErrorLogger.checkNotNull(result,
        "AsyncFunction.apply returned null instead of a Future. "
            + "Did you mean to return immediateFuture(null)? %s",
        fallback);
    return result;
  }

  @Override
  public final void setResult(Object replacement) {
    setFuture((ListenableFuture) replacement);
  }
}
