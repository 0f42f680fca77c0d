/*
 * Presents a pair array as a read-only list of map entries: size comes from the array's size, and
 * each get builds a new immutable entry from two adjacent slots, rejecting null keys or values.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ArrayPairList extends ImmutableList2 {
  public final PairArray source;

  public ArrayPairList(PairArray source) {
    this.source = source;
  }

  @Override
  public final boolean isPartialView() {
    return true;
  }

  @Override
  public final Object get(int index) {
    PairArray source = this.source;
    FileReader2.checkElementIndex(index, source.size);
    // Keys and values alternate in the backing array
    Object[] keysAndValues = source.keysAndValues;
    // Entry 3 reads its key from slot 6 and its value from slot 7.
    int keyIndex = index + index;
    Object key = keysAndValues[keyIndex];
    Objects.requireNonNull(key);
    Object value = keysAndValues[keyIndex + 1];
    Objects.requireNonNull(value);
    return new AbstractMap.SimpleImmutableEntry<>(key, value);
  }

  @Override
  public final int size() {
    return this.source.size;
  }
}
