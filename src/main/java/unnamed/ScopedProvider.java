/*
 * Wraps an InstanceFactory so the first result it produces is cached and returned by every later
 * get. of returns an existing ScopedProvider as is. get uses double-checked locking on the
 * volatile instance, with UNINITIALIZED as the unset marker so a null result is cached too, and
 * drops the factory once a value is stored.
 */
package unnamed;

public final class ScopedProvider implements InjectorProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile InstanceFactory factory;
    public volatile Object instance;

    public static InjectorProvider of(InstanceFactory instanceFactory) {
        if ((Object) instanceFactory instanceof ScopedProvider) {
            return instanceFactory;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = UNINITIALIZED;
        scopedProvider.factory = instanceFactory;
        return scopedProvider;
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        Object UNINITIALIZED2 = UNINITIALIZED;
        if (result == UNINITIALIZED2) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED2) {
                    Object object = this.factory.get();
                    // A recursive get from inside factory.get may already have stored a value. The
                    // same object is accepted, but a different one throws.
                    Object current = this.instance;
                    if (current != UNINITIALIZED2 && current != object) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + object + ". This is likely due to a circular dependency.");
                    }
                    this.instance = object;
                    this.factory = null;
                    return object;
                }
            }
        }
        return result;
    }
}
