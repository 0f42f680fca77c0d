/*
 * Wraps a non-null Throwable; the constructor rejects null with a NullPointerException, and
 * FAILURE is a shared instance with a fixed message.
 */
package unnamed;

import java.util.Objects;

public final class FailureHolder {
    public static final FailureHolder FAILURE = new FailureHolder(new FailureThrowable("Failure occurred while trying to finish a future."));
    public final Throwable cause;

    public FailureHolder(Throwable cause) {
        this.cause = Objects.requireNonNull(cause);
    }
}
