/*
 * Holds a single AtomicReference that starts out null, so one value can be set and read atomically
 * across threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceHolder {
    public final AtomicReference reference = new AtomicReference(null);
}
