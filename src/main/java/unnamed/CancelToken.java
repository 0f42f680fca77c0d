/*
 * Carries an optional cancellation cause. The two shared instances, ACTIVE and INACTIVE, are
 * created without a cause at class load, or left null when Future2.nullSentinels is set.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelToken {

    public static CancelToken ACTIVE, INACTIVE;

    static {
        if (Future2.nullSentinels) {
            ACTIVE = null;
            INACTIVE = null;
        } else {
            ACTIVE = new CancelToken(null);
            INACTIVE = new CancelToken(null);
        }
    }

    public final Throwable cause;

    public CancelToken(final CancellationException cause) {
        this.cause = cause;
    }
}
