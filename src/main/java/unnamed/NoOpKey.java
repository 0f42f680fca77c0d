/*
 * Key with one shared INSTANCE. equals compares only null constants, so its result never depends
 * on either object's state, and every instance hashes from the same fixed array of falses and
 * nulls.
 */
package unnamed;

import java.util.Arrays;

public final class NoOpKey implements Key {

  public static final NoOpKey INSTANCE = new NoOpKey();

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoOpKey)) {
      return false;
    }
    return ObjectUtils.equal(null, null)
        && ObjectUtils.equal(null, null)
        && ObjectUtils.equal(null, null)
        && ObjectUtils.equal(null, null)
        && ObjectUtils.equal(null, null);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {false, false, null, false, false, null, null, null, null});
  }
}
