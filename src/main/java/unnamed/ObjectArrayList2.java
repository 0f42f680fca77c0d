/*
 * SortableList subclass whose capacity constructor always passes 2 as the second argument.
 */
package unnamed;

import java.util.Collection;

public final class ObjectArrayList2 extends SortableList {
    public ObjectArrayList2(int capacity) {
        super(capacity, 2);
    }

    public ObjectArrayList2(Collection elements) {
        super(elements);
    }
}
