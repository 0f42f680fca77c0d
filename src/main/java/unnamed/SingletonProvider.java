/*
 * A shared Supplier2 whose get reads the lazyValue of a Lazy built around a SuppliedValue and
 * casts it.
 */
package unnamed;

public final class SingletonProvider implements Supplier2 {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final Lazy provider = new Lazy(new SuppliedValue());

    @Override // unnamed.Supplier2
    public final Object get() {
        Object value;
        value = provider.lazyValue;
        return (SuppliedValue) value;
    }
}
