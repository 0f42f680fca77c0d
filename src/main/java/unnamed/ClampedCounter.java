/*
 * A counter held in an AtomicLong that starts at -1; clampNegative replaces the value with its
 * negation, floored at 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class ClampedCounter extends BaseCounter {
    public static final int DEFAULT_VALUE;

    public final AtomicLong counter;

    static {
        DEFAULT_VALUE = 0;
        new SignalSource(1);
    }

    public ClampedCounter() {
        AtomicLong atomicLong = new AtomicLong();
        atomicLong.set(-1L);
        this.counter = atomicLong;
    }

    @Override
    public final void clampNegative() {
        AtomicLong atomicLong = this.counter;
        atomicLong.set(Math.max(-atomicLong.get(), 0L));
    }
}
