/*
 * getName casts to SettingsMessage2 and returns its label, failing with ClassCastException for any
 * other message type.
 */
package unnamed;

public final class WrappedMessage extends jg1 {
    public WrappedMessage(lg1 defaultInstance) {
        super(defaultInstance);
    }

    public final String getName() {
        return ((SettingsMessage2) q).getLabel();
    }
}
