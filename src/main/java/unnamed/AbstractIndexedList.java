/*
 * Makes remove(int) and size() final and routes them to the abstract removeAt and computeSize, so
 * subclasses supply only those two; both constructors add no behaviour.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList extends AbstractList implements List, MutableListMarker
{
    @Override
    public final Object remove(int index) {
        return this.removeAt(index);
    }

    @Override
    public final int size() {
        return this.computeSize();
    }

    public AbstractIndexedList() { }

    public abstract Object removeAt(int i);

    public abstract int computeSize();

    public AbstractIndexedList(int i) { }
}
