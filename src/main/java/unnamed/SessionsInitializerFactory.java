/*
 * Supplier that builds a new SessionsInitializer on each get. It takes the AppModule from the
 * holder's delegate and fetches a Database, WorkContext and ActivityLifecycleObserver from the
 * three providers, in that order. The constructor's second, third and fourth arguments supply
 * those three values, whatever the field names say.
 */
package unnamed;

public final class SessionsInitializerFactory implements ValueSupplier {
    public final InstanceHolder moduleProvider;
    public final DependencyProvider sessionProvider;
    public final DependencyProvider storeProvider;
    public final DependencyProvider tokenProvider;

    public SessionsInitializerFactory(InstanceHolder instanceHolder, DependencyProvider provider, DependencyProvider provider2Local, DependencyProvider provider3) {
        this.moduleProvider = instanceHolder;
        this.storeProvider = provider;
        this.sessionProvider = provider2Local;
        this.tokenProvider = provider3;
    }

    @Override
    public final Object get() {
        AppModule module = (AppModule)this.moduleProvider.delegate;
        Database database = (Database)this.storeProvider.get();
        WorkContext workContext = (WorkContext)this.sessionProvider.get();
        ActivityLifecycleObserver activityLifecycleObserver = (ActivityLifecycleObserver)this.tokenProvider.get();
        return new SessionsInitializer(module, database, workContext, activityLifecycleObserver);
    }
}
