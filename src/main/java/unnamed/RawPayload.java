/*
 * Keeps the full byte array as the payload while passing only its first 25 bytes to the base
 * class.
 */
package unnamed;

import java.util.Arrays;

public final class RawPayload extends BytePayload {
    public final byte[] data;
    public RawPayload(byte[] data) {
        super(Arrays.copyOfRange(data, 0, 25));
        this.data = data;
    }

    @Override
    public final byte[] getPayload() {
        return this.data;
    }
}
