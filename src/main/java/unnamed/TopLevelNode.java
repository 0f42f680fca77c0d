/*
 * Node that, while being constructed, clears its parent and then follows JobNode parent handles
 * upward. It records topLevel as true only if the walk reaches a node that reports itself
 * top-level. A missing or non-JobNode handle at any step makes it false. It always reports itself
 * sealed.
 */
package unnamed;

public class TopLevelNode extends NodeBase {

	public final boolean topLevel;

	public TopLevelNode() {
		super(true);
		boolean isTop = true;
		setParent(null);
		// Walk up the parent chain until a top-level node is found
		ParentHandle handle = getParentHandle();
		HandleNode node = handle instanceof JobNode ? (JobNode) handle : null;
		if (node != null) {
			NodeBase parent = node.getJob();
			// The walk stops at the first top-level ancestor, or breaks with false at a handle
			// that is not a JobNode.
			while (!parent.isTopLevel()) {
				ParentHandle parentHandle = parent.getParentHandle();
				HandleNode parentNode = parentHandle instanceof JobNode ? (JobNode) parentHandle : null;
				if (parentNode == null) {
					isTop = false;
					break;
				}
				parent = parentNode.getJob();
			}
		} else {
			isTop = false;
		}
		topLevel = isTop;
	}

	@Override
	public final boolean isTopLevel() {
		return topLevel;
	}

	@Override
	public final boolean isSealed() {
		return true;
	}
}
