/*
 * Builder-side wrapper that forwards text reads and writes to the wrapped TextBuilder message.
 */
package unnamed;

public final class TextValueWrapper extends MessageBuilder {
    public final String getText() {
        return ((TextBuilder) this.message).getText();
    }

    public final void setText(String text) {
        // Writes call ensureMutable first, and reads skip it.
        this.ensureMutable();
        ((TextBuilder) this.message).setText(text);
    }

    public TextValueWrapper(GeneratedMessage message) {
        super(message);
    }
}
