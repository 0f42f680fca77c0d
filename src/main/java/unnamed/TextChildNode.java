package unnamed;

/**
 * Text leaf node whose getParent always returns null.
 */
public final class TextChildNode extends ViewNode implements ReferenceContract {

	public String text;

	@Override
	public final TextElement getParent() {
		return null;
	}

	@Override
	public final String toString() {
		return androidx.privacysandbox.ads.adservices.java.internal.a.m(new StringBuilder("TextChild: '"), text, "'");
	}
}
