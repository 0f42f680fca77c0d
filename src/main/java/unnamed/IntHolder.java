/*
 * Holds a single int, fixed when the holder is built.
 */
package unnamed;

public final class IntHolder extends ValueHolder {
   public final int value;

   public IntHolder(int value) {
      this.value = value;
   }
}
