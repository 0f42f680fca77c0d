/*
 * Text node holding a string; it reports no parent and prints its text quoted.
 */
package unnamed;

public final class TextChildNode extends ViewNode implements ReferenceContract {

	public String text;

	@Override
	public final TextElement getParent() {
		return null;
	}

	@Override
	public final String toString() {
		return "TextChild: '" + text + "'";
	}
}
