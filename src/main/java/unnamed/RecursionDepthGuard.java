/*
 * Closeable depth counter. close lowers depth by one and reports a mismatch through throwAssertion
 * when depth is already zero or below, so close must not run more often than depth was raised.
 */
package unnamed;

import java.io.Closeable;

public final class RecursionDepthGuard implements Closeable {
    public static final InstancePool POOL = new InstancePool(8);

    public int depth;

    @Override
    public final void close() {
        int depth = this.depth;
        if (depth > 0) {
            this.depth = depth - 1;
        } else {
            MultiTypeAdapter.throwAssertion("Mismatched calls to RecursionDepth (possible error in core library)");
        }
    }
}
