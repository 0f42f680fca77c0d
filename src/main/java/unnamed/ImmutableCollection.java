/*
 * Base for unmodifiable collections: every mutator throws UnsupportedOperationException. Array
 * export is built on copyIntoArray plus an optional direct view of a backing array.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Spliterator;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {

  public static final Object[] EMPTY_ARRAY = {};

  public abstract int copyIntoArray(Object[] dst);

  public abstract ImmutableList2 asList();

  public abstract boolean isPartialView();

  /**
   * Subclasses that return a non-null getInternalArray must override this and getArrayEnd, since
   * toArray calls both.
   */
  public int getArrayStart() {
    throw new UnsupportedOperationException();
  }

  public int getArrayEnd() {
    throw new UnsupportedOperationException();
  }

  public Object[] getInternalArray() {
    return null;
  }

  @Override
  public final boolean add(Object e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean remove(Object object) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(Collection newElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean removeAll(Collection oldElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean retainAll(Collection elementsToKeep) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object[] toArray() {
    return this.toArray(EMPTY_ARRAY);
  }

  @Override
  public final Object[] toArray(Object[] array) {
    Objects.requireNonNull(array);
    int size = size();
    int arrayLength = array.length;
    // When the array is too small, the backing range is copied directly if one is exposed, which
    // skips copyIntoArray. Otherwise a new array of the caller's component type is built at the
    // exact size.
    if (arrayLength < size) {
      Object[] internalArray = getInternalArray();
      if (internalArray != null) {
        return Arrays.copyOfRange(
            internalArray, getArrayStart(), getArrayEnd(), array.getClass());
      }
      if (arrayLength != 0) {
        // Shrinking to length zero first keeps only the runtime component type.
        array = Arrays.copyOf(array, 0);
      }
      array = Arrays.copyOf(array, size);
    } else if (arrayLength > size) {
      // A larger array gets a null right after the last element, as the Collection contract
      // specifies. For example, size 2 written into length 5 sets slot 2 to null.
      array[size] = null;
    }
    copyIntoArray(array);

    return array;
  }

  @Override
  public final Spliterator spliterator() {
    return org.jsoup.nodes.c.g(this);
  }

}
