/*
 * A counter that starts at Integer.MAX_VALUE and drops to zero on reset(); one shared
 * CounterProvider is created when the class loads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class AtomicCounter extends Resettable {
    public static final CounterProvider sharedInstance;

    public final AtomicLong counter;

    public AtomicCounter() {
        this.counter = new AtomicLong(2147483647L);
    }

    @Override
    public final void reset() {
        this.counter.set(0L);
    }

    static {
        sharedInstance = new CounterProvider(0);
    }
}
