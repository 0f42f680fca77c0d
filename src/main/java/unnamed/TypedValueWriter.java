/*
 * Writes a value into a ValueSink by the kind fixed at construction: kind 0 adds it as a String,
 * and any other kind adds it as a Boolean.
 */
package unnamed;

import java.io.IOException;

public final class TypedValueWriter implements ValueWriter {
    public final int kind;

    public TypedValueWriter(int i) {
        this.kind = i;
    }

    @Override
    public final void write(Object value, Object target) throws IOException {
        // The value must match the kind, or the cast throws ClassCastException.
        int kind = this.kind;
        switch (kind) {
            case 0:
                ((ValueSink) target).addString((String) value);
                return;
            default:
                ((ValueSink) target).addBoolean((Boolean) value);
                return;
        }
    }
}
