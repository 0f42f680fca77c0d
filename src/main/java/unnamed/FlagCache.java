package unnamed;

import java.util.List;

public final class FlagCache {

	public static final Object refreshLock = new Object();

	public final String key;

	public final Object defaultValue;

	public final Object lock = new Object();

	public final FlagValueProvider valueProvider;

	public volatile Object cachedValue = null;

	public FlagCache(String key, Object defaultValue, FlagValueProvider valueProvider) {
		this.key = key;
		this.defaultValue = defaultValue;
		this.valueProvider = valueProvider;
	}

	/**
	 * Returns value1 when it is not null. Without an app context it returns defaultValue. On the
	 * main thread it returns the cached value or the default. On a worker thread it reloads every
	 * registered flag's cache, then queries this flag's provider directly.
	 */
	public final Object resolve(Object value1) {
		final Object value;
		synchronized (lock) {
			value = value1;
		}
		if (value != null) {
			return value;
		}
		if (ErrorReporter.appContext == null) {
			return defaultValue;
		}
		// Ensures only one flag refresh is performed at a time.
		synchronized (refreshLock) {
			// On the main thread only the cached value is returned.
			if (ProviderAdapter.isMainThread()) {
				return (cachedValue == null) ? defaultValue : cachedValue;
			}
		}
		try {
			for (FlagCache flag : (List<FlagCache>)RetryConfig.flags) {
				if (ProviderAdapter.isMainThread()) {
					// The flag refresh must be done on a worker thread.
					throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
				}
				Object v = null;
				if (flag.valueProvider != null) {
					try {
						v = flag.valueProvider.load();
					} catch (IllegalStateException ex) {
					}
				}
				synchronized (refreshLock) {
					flag.cachedValue = v;
				}
			}
		} catch (SecurityException ex) {
			// Flag cache cannot be refreshed. Do nothing.
		}
		if (valueProvider != null) {
			try {
				return valueProvider.load();
			} catch (SecurityException | IllegalStateException ex) {
				// Ignore it and return the default value instead.
			}
		}
		return defaultValue;
	}
}
