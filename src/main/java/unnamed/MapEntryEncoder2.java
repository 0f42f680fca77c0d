/*
 * Object encoder whose kind selects its behaviour. Kind 1 writes a Map.Entry's key and value under
 * the two MapFields descriptors. Every other kind rejects the object with an EncodingException
 * that names its class.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder2 implements ContextualInterface {
    public final int kind;

    public MapEntryEncoder2(int kind) {
        this.kind = kind;
    }

    // Kind 1 writes a map entry as its key and value fields; every other kind has no encoder.
    @Override
    public final void encode(Object object, Object context) throws IOException {
        switch (kind) {
            case 0:
                throw new EncodingException(
                        "Couldn't find encoder for type " + object.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) object;
                EncoderContext ctx = (EncoderContext) context;
                // The key is added before the value, each under its own descriptor.
                ctx.add(MapFields.KEY_DESCRIPTOR, entry.getKey());
                ctx.add(MapFields.VALUE_DESCRIPTOR, entry.getValue());
                return;
            default:
                throw new EncodingException(
                        "Couldn't find encoder for type " + object.getClass().getCanonicalName());
        }
    }
}
