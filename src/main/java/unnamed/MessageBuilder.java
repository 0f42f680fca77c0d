/*
 * Builder that starts from the given message through the generated builder base.
 */
package unnamed;

public final class MessageBuilder extends GeneratedBuilder {
    public MessageBuilder(lg1 message) {
        super(message);
    }
}
