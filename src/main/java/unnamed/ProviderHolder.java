/*
 * Shared singleton supplier whose get() returns the value held by a ConstantSupplier built around
 * a new FlagValues.
 */
package unnamed;

public final class ProviderHolder implements Supplier2 {

    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public ProviderHolder() {
        delegate = new ConstantSupplier(new FlagValues());
    }

    public final ConstantSupplier delegate;

    @Override
    public final Object get() {
        return (FlagValues) delegate.value;
    }
}
