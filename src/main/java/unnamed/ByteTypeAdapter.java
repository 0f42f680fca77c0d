/*
 * Converts between JSON numbers and Byte values, reading JSON null as null and writing a null
 * value as JSON null; any input that cannot become a byte raises JsonSyntaxException.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

public class ByteTypeAdapter extends a91 {

    @Override
    public final Object read(JsonReader2 in) {
        // 9 is the null token
        if (in.peekKind() == 9) {
            in.readNull();
            return null;
        }
        int value;
        try {
            value = in.readInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
        // Accepts -128 through 255, so unsigned input such as 200 is allowed and the cast turns it
        // into (byte) -56; a value such as 256 is rejected rather than wrapped.
        if (value > 0xff || value < -0x80) {
            throw new JsonSyntaxException("Lossy conversion from " + value + " to byte; at path " + in.getPath(true));
        }
        return (byte) value;
    }

    @Override
    public final void write(JsonWriter2 out, Object value) {
        var number = (Number) value;
        if (number == null) {
            out.writeNull();
        } else {
            out.writeValue(number.byteValue());
        }
    }
}
