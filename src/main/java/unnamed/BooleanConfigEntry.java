/*
 * Boolean setting entry that keeps its default and a volatile current value, so a write on one
 * thread is seen by readers on others, and converts stored strings with Boolean.parseBoolean.
 */
package unnamed;

public final class BooleanConfigEntry extends ConfigEntry2 {
   public final boolean defaultValue;
   public volatile boolean currentValue;

   public BooleanConfigEntry(String key, ConfigStore options, boolean defaultValue) {
      super(key, options);
      this.defaultValue = defaultValue;
   }

   @Override
   public final Object getDefaultValue() {
      return this.defaultValue;
   }

   @Override
   public final Object parseValue(String rawValue) {
      // "true" in any letter case gives true; every other string, and null, gives false.
      return Boolean.parseBoolean(rawValue);
   }

   @Override
   public final Object castValue(Object value) {
      return (Boolean) value;
   }

   @Override
   public final Object getValue() {
      return this.currentValue;
   }

   @Override
   public final void setValue(Object value) {
      this.currentValue = ((Boolean) value);
   }
}
