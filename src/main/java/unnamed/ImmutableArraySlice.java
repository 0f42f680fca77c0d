/*
 * Read-only list view over an array it does not copy, reading every second slot starting at
 * offset.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArraySlice extends ImmutableList2 {
    public final transient Object[] elements;

    public final transient int offset;
    public final transient int length;

    public ImmutableArraySlice(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final Object get(int index) {
        FileReader2.checkIndex(index, length);
        // The slot is 2*index+offset, so offset 1 and index 2 read slot 5. length counts list
        // elements, not slots, and a null slot throws.
        return Objects.requireNonNull(elements[index + index + offset]);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }
}
