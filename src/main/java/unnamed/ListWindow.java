/*
 * A read-only window onto the range [offset, offset + size) of another AbstractList2, with no
 * copying. The constructor checks the range against the source's size, get shifts indexes by
 * offset, and subList builds a new window on the same source so offsets add up rather than nest.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ListWindow extends AbstractList2 implements RandomAccess {
    public final int offset;
    public final int size;
    public final AbstractList2 source;

    public ListWindow(AbstractList2 list, int i, int i2) {
        super(0);
        source = list;
        offset = i;
        ValueParser.checkRangeIndexes(i, i2, list.getSize());
        size = i2 - i;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public Object get(int i) {
        int length = size;
        if (i >= 0 && i < length) {
            return source.get(i + offset);
        }
        // An out-of-range index is passed to this helper with the index and size; null is returned
        // only if the helper comes back.
        androidx.transition.l.g("index: " + i + ", size: " + length);
        return null;
    }

    @Override
    public List subList(int i, int i2) {
        ValueParser.checkRangeIndexes(i, i2, size);
        int i3 = offset;
        // Offsets are added onto the original source. For example, a window with offset 3 given
        // subList(1, 4) becomes ListWindow(source, 4, 7), which has size 3.
        return new ListWindow(source, i + i3, i2 + i3);
    }
}
