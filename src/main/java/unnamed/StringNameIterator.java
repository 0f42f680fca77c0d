/*
 * Wraps an iterator of strings and makes each a new PackageName only when next is called; hasNext
 * is passed straight through.
 */
package unnamed;

import java.util.Iterator;

public final class StringNameIterator implements Iterator {

    public final Iterator iterator;

    public StringNameIterator(Iterator it) {
        this.iterator = it;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return new PackageName((String) this.iterator.next());
    }
}
