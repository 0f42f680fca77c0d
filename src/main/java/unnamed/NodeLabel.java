/*
 * Holds an XmlNode and its label, unpacked from a Pair's primary and secondary.
 */
package unnamed;

public final class NodeLabel {
    public final XmlNode node;
    public final String label;

    public NodeLabel(final Pair<XmlNode, String> pair) {
        node = pair.primary;
        label = pair.secondary;
    }
}
