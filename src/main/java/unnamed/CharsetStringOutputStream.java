/*
 * Collects the bytes of one line and decodes them with the owner's charset. A single trailing
 * carriage return is dropped, so CRLF and LF line endings decode alike.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class CharsetStringOutputStream extends ByteArrayOutputStream {

    public final LineReader owner;

    public CharsetStringOutputStream(LineReader owner, int size) {
        super(size);
        this.owner = owner;
    }

    @Override
    public final String toString() {
        int actualLength = count;

        // Remove trailing \r if present
        if(actualLength>0 && buf[actualLength-1]=='\r'){
            // Only one \r is removed: the bytes "ab\r\r" decode to "ab\r", and an empty buffer
            // decodes to "".
            actualLength--;
        }

        try {
            return new String(this.buf, 0, actualLength, owner.charset.name());
        } catch(UnsupportedEncodingException e) {
            MultiTypeAdapter.throwAssertion(e);
            return null;
        }
    }
}
