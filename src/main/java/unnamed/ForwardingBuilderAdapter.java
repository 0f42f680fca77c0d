/*
 * Final builder that only passes the given message to its GeneratedBuilder parent.
 */
package unnamed;

public final class ForwardingBuilderAdapter extends GeneratedBuilder {

    public ForwardingBuilderAdapter(GeneratedProtoMessage message) {
        super(message);
    }
}
