/*
 * ProtoBuilder subtype that only passes its message to the superclass.
 */
package unnamed;

public final class SimpleBuilder
extends ProtoBuilder {
    public SimpleBuilder(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
