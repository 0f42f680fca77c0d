/*
 * A shared singleton created at class load. get returns the single SuppliedValue held by its
 * ConstantSupplier.
 */
package unnamed;

public final class SuppliedValueProvider implements Supplier2 {
    public static final SuppliedValueProvider instance;
    public final ConstantSupplier lazy = new ConstantSupplier(new SuppliedValue());

    @Override
    public final Object get() {
        return (SuppliedValue) this.lazy.value;
    }

    static {
        SuppliedValueProvider provider = new SuppliedValueProvider();
        instance = provider;
    }
}
