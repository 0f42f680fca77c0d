/*
 * Keeps HeapNode entries in an array-backed binary min-heap, so the smallest node, by compareTo,
 * sits at slot 0. Each node stores its owning heap and its current slot, which lets remove find a
 * node without searching. add, removeAt, siftUp and swap all share the queue array and the size
 * counter. swap keeps every node's index equal to its slot. Only remove takes the object lock.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BinaryHeap {
    /**
     * The size is read and written through this updater with separate get and set calls, not an
     * atomic increment.
     */
    public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(BinaryHeap.class, "_size$volatile");
    private volatile int _size$volatile;
    public HeapNode[] queue;

    /**
     * Appends at slot size and sifts up; the array starts at 4 slots and doubles when full, e.g.
     * size 4 in length 4 grows to 8.
     */
    public final void add(HeapNode node) {
        // The cast requires this heap to be a TimestampedItem at runtime.
        node.setHeap((TimestampedItem) this);
        HeapNode[] heap = this.queue;
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = SIZE_UPDATER;
        if (heap == null) {
            heap = new HeapNode[4];
            this.queue = heap;
        } else {
            int size = atomicIntegerFieldUpdater.get(this);
            if (heap.length <= size) {
                Object grown = Arrays.copyOf(heap, atomicIntegerFieldUpdater.get(this) * 2);
                heap = (HeapNode[]) grown;
                this.queue = (HeapNode[]) grown;
            }
        }
        int index = atomicIntegerFieldUpdater.get(this);
        atomicIntegerFieldUpdater.set(this, index + 1);
        heap[index] = node;
        node.index = index;
        siftUp(index);
    }

    public final void remove(HeapNode node) {
        synchronized (this) {
            // A node whose heap is null is already detached, so a second remove of it does
            // nothing.
            if (node.getHeap() == null) {
                return;
            }
            removeAt(node.index);
        }
    }

    /**
     * Shrinks the size first, swaps the target with the last live node, then restores order by
     * sifting that node up or down. Example: size 5, index 1: size becomes 4, swap(1, 4), and the
     * node now at 1 is compared with its parent at slot 0.
     */
    public final HeapNode removeAt(int index) {
        HeapNode[] heap = this.queue;
        heap.getClass();
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = SIZE_UPDATER;
        atomicIntegerFieldUpdater.set(this, atomicIntegerFieldUpdater.get(this) - 1);
        if (index < atomicIntegerFieldUpdater.get(this)) {
            swap(index, atomicIntegerFieldUpdater.get(this));
            int i = (index - 1) / 2;
            boolean movedUp = false;
            if (index > 0) {
                Comparable comparable = heap[index];
                comparable.getClass();
                Comparable comparable2 = heap[i];
                comparable2.getClass();
                if (comparable.compareTo(comparable2) < 0) {
                    swap(index, i);
                    siftUp(i);
                    movedUp = true;
                }
            }
            // A node that moved up needs no sift-down.
            while (!movedUp) {
                // Children of i sit at 2i+1 and 2i+2; the smaller child is chosen so the parent
                // stays at or below both.
                int i2 = (index * 2) + 1;
                if (i2 >= atomicIntegerFieldUpdater.get(this)) {
                    break;
                }
                HeapNode[] heap2 = this.queue;
                heap2.getClass();
                int i3 = i2 + 1;
                if (i3 < atomicIntegerFieldUpdater.get(this)) {
                    Comparable comparable3 = heap2[i3];
                    comparable3.getClass();
                    Comparable comparable4 = heap2[i2];
                    comparable4.getClass();
                    if (comparable3.compareTo(comparable4) < 0) {
                        i2 = i3;
                    }
                }
                Comparable comparable5 = heap2[index];
                comparable5.getClass();
                Comparable comparable6 = heap2[i2];
                comparable6.getClass();
                if (comparable5.compareTo(comparable6) <= 0) {
                    break;
                }
                swap(index, i2);
                index = i2;
            }
        }
        // After the swap, the removed node sits at the new size slot; it is detached with index -1
        // and its slot is cleared.
        HeapNode node = heap[atomicIntegerFieldUpdater.get(this)];
        node.getClass();
        node.setHeap(null);
        node.index = -1;
        heap[atomicIntegerFieldUpdater.get(this)] = null;
        return node;
    }

    /**
     * Stops as soon as the parent is at or below the child, so equal keys never swap.
     */
    public final void siftUp(int k) {
        while (k > 0) {
            HeapNode[] heap = this.queue;
            heap.getClass();
            int i = (k - 1) / 2;
            Comparable comparable = heap[i];
            comparable.getClass();
            Comparable comparable2 = heap[k];
            comparable2.getClass();
            if (comparable.compareTo(comparable2) <= 0) {
                return;
            }
            swap(k, i);
            k = i;
        }
    }

    public final void swap(int i, int j) {
        HeapNode[] heap = this.queue;
        heap.getClass();
        HeapNode obj = heap[j];
        obj.getClass();
        HeapNode obj2 = heap[i];
        obj2.getClass();
        heap[i] = obj;
        heap[j] = obj2;
        obj.index = i;
        obj2.index = j;
    }
}
