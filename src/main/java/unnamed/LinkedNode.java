/*
 * Node of a lock-free doubly linked list whose next and prev links are read and swapped through
 * Unsafe at field offsets fixed in the static initializer. A null next means an open tail, and the
 * closed sentinel means nothing more may be appended. Any other next value is the successor.
 * trySetNext and markClosed succeed only from null, so once one wins the other fails. unlink
 * bypasses removed neighbours by rewiring the alive predecessor and successor to each other.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public abstract class LinkedNode {

    /**
     * The updaters are only null-checked with getClass before each Unsafe access; the actual reads
     * and writes go through the offsets.
     */
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "_next$volatile");

    public static final long NEXT_OFFSET;

    public static final AtomicReferenceFieldUpdater PREV_UPDATER;

    public static final long PREV_OFFSET;

    private volatile Object _next$volatile;

    private volatile Object _prev$volatile;

    static {
        try {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            NEXT_OFFSET = unsafe.objectFieldOffset(LinkedNode.class.getDeclaredField("_next$volatile"));
            PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "_prev$volatile");
            PREV_OFFSET = unsafe.objectFieldOffset(LinkedNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable thrown) {
            // Rethrows a reflective failure unchecked, so class loading fails instead of leaving
            // the offsets unset.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The given value becomes the initial prev link; prevNode casts it, so it must be a LinkedNode
     * or null by the time it is read.
     */
    public LinkedNode(Value value) {
        this._prev$volatile = value;
    }

    public final void clearPrev() {
        PREV_UPDATER.getClass();
        UnsafeHolder.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
    }

    /**
     * Follows prev links past removed nodes and returns the first alive one, or null when the
     * chain runs out.
     */
    public final LinkedNode findAlivePrev() {
        LinkedNode node = prevNode();
        while (node != null) {
            if (!node.isRemoved()) {
                return node;
            }
            PREV_UPDATER.getClass();
            node = (LinkedNode) UnsafeHolder.UNSAFE.getObjectVolatile(node, PREV_OFFSET);
        }
        return node;
    }

    public final LinkedNode nextNode() {
        Object next = rawNext();
        // A closed node reports no successor, the same as an open tail.
        if (next == Sentinels.closedSentinel) {
            return null;
        }
        return (LinkedNode) next;
    }

    public final Object rawNext() {
        NEXT_UPDATER.getClass();
        return UnsafeHolder.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);
    }

    public abstract boolean isRemoved();

    public final LinkedNode prevNode() {
        PREV_UPDATER.getClass();
        return (LinkedNode) UnsafeHolder.UNSAFE.getObjectVolatile(this, PREV_OFFSET);
    }

    public final boolean trySetNext(Value value) {
        Unsafe unsafe;
        long offset;
        do {
            NEXT_UPDATER.getClass();
            unsafe = UnsafeHolder.UNSAFE;
            offset = NEXT_OFFSET;
            // A failed CAS is retried only while the field still reads null; once another thread
            // has stored anything, this returns false.
            if (unsafe.compareAndSwapObject(this, offset, null, value)) {
                return true;
            }
        } while (unsafe.getObjectVolatile(this, offset) == null);
        return false;
    }

    public final boolean markClosed() {
        SentinelSymbol closedSentinel = Sentinels.closedSentinel;
        Unsafe unsafe;
        long offset;
        do {
            NEXT_UPDATER.getClass();
            unsafe = UnsafeHolder.UNSAFE;
            offset = NEXT_OFFSET;
            if (unsafe.compareAndSwapObject(this, offset, null, closedSentinel)) {
                return true;
            }
        } while (unsafe.getObjectVolatile(this, offset) == null);
        return false;
    }

    // Skips removed successors, then links the alive predecessor and the alive successor to each other.
    public final void unlink() {
        // A node with no successor, whether a tail or closed, is left as it is.
        if (nextNode() == null) {
            return;
        }
        outer:
        while (true) {
            LinkedNode prev = findAlivePrev();
            LinkedNode next = nextNode();
            next.getClass();
            while (true) {
                LinkedNode node = next;
                // Removed successors are skipped, but a removed last node whose next is null is
                // kept as the target.
                if (node.isRemoved()) {
                    next = node.nextNode();
                    if (next != null) {
                        continue;
                    }
                }
                while (true) {
                    PREV_UPDATER.getClass();
                    Unsafe unsafe = UnsafeHolder.UNSAFE;
                    long prevOffset = PREV_OFFSET;
                    Object current = unsafe.getObjectVolatile(node, prevOffset);
                    // A successor whose prev is already null keeps null; otherwise its prev is
                    // pointed at the alive predecessor.
                    LinkedNode newPrev = (LinkedNode) current == null ? null : prev;
                    Unsafe casUnsafe;
                    do {
                        casUnsafe = UnsafeHolder.UNSAFE;
                        if (casUnsafe.compareAndSwapObject(node, PREV_OFFSET, current, newPrev)) {
                            if (prev != null) {
                                NEXT_UPDATER.getClass();
                                // Once the successor points back, the predecessor's next is set
                                // forward, which closes the gap in both directions.
                                casUnsafe.putObjectVolatile(prev, NEXT_OFFSET, node);
                            }
                            // Restarts from the top if the target was removed while it has a
                            // successor, or if the predecessor was removed meanwhile, since either
                            // case leaves a removed node linked.
                            if (node.isRemoved() && node.nextNode() != null || prev != null && prev.isRemoved()) {
                                continue outer;
                            }
                            return;
                        }
                    } while (casUnsafe.getObjectVolatile(node, prevOffset) == current);
                }
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
