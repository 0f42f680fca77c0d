/*
 * Wraps a TaskDelegate in a Runnable synchronizer that can record an owning thread and prints as
 * its delegate.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedTask extends AbstractOwnableSynchronizer implements Runnable {
    public final TaskDelegate delegate;

    public OwnedTask(final TaskDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {

    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    /**
     * Exposes the protected setExclusiveOwnerThread to outside callers; passing null clears the
     * recorded owner.
     */
    public static void setOwner(final OwnedTask ownedTask, final Thread thread) {
        ownedTask.setExclusiveOwnerThread(thread);
    }
}
