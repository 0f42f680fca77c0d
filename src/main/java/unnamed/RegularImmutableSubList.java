/*
 * An immutable partial-view list over a shared array that reads every second slot starting at
 * offset and rejects null elements.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableSubList extends BaseImmutableList {
    public final transient Object[] elements;

    public final transient int offset;

    public final transient int length;

    public RegularImmutableSubList(final Object[] array, final int n, final int length) {
        this.elements = array;
        this.offset = n;
        this.length = length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(final int n) {
        ErrorLogger.checkElementIndex(n, this.length);
        // Index n maps to slot 2n + offset; e.g. offset 1 makes get(2) read elements[5].
        Object element = this.elements[n * 2 + this.offset];
        Objects.requireNonNull(element);
        return element;
    }
}
