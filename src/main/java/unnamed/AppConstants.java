package unnamed;

public abstract class AppConstants {
    public static final DefaultConfig DEFAULT_CONFIG = DefaultConfig.INSTANCE;

    static {
        // Reading this field makes sure UnconfinedDispatcher is initialized
        int mode = UnconfinedDispatcher.mode;
    }
}
