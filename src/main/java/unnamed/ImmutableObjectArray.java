/*
 * Fixed-size list over an object array in which only the first count slots are elements; count is
 * stored separately, so the array may be longer. Reads are bounds-checked against count and reject
 * null slots. The backing array is handed directly to callers that view or copy it.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectArray extends ImmutableList2 {
  public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(0, new Object[0]);

  public final transient Object[] elements;
  public final transient int count;

  public ImmutableObjectArray(int count, Object[] elements) {
    this.elements = elements;
    this.count = count;
  }

  @Override public final Object get(int index) {
    FileReader2.checkElementIndex(index, count);
    Object element = elements[index];
    Objects.requireNonNull(element);
    return element;
  }

  @Override public final int size() {
    return count;
  }

  public final int count() {
    return count;
  }

  @Override
  public final int getArrayStart() {
    return 0;
  }

  @Override
  public final int getArrayEnd() {
    return count;
  }

  @Override
  public final boolean isPartialView() {
    return false;
  }

  @Override
  public final Object[] getInternalArray() {
    // Returns the stored array itself, so any write to it shows through this list.
    return elements;
  }

  @Override public final int copyIntoArray(Object[] dst) {
    System.arraycopy(elements, 0, dst, 0, count);
    return count;
  }
}
