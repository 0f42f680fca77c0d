/*
 * Holds one WrappedValue, and null throws a NullPointerException at construction.
 */
package unnamed;

import java.util.Objects;

public final class ValueWrapper {

  public final WrappedValue value;

  public ValueWrapper(WrappedValue value) {
    this.value = Objects.requireNonNull(value);
  }
}
