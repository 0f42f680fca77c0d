/*
 * Base for read-only, random-access lists. Every query here, including contains, indexOf, equals,
 * hashCode and iteration, is built on size() and get(int). Every mutator in this class throws
 * UnsupportedOperationException. Empty results reuse ImmutableObjectArray.EMPTY and one shared
 * empty iterator instead of allocating, and a search for null never finds anything.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public abstract class ImmutableList2 extends ImmutableCollection implements List, RandomAccess {
    public static final IndexedListIterator EMPTY_ITERATOR;

    public ImmutableList2() {
    }

    /**
     * A zero length returns the shared EMPTY array whatever elements holds; otherwise the array is
     * wrapped with the given length.
     */
    public static ImmutableObjectArray createFromArray(int length, Object[] elements) {
        if (length == 0) {
            return ImmutableObjectArray.EMPTY;
        } else {
            return new ImmutableObjectArray(length, elements);
        }
    }

    /**
     * Takes a snapshot through toArray, so later changes to the ArrayList do not show in the
     * result; the snapshot goes through AppUiUtils2.checkNonNullElements before it is wrapped.
     */
    public static ImmutableList2 copyOf(ArrayList list) {
        Object[] elements = list.toArray();
        int length = elements.length;
        AppUiUtils2.checkNonNullElements(length, elements);
        return createFromArray(length, elements);
    }

    /**
     * Writes the elements into target from index 0 and returns how many were written; target must
     * hold at least size() slots, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public int copyIntoArray(Object[] target) {
        int size = this.size();

        for(int i = 0; i < size; ++i) {
            target[i] = this.get(i);
        }

        return size;
    }

    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException();
    }

    public final boolean contains(Object element) {
        boolean found;
        if (this.indexOf(element) >= 0) {
            found = true;
        } else {
            found = false;
        }

        return found;
    }

    public final ImmutableList2 asList() {
        return this;
    }

    /**
     * Equal to any List with the same elements in the same order, not only to other instances of
     * this class.
     */
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof List)) {
            return false;
        } else {
            List otherList = (List)other;
            int size = this.size();
            if (size != otherList.size()) {
                return false;
            } else {
                // Random-access lists are compared by index. Other lists are walked with
                // iterators, and the final hasNext check rejects an iterator that yields more
                // elements than its size reported.
                if (otherList instanceof RandomAccess) {
                    for(int i = 0; i < size; ++i) {
                        if (!Objects.equals(this.get(i), otherList.get(i))) {
                            return false;
                        }
                    }

                    return true;
                } else {
                    Iterator otherIterator = otherList.iterator();
                    IndexedListIterator ownIterator = this.listIterator(0);
                    boolean matched;

                    while(true) {
                        if (!ownIterator.hasNext()) {
                            matched = true;
                            break;
                        }

                        Object ownElement = ownIterator.next();
                        if (!otherIterator.hasNext()) {
                            matched = false;
                            break;
                        }

                        Object otherElement = otherIterator.next();
                        if (!Objects.equals(ownElement, otherElement)) {
                            matched = false;
                            break;
                        }
                    }

                    if (matched && !otherIterator.hasNext()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
    }

    /**
     * For a list of size 5, subList(0, 5) returns this list, subList(2, 2) returns EMPTY, and
     * subList(1, 4) returns a three-element ImmutableSubList view starting at index 1.
     */
    public ImmutableList2 subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionRange(fromIndex, toIndex, this.size());
        int length = toIndex - fromIndex;
        if (length == this.size()) {
            return this;
        } else if (length == 0) {
            return ImmutableObjectArray.EMPTY;
        } else {
            return new ImmutableSubList(this, fromIndex, length);
        }
    }

    /**
     * Uses the same 31-based formula as List.hashCode, so it matches other lists that compare
     * equal; it calls hashCode on every element and relies on elements being non-null.
     */
    public final int hashCode() {
        int size = this.size();
        int hash = 1;

        for(int i = 0; i < size; ++i) {
            hash = hash * 31 + this.get(i).hashCode();
        }

        return hash;
    }

    /**
     * A null argument returns -1 without scanning, so contains(null) is always false.
     */
    public final int indexOf(Object element) {
        if (element == null) {
            return -1;
        } else {
            int size = this.size();

            for(int i = 0; i < size; ++i) {
                if (element.equals(this.get(i))) {
                    return i;
                }
            }

            return -1;
        }
    }

    public final Iterator iterator() {
        return (Iterator)this.listIterator(0);
    }

    /**
     * The position is first checked against size(); an empty list then gets the shared
     * EMPTY_ITERATOR.
     */
    public final IndexedListIterator listIterator(int index) {
        IndexChecks.checkPosition(index, this.size());
        return (IndexedListIterator)(this.isEmpty() ? EMPTY_ITERATOR : new IndexedListIterator(this, index));
    }

    public final int lastIndexOf(Object element) {
        if (element == null) {
            return -1;
        } else {
            for(int i = this.size() - 1; i >= 0; --i) {
                if (element.equals(this.get(i))) {
                    return i;
                }
            }

            return -1;
        }
    }

    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    static {
        EMPTY_ITERATOR = new IndexedListIterator(ImmutableObjectArray.EMPTY, 0);
    }
}
