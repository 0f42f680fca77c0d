/*
 * Resolves the `sun.misc.Unsafe` instance and the field offsets that every method here needs, then
 * uses them to swap, compare-and-set or plainly store reference fields on holder and waiter
 * objects. The static block must finish first, because each method reads `UNSAFE` and one of the
 * offsets. The two take-and-close methods loop a compare-and-set until the field holds its class's
 * `TOMBSTONE`, and they return what was there before. The other methods are single compare-and-set
 * attempts, or plain stores on a waiter node.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class AtomicUpdater extends BackupXmlHelper {
    public static Unsafe UNSAFE;
    public static long listenersOffset;
    public static long nextWaiterOffset;
    public static long stateOffset;
    public static long threadOffset;
    public static long waitersOffset;

    static {
        initialize:
        {
            Unsafe unsafe;
            try {
                // Direct lookup works only when the platform allows it. A `SecurityException`
                // sends the code to the privileged fallback below.
                unsafe = Unsafe.getUnsafe();
            } catch (SecurityException e) {
                try {
                    // `UnsafeAccessAction` runs with the caller's privileges raised. The cast
                    // relies on that action returning an `Unsafe`.
                    unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeAccessAction());
                } catch (PrivilegedActionException e2) {
                    ErrorHelper.reportFailure("Could not initialize intrinsics", e2.getCause());
                    // Leaving the block here leaves `UNSAFE` null and every offset at zero.
                    break initialize;
                }
            }
            try {
                waitersOffset = unsafe.objectFieldOffset(ObjectHolder.class.getDeclaredField(""));
                stateOffset = unsafe.objectFieldOffset(ObjectHolder.class.getDeclaredField(""));
                listenersOffset = unsafe.objectFieldOffset(ObjectHolder.class.getDeclaredField(""));
                threadOffset = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField(""));
                nextWaiterOffset = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField(""));
                // `UNSAFE` is published only after all five offsets are set, so a non-null
                // `UNSAFE` means the offsets are ready.
                UNSAFE = unsafe;
            } catch (NoSuchFieldException e3) {
                // A missing field is rethrown from the static initializer, so class loading fails.
                ExceptionHelper.rethrow(e3);
            }
        }
    }

    /**
     * Swaps the field at `stateOffset` to the tombstone and returns the value it replaced. If the
     * field already holds the tombstone, it returns the tombstone without writing. A failed
     * compare-and-set means another thread changed the field, so the loop re-reads it and tries
     * again.
     */
    @Override
    public final ListenerNode createEntry(TrackedObjectHolder holder) {
        ListenerNode tombstone = ListenerNode.TOMBSTONE;
        ListenerNode current;
        do {
            current = holder.state;
            // The identity check ends the loop here. Without it, a compare-and-set of tombstone to
            // tombstone would rewrite the closed field.
            if (tombstone == current) {
                break;
            }
        } while (!UnsafeCas.compareAndSetObject(UNSAFE, holder, stateOffset, current, tombstone));
        return current;
    }

    /**
     * Works like `createEntry`, but on the waiters field at `waitersOffset`. After it runs, the
     * field holds `WaiterNode.TOMBSTONE`, and the caller gets the list head that was detached, or
     * the tombstone if the field was already closed.
     */
    @Override
    public final WaiterNode findNode(TrackedObjectHolder holder) {
        WaiterNode tombstone = WaiterNode.TOMBSTONE;
        WaiterNode current;
        do {
            current = holder.waiters;
            if (tombstone == current) {
                break;
            }
        } while (!UnsafeCas.compareAndSetObject(UNSAFE, holder, waitersOffset, current, tombstone));
        return current;
    }

    /**
     * A plain, non-volatile store of `next` into the node's field at `nextWaiterOffset`. No
     * compare-and-set is made.
     */
    @Override
    public final void linkNodes(WaiterNode node, WaiterNode next) {
        UNSAFE.putObject(node, nextWaiterOffset, next);
    }

    /**
     * Stores `thread` into the node's field at `threadOffset` with a plain put. Despite the name,
     * no thread is unparked here.
     */
    @Override
    public final void unparkWaiter(WaiterNode node, Thread thread) {
        UNSAFE.putObject(node, threadOffset, thread);
    }

    /**
     * A single compare-and-set on the field at `stateOffset`. It returns false, with no retry, if
     * the field no longer holds `expect`.
     */
    @Override
    public final boolean casNext(TrackedObjectHolder holder, ListenerNode expect, ListenerNode update) {
        return UnsafeCas.compareAndSetObject(UNSAFE, holder, stateOffset, expect, update);
    }

    /**
     * A single compare-and-set on the field at `listenersOffset` of an `ObjectHolder`.
     */
    @Override
    public final boolean casState(ObjectHolder objectHolder, Object expect, Object update) {
        return UnsafeCas.compareAndSetObject(UNSAFE, objectHolder, listenersOffset, expect, update);
    }

    /**
     * A single compare-and-set on the field at `waitersOffset`. This is the same field that
     * `findNode` closes with the tombstone.
     */
    @Override
    public final boolean casPrev(ObjectHolder objectHolder, WaiterNode expect, WaiterNode update) {
        return UnsafeCas.compareAndSetObject(UNSAFE, objectHolder, waitersOffset, expect, update);
    }
}
