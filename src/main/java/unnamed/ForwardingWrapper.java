/*
 * Builder created from a GeneratedMessage that adds nothing to GeneratedBuilder.
 */
package unnamed;

public final class ForwardingWrapper extends GeneratedBuilder {
    public ForwardingWrapper(GeneratedMessage message) {
        super(message);
    }
}
