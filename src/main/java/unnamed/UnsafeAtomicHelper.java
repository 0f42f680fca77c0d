/*
 * Performs the AtomicHelper field operations on FutureState and WaiterNode through
 * sun.misc.Unsafe, using field offsets resolved once in the static initializer. The three CAS
 * methods pass the unsafe instance and matching offset to WaitersCas, ListenersCas or ValueCas.
 * The two clear methods swap in a sentinel head with a CAS loop and return the list they detached.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

/** {@link AtomicHelper} based on {@link sun.misc.Unsafe}. */
public final class UnsafeAtomicHelper extends AtomicHelper {
	/**
	 * Null when no Unsafe instance was obtained; all offsets are then 0.
	 */
	public static final sun.misc.Unsafe unsafe;
	public static final long valueOffset; // future state
	public static final long waiterThreadOffset; // node
	public static final long waiterNextOffset; // node
	public static final long waitersOffset; // future state
	public static final long listenersOffset; // future state

	@Override
	public final boolean casWaiters(FutureState future, WaiterNode waiterNode, WaiterNode waiterUpdate) {
		return WaitersCas.compareAndSet(unsafe, future, waitersOffset, waiterNode, waiterUpdate);
	}
	@Override
	public final boolean casListeners(FutureState future, ListenerNode listenerNode, ListenerNode listenerUpdate) {
		return ListenersCas.compareAndSet(unsafe, future, listenersOffset, listenerNode, listenerUpdate);
	}
	@Override
	public final boolean casValue(FutureState future, Object expectedValue, Object newValue) {
		return ValueCas.compareAndSet(unsafe, future, valueOffset, expectedValue, newValue);
	}
	@Override
	public final void putThread(WaiterNode node, Thread newValue) {
		unsafe.putObject(node, waiterThreadOffset, newValue);
	}
	@Override
	public final void putNext(WaiterNode node, WaiterNode newValue) {
		unsafe.putObject(node, waiterNextOffset, newValue);
	}
	@Override
	public final ListenerNode clearListeners(FutureState future) {
		ListenerNode curr;
		ListenerNode head;
		// Retries until the head is already NONE or the CAS replaces the head it read. It returns
		// that old head, so NONE comes back when nothing was attached.
		do {
			curr = future.q;
			head = ListenerNode.NONE;
		}
		while (head != curr && !casListeners(future, curr, head));
		return curr;
	}
	@Override
	public final WaiterNode clearWaiters(FutureState future) {
		WaiterNode curr;
		WaiterNode head;
		// Same loop for waiters: it stops at SENTINEL or after a successful swap, and returns the
		// previous head.
		do {
			curr = future.r;
			head = WaiterNode.SENTINEL;
		}
		while (head != curr && !casWaiters(future, curr, head));
		return curr;
	}

	static {
		Unsafe instance = null;
		try {
			// Try the sun.misc.Unsafe singleton. This may fail based on SecurityManager policies.
			instance = Unsafe.getUnsafe();
		} catch (SecurityException tryReflectionInstead) {
			// Fall back to a privileged lookup
			try {
				instance =
						(Unsafe) AccessController.doPrivileged(
								new UnsafeAccessAction());
			} catch (PrivilegedActionException e) {
				ErrorReporter.logError("Could not initialize intrinsics", e.getCause());
			}
		}
		// Reached when both lookups failed or the privileged lookup threw; the error was already
		// logged.
		if (instance == null) {
			unsafe = null;
			valueOffset = 0;
			waiterThreadOffset = 0;
			waiterNextOffset = 0;
			waitersOffset = 0;
			listenersOffset = 0;
		} else {
			try {
				// Offsets come from the declared fields r, q and p of FutureState and a and b of
				// WaiterNode. A missing field throws NoSuchFieldException into the catch below.
				waitersOffset = instance.objectFieldOffset(FutureState.class.getDeclaredField("r"));
				listenersOffset = instance.objectFieldOffset(FutureState.class.getDeclaredField("q"));
				valueOffset = instance.objectFieldOffset(FutureState.class.getDeclaredField("p"));
				waiterThreadOffset = instance.objectFieldOffset(WaiterNode.class.getDeclaredField("a"));
				waiterNextOffset = instance.objectFieldOffset(WaiterNode.class.getDeclaredField("b"));
				// Assigned only after every offset resolved, so a non-null unsafe always comes
				// with valid offsets.
				unsafe = instance;
			} catch (Exception e) {
				Object unused = ThrowableSupport.instance;
				// Runtime exceptions are rethrown unchanged. Checked ones go to throwWrapped, and
				// are wrapped in a RuntimeException if that call returns.
				if (e instanceof RuntimeException) {
					throw (RuntimeException) e;
				}
				ExceptionHelper.throwWrapped(e);
				throw new RuntimeException(e);
			}
		}
	}
}
