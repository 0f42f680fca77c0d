/*
 * Wraps a non-null Throwable as a serializable failure value whose equality, hash code and text
 * all come from that throwable.
 */
package unnamed;

import java.io.Serializable;

public final class Failure2 implements Serializable {

    public final Throwable exception;

    public Failure2(final Throwable exception) {
        // Calling getClass() on a null argument throws NullPointerException, so exception is never
        // null and hashCode below cannot fail.
        exception.getClass();
        this.exception = exception;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other instanceof Failure2) {
            if (ErrorReporter.areEqual(this.exception, ((Failure2) other).exception)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
