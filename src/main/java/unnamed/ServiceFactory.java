/*
 * Supplier that builds a new object on each get, chosen by mode. Mode 0 builds an app object from
 * a Context, an icon disk cache and a coroutine scope. Mode 1 builds a SessionMetadataProvider.
 * Mode 2, or any other mode, builds a ConfigRepository. Each branch reads one value from the
 * dependency provider and one from the holder's instance.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements ValueSupplier {
  public final DependencyProvider dependency;
  public final InstanceHolder params;
  public final int mode;

  /**
   * This constructor fixes the mode at 2, which selects the ConfigRepository branch.
   */
  public ServiceFactory(DependencyProvider dependency, InstanceHolder params) {
    this.mode = 2;
    this.dependency = dependency;
    this.params = params;
  }

  public ServiceFactory(InstanceHolder params, DependencyProvider dependency, int modeVal) {
    this.mode = modeVal;
    this.params = params;
    this.dependency = dependency;
  }

  @Override
  public final Object get() {
    switch (this.mode) {
      case 0: {
        Context context = (Context) this.params.instance;
        ExecutionContext executionContext = (ExecutionContext) this.dependency.get();
        return AppFactory.create(IconDiskCache.DEFAULT,
            new androidx.appcompat.app.q0(18, new CacheKeyFunction(1)),
            CoroutineHelper.createScope(executionContext), new ContextCallback(context, 0));
      }
      case 1: {
        Context context = (Context) this.params.instance;
        SessionSource source = (SessionSource) this.dependency.get();
        return new SessionMetadataProvider(context, source);
      }
      default: {
        ConfigSource source = (ConfigSource) this.dependency.get();
        // In this branch the holder's instance is the dispatcher, not a Context as in modes 0 and
        // 1.
        ExecutionContext mainDispatcher = (ExecutionContext) this.params.instance;
        return new ConfigRepository(source, mainDispatcher);
      }
    }
  }
}
