/*
 * Builds shared providers around an application context. Each given provider is null-checked and
 * wrapped, the logger one going through SupplierWrapper first, and the wrapped settings, token,
 * storage and logger providers feed a RemoteSource and a ComponentRegistry. Static state holds a
 * lock, an override slot and a volatile instance field. initDefaults installs a DefaultHandler in
 * AppUtils only when no override is set and no handler exists.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class ServiceLocator {
    public static final Object LOCK = new Object();
    public static final AtomicReference INSTANCE_OVERRIDE = new AtomicReference<>();
    public static volatile ServiceLocator instance = null;
    public static final Supplier2 DEFAULT_PROVIDER = AppManagerHelper.wrapSerializable(DefaultSuppliers.SHARED);
    public final TipManager cache = new TipManager(10);
    public final Context appContext;
    public final Supplier2 settingsProvider;
    public final Supplier2 storageProvider;
    public final Supplier2 loggerProvider;
    public final Supplier2 tokenProvider;
    public final RemoteSource remoteSource;
    public final Supplier2 timeProvider;
    public final ComponentRegistry localSource;

    public ServiceLocator(Context context, Supplier2 settings, Supplier2 storage, Supplier2 logger, Supplier2 token, Supplier2 time) {
        // Only the application context is kept, so the object does not hold on to a passed-in
        // activity context.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        settings.getClass();
        storage.getClass();
        logger.getClass();
        token.getClass();
        time.getClass();
        Supplier2 wrappedSettings = AppManagerHelper.wrapSerializable(settings);
        Supplier2 wrappedStorage = AppManagerHelper.wrapSerializable(storage);
        Supplier2 wrappedLogger = AppManagerHelper.wrapSerializable(new SupplierWrapper(8, logger));
        Supplier2 wrappedToken = AppManagerHelper.wrapSerializable(token);
        Supplier2 wrappedTime = AppManagerHelper.wrapSerializable(time);
        this.appContext = applicationContext;
        this.settingsProvider = wrappedSettings;
        this.storageProvider = wrappedStorage;
        this.loggerProvider = wrappedLogger;
        this.tokenProvider = wrappedToken;
        // The sources are built after the provider fields are assigned; moving them earlier would
        // pass null providers.
        this.remoteSource = new RemoteSource(this.appContext, this.settingsProvider, this.tokenProvider, this.storageProvider);
        this.timeProvider = wrappedTime;
        this.localSource = new ComponentRegistry(this.appContext, this.settingsProvider, this.loggerProvider, this.storageProvider);
    }

    public static void initDefaults() {
        AppUtils.flushLock();
        // An existing handler or a non-null override leaves AppUtils unchanged, so repeated calls
        // install at most one default handler.
        if (INSTANCE_OVERRIDE.get() == null && AppUtils.handler == null) {
            AppUtils.handler = new DefaultHandler();
        }
    }

    public final ExecutorShutdown getSettings() {
        // The settings supplier must yield an ExecutorShutdown, otherwise the cast throws
        // ClassCastException.
        return (ExecutorShutdown) this.settingsProvider.get();
    }
}
