/*
 * Container node type named "switch".
 */
package unnamed;

public final class SwitchNode extends ContainerNode {
	@Override
	public final String getName() {
		return "switch";
	}
}
