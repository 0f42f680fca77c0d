package unnamed;

public final class SingletonSupplier implements Supplier2 {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final ConstantSupplier lazy;

    public SingletonSupplier() {
        // The instance is built once here, so every get returns that same object.
        SuppliedInstance instance = new SuppliedInstance();
        this.lazy = new ConstantSupplier(instance);
    }

    @Override
    public final Object get() {
        return (SuppliedInstance) this.lazy.value;
    }
}
