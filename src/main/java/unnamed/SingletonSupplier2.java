/*
 * Shared provider whose constructor wraps a new SuppliedValue in a w21, and whose get returns that
 * holder's value cast to SuppliedValue.
 */
package unnamed;

public final class SingletonSupplier2 implements Provider2 {
  public static final SingletonSupplier2 SHARED = new SingletonSupplier2();
  public final w21 lazyValue;

  public SingletonSupplier2() {
    SuppliedValue instance = new SuppliedValue();
    w21 lazy = new w21(instance);
    this.lazyValue = lazy;
  }

  @Override
  public final Object get() {
    return (SuppliedValue) this.lazyValue.value;
  }
}
