/*
 * Builds one of two objects from injected providers, chosen by kind, which each constructor fixes.
 * Kind 0 reads the Context held directly by a Provider2 and combines it with a coroutine context
 * and a serializer into a settings transform. Kind 1 resolves a coroutine context, a Clock and a
 * data store and wraps them in a new SessionConfigRepository. No result is kept between calls to
 * get.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements ValueFactory {
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public ProviderFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider) {
        this.kind = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public ProviderFactory(Provider2 contextProvider, Provider firstProvider, Provider secondProvider) {
        this.kind = 0;
        // The context provider is stored in thirdProvider, and get casts it back to Provider2 only
        // for kind 0.
        this.thirdProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Provider third = this.thirdProvider;
        Provider second = this.secondProvider;
        Provider first = this.firstProvider;
        switch (kind) {
            case 0:
                Context context = (Context) ((Provider2) third).delegate;
                CoroutineContext coroutineContext = (CoroutineContext) first.get();
                DataSerializer serializer = (DataSerializer) second.get();
                // These getClass calls throw a NullPointerException if any dependency is null,
                // before anything is built.
                context.getClass();
                coroutineContext.getClass();
                serializer.getClass();
                return DefaultSettingsTransform.create(serializer, new androidx.appcompat.app.q0(18, new IndexedLambda(1, serializer)), ScopeFactory.forContext(coroutineContext), new ContextLambda(context, 1));
            default:
                CoroutineContext backgroundContext = (CoroutineContext) first.get();
                Clock clock = (Clock) second.get();
                androidx.datastore.core.f dataStore = (androidx.datastore.core.f) third.get();
                return new SessionConfigRepository(backgroundContext, clock, dataStore);
        }
    }
}
