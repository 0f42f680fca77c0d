/*
 * Builder whose setItemIndex calls ensureMutable on the message, then stores the int through
 * IntFieldMessage.setValue.
 */
package unnamed;

public final class IntFieldBuilder
extends ProtoBuilder {
    public IntFieldBuilder(ProtoMessage protoMessage) {
        super(protoMessage);
    }

    public final void setItemIndex(int n) {
        this.ensureMutable();
        IntFieldMessage intFieldMessage = (IntFieldMessage)this.message;
        intFieldMessage.setValue(n);
    }
}
