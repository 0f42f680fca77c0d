package unnamed;

public final class WaiterNode
{
	/**
	 * Shared marker node, built without binding any thread.
	 */
	public static final WaiterNode SENTINEL = new WaiterNode(0);

	public volatile Thread thread;
	public volatile WaiterNode next;

	public WaiterNode()
	{
		HelperHolder.helper.setThread(this, Thread.currentThread());
	}

	// Builds a node that is not bound to the current thread
	public WaiterNode(int unused)
	{
	}
}
