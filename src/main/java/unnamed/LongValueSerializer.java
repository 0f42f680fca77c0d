/*
 * Serializer for Long values: decodes with decodeLong, encodes any Number through longValue, and
 * uses a shared primitive descriptor named kotlin.Long.
 */
package unnamed;

public final class LongValueSerializer implements ValueSerializer {
    public static final LongValueSerializer INSTANCE = new LongValueSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Long", PrimitiveValueKind.LONG);

    @Override
    public final Object decode(ValueDecoder decoder) {
        return decoder.decodeLong();
    }

    @Override
    public final void encode(AppActionHandler appActionHandler, Object obj) {
        // Other Number types are narrowed: a Double of 3.9 is encoded as 3.
        appActionHandler.encodeLong(((Number) obj).longValue());
    }

    @Override
    public final ItemSource getDescriptor() {
        return DESCRIPTOR;
    }
}
