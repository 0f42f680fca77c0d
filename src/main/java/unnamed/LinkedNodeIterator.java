/*
 * Fail-fast iterator over a LinkedNodeMap's circular node list. It starts after the header
 * sentinel and ends when it comes back round to the header. It records the map's modCount and
 * throws ConcurrentModificationException if the map changes outside the iterator. remove goes
 * through the map and then records the new count.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class LinkedNodeIterator implements Iterator {
    public LinkedNode next;
    public LinkedNode lastReturned;
    public int expectedModCount;
    public final LinkedNodeMap map;
    public final int kind;

    public LinkedNodeIterator(LinkedNodeMap map, int kind) {
        this.kind = kind;
        this.map = map;
        next = map.header.next;
        lastReturned = null;
        expectedModCount = map.modCount;
    }

    public final Object nextElement() {
        return nextNode();
    }

    public final LinkedNode nextNode() {
        LinkedNode e = next;
        LinkedNodeMap m = map;
        // Reaching the header means every node has been visited.
        if (e != m.header) {
            if (m.modCount == expectedModCount) {
                next = e.next;
                lastReturned = e;
                return e;
            } else {
                throw new ConcurrentModificationException();
            }
        } else {
            IteratorErrors.noSuchElement();
            return null;
        }
    }

    @Override
    public final boolean hasNext() {
        return next != map.header;
    }

    // Kind 1 iterates over values, every other kind over the nodes themselves.
    @Override
    public Object next() {
        switch (kind) {
            case 1:
                return nextNode().value;
            default:
                return nextElement();
        }
    }

    @Override
    public final void remove() {
        LinkedNode lastReturned = this.lastReturned;
        // remove is allowed once after each next; clearing lastReturned makes a second call throw.
        if (lastReturned != null) {
            map.removeInternal(lastReturned, true);
            this.lastReturned = null;
            // Records the new count so this iterator's own removal does not set off the check in
            // nextNode.
            expectedModCount = map.modCount;
        } else {
            throw new IllegalStateException();
        }
    }
}
