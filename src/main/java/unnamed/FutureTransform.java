package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Async function that ignores its input and returns the loader's retry future for the stored
 * index, so chaining it restarts that attempt.
 */
public final class FutureTransform implements AsyncFunction {
    public final RetryingLoader source;
    public final int index;

    public FutureTransform(RetryingLoader source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        return this.source.retry(index);
    }
}
