/*
 * Final builder that only passes the given message to its GeneratedBuilder parent.
 */
package unnamed;

public final class ForwardingBuilderWrapper extends GeneratedBuilder {

    public ForwardingBuilderWrapper(GeneratedProtoMessage message) {
        super(message);
    }
}
