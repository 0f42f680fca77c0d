/*
 * Factory that, on every get(), takes one value from each of its four providers, casts them to
 * their expected types and builds a new ViewHolder from them. No instance is cached, so each call
 * makes a new ViewHolder and calls every provider again.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory2 implements ObjectFactory {
    public final InjectorProvider executorProvider;
    public final InjectorProvider storeProvider;
    public final ValueProvider helperProvider;
    public final InjectorProvider secondStoreProvider;

    public ServiceFactory2(InjectorProvider executorProvider, InjectorProvider storeProvider, ValueProvider helperProvider, InjectorProvider secondStoreProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.helperProvider = helperProvider;
        this.secondStoreProvider = secondStoreProvider;
    }

    @Override
    public final Object get() {
        Executor backgroundExecutor = (Executor) executorProvider.get();
        EventDatabase logStorage = (EventDatabase) storeProvider.get();
        AppHelper2 timeProvider = (AppHelper2) helperProvider.get();
        EventDatabase configProvider = (EventDatabase) secondStoreProvider.get();
        // Argument order follows the fields: executor, first store, helper, second store, then the
        // fixed value 12.
        return new ViewHolder(backgroundExecutor, logStorage, timeProvider, configProvider, 12);
    }
}
