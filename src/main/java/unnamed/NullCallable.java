/*
 * Callable with no side effects that always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable {
    @Override
    public final Object call() {
        return null;
    }
}
