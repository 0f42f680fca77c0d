/*
 * Double-valued configuration entry: parse reads a decimal string, and the value is held in a
 * volatile field so a set on one thread is seen by reads on others.
 */
package unnamed;

public final class DoubleSetting extends ConfigEntry2 {
   public volatile double cachedValue;

   public DoubleSetting(String name, ConfigScope scope) {
      super(name, scope);
   }

   @Override
   public final Object parse(String value) {
      // A malformed string throws NumberFormatException, and a null string throws
      // NullPointerException.
      return Double.parseDouble(value);
   }

   @Override
   public final Object coerce(Object value) {
      return (Double)value;
   }

   @Override
   public final Object getValue() {
      return this.cachedValue;
   }

   @Override
   public final void setValue(Object value) {
      // Any non-Double object throws ClassCastException, and null throws NullPointerException on
      // unboxing.
      this.cachedValue = (Double)value;
   }

   @Override
   public final Object getDefault() {
      return -3.0;
   }
}
