/*
 * Chooses, once per class load, the helper that updates the volatile fields w and x atomically. It
 * prefers field updaters, and if creating them throws, it falls back to SetFieldUpdater and logs
 * the failure.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AsyncFutureBase extends CancellableTask {
	public static final Logger LOG = Logger.getLogger(AsyncFutureBase.class.getName());
	public static final AppDbDialogUtils HELPER;
	// Fields w and x are looked up by name through the field updaters
	public volatile Set w;
	public volatile int x;

	static {
		AppDbDialogUtils helper;
		Throwable failure;
		try {
			helper = new UpdaterAccessor(AtomicReferenceFieldUpdater.newUpdater(AsyncFutureBase.class, Set.class, "w"), AtomicIntegerFieldUpdater.newUpdater(AsyncFutureBase.class, "x"));
			failure = null;
		} catch (Throwable missing) {
			failure = missing;
			// Any Throwable here still leaves HELPER non-null.
			helper = new SetFieldUpdater();
		}
		HELPER = helper;
		if (failure != null) {
			LOG.log(Level.SEVERE, "SafeAtomicHelper is broken!", failure);
		}
	}
}
