package unnamed;

/**
 * Library role R8 merged into AppCache (a Supplier2 over a list, built by ShareTargetFactory for
 * its storage provider); the program never calls it. Kept out of the build. Moved unchanged from
 * AppCache.
 */
final class AppCacheLib implements Supplier2 {
	public java.util.ArrayList items;

	@Override
	public Object get() {
		Object lock = ServiceLocator.LOCK;
		// A new snapshot object wraps the live list on every call.
		return new ListSnapshot(this.items);
	}
}
