/*
 * Thin subclass that passes its configuration straight to the base class.
 */
package unnamed;

public final class DelegateWrapper extends ConfigBase {
   public DelegateWrapper(Config2 config) {
      super(config);
   }
}
