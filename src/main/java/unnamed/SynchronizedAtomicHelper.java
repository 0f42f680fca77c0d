/*
 * Implements the FutureAtomics operations by locking the FutureState itself instead of using
 * atomic instructions. Each compare-and-set checks a field by reference and writes it only on a
 * match. Each get-and-set swaps in a TOMBSTONE marker and returns the old value. Because all of
 * these lock the same future, they exclude one another on it, while putNext and putThread write
 * waiter fields without any lock.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends FutureAtomics {

    public SynchronizedAtomicHelper() {
        super();
    }

    @Override
    public final boolean casListeners(FutureState future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            // The test is by reference (!=), not equals, so only the exact expected node counts as
            // a match.
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(FutureState future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(FutureState future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public final ListenerNode gasListeners(FutureState future) {
        ListenerNode previous;
        ListenerNode tombstone;
        synchronized (future) {
            previous = future.listeners;
            tombstone = ListenerNode.TOMBSTONE;
            // Once TOMBSTONE is in place, a repeat call returns TOMBSTONE itself and changes
            // nothing.
            if (previous != tombstone) {
                future.listeners = tombstone;
            }
        }
        return previous;
    }

    @Override
    public final WaiterNode gasWaiters(FutureState future) {
        WaiterNode previous;
        WaiterNode tombstone;
        synchronized (future) {
            previous = future.waiters;
            tombstone = WaiterNode.TOMBSTONE;
            // Same swap as for listeners: the previous waiter head is returned, and TOMBSTONE is
            // left behind.
            if (previous != tombstone) {
                future.waiters = tombstone;
            }
        }
        return previous;
    }

    @Override
    public final void putNext(WaiterNode waiter, WaiterNode next) {
        // Unlike the methods above, this takes no lock and writes the waiter's field directly.
        waiter.next = next;
    }

    @Override
    public final void putThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }
}
