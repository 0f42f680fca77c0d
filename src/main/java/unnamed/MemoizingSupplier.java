/*
 * Wraps a Supplier2 so that the delegate runs until it first returns, after which every call
 * returns the cached result, including null. get uses double-checked locking on a volatile flag,
 * and toString shows the cached value once there is one, otherwise the delegate.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class MemoizingSupplier
        implements Supplier2,
        Serializable {
    public final Supplier2 delegate;
    /**
     * Transient, so a deserialized copy starts uninitialized and calls the delegate again.
     */
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizingSupplier(Supplier2 delegate) {
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // value is written before the volatile flag, so a thread that sees initialized
                    // as true also sees value; if the delegate throws, the flag stays false and
                    // the next call retries.
                    Object value = this.delegate.get();
                    this.value = value;
                    initialized = true;
                    return value;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object value;
        if (this.initialized) {
            StringBuilder sb = new StringBuilder(25);
            sb.append("<supplier that returned ");
            sb.append(this.value);
            sb.append(">");
            value = sb.toString();
        } else {
            value = this.delegate;
        }
        StringBuilder sb2 = new StringBuilder(String.valueOf(value).length() + 19);
        sb2.append("Suppliers.memoize(");
        sb2.append(value);
        sb2.append(")");
        return sb2.toString();
    }
}
