/*
 * Read-only RandomAccess list over a fixed Element2 array, with its size taken from the array;
 * table is stored but not read here. contains, indexOf and lastIndexOf return false or -1 for any
 * non-Element2 argument, null included, before delegating to the superclass.
 */
package unnamed;

import java.util.RandomAccess;

public final class ArrayBackedList extends AbstractList2 implements RandomAccess {

    public final Element2[] elements;

    public final int[] table;

    public ArrayBackedList(Element2[] elementArr, int[] iArr) {
        super(0);
        this.elements = elementArr;
        this.table = iArr;
    }

    @Override
    public final int getSize() {
        return this.elements.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Element2)) {
            return false;
        }
        return super.contains((Element2) obj);
    }

    @Override
    public final Object get(int i) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return this.elements[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Element2)) {
            return -1;
        }
        return super.indexOf((Element2) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Element2)) {
            return -1;
        }
        return super.lastIndexOf((Element2) obj);
    }
}
