/*
 * Holds the shared DefaultLogger as a three-argument function, checked for arity three when the
 * class loads.
 */
package unnamed;

public abstract class DefaultLoggerHolder {
    public static final TripleFunction DEFAULT_LOGGER;

    static {
        DefaultLogger logger = DefaultLogger.INSTANCE;
        AppPrefs.checkArity(3, logger);
        DEFAULT_LOGGER = logger;
    }
}
