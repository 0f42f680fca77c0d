/*
 * Chooses the delay provider stored in `MAIN` once, when the class loads. The system property
 * "kotlinx.coroutines.main.delay" decides whether the main-thread dispatcher is used, and any
 * other outcome falls back to `FallbackExecutor.INSTANCE`.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final DelayProvider MAIN;

    static {
        int i = CpuInfo.PROCESSOR_COUNT;
        String property = null;
        try {
            // A security manager may forbid reading the property. That case is treated like an
            // absent property.
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        DelayProvider provider;
        // A missing property, or any value that is not "true" ignoring case, selects the fallback.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            provider = FallbackExecutor.INSTANCE;
        } else {
            DispatcherConfig config = AppConstants.DEFAULT_CONFIG;
            MainThreadDispatcher dispatcher = MainDispatcherSource.dispatcher;
            provider = dispatcher;
            MainThreadDispatcher immediate = dispatcher != null ? dispatcher.immediate : null;
            // Even with the property set to true, the fallback is used when no main dispatcher is
            // available.
            if (provider == null) {
                provider = FallbackExecutor.INSTANCE;
            }
        }
        MAIN = provider;
    }
}
