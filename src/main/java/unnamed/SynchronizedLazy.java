/*
 * Computes a lazy value without locks. getValue returns q once it differs from the
 * UNINITIALIZED_VALUE sentinel. Otherwise it runs the initializer, which several threads may do at
 * once, and tries an Unsafe compare-and-swap of the sentinel for its result at VALUE_OFFSET. The
 * thread that wins clears the initializer and returns its own result, while the others return the
 * value stored by the winner. toString shows the value only once it is set.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public final class SynchronizedLazy implements LazyValue, Serializable {

	public volatile ValueInitializer initializer;

	public volatile Object q;

	@Override
	public final Object getValue() {
		Object _v1 = q;
		if (_v1 != DefaultSettingsTransform.UNINITIALIZED_VALUE) {
			return _v1;
		}
		final ValueInitializer initializerValue = initializer;
		if (initializerValue != null) {
			final Object _v2 = initializerValue.invoke();
			Unsafe unsafe;
			while (true) {
				unsafe = UnsafeHolder.UNSAFE;
				if (unsafe.compareAndSwapObject(this, SynchronizedLazy.VALUE_OFFSET, DefaultSettingsTransform.UNINITIALIZED_VALUE, _v2)) {
					this.initializer = null;
					return _v2;
				}
				if (unsafe.getObjectVolatile(this, SynchronizedLazy.VALUE_OFFSET) != DefaultSettingsTransform.UNINITIALIZED_VALUE) {
					break;
				}
			}
		}
		return q;
	}

	@Override
	public final String toString() {
		if (q != DefaultSettingsTransform.UNINITIALIZED_VALUE) {
			return String.valueOf(getValue());
		}
		return "Lazy value not initialized yet.";
	}

	public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "q");

	public static final long VALUE_OFFSET;
	static {
		try {
			VALUE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(SynchronizedLazy.class.getDeclaredField("q"));
		}
		catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T)thrown;
	}
}
