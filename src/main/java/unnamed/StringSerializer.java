/*
 * Serializer for kotlin.String with one shared instance. Decoding returns what decoder.o() yields,
 * and encoding casts the value to String, null-checks it and writes it with writeString. d()
 * returns the primitive STRING descriptor.
 */
package unnamed;

public final class StringSerializer implements nd0 {

    public static final StringSerializer INSTANCE = new StringSerializer();

    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.String", SerialKinds.STRING);

    @Override
    public final Object a(fs0 decoder) {
        decoder.getClass();
        return decoder.o();
    }

    @Override
    public final void c(ValueWriter encoder, Object value) {
        // A non-String value throws ClassCastException, and a null value throws
        // NullPointerException on the next line.
        String str = (String) value;
        str.getClass();
        encoder.writeString(str);
    }

    @Override
    public final ItemSource d() {
        return DESCRIPTOR;
    }
}
