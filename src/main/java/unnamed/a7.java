package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

/**
 * Computes a value, possibly asynchronously.
 */
public abstract interface a7 {

    /**
     * May throw IOException directly instead of failing the returned future.
     */
    ListenableFuture apply(Object input) throws IOException;
}
