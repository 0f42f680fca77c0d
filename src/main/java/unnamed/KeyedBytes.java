/*
 * Writable content holding a byte array under an int key: getKey widens the key to long, no
 * metadata is reported, and writeTo passes the key and bytes to the writer unchanged.
 */
package unnamed;

public final class KeyedBytes extends WritableContent {

    public final byte[] data;
    public final int key;

    public KeyedBytes(int key, byte[] data) {
        this.key = key;
        this.data = data;
    }

    @Override // unnamed.WritableContent
    public final long getKey() {
        return this.key;
    }

    @Override // unnamed.WritableContent
    public final ParsedValue getMetadata() {
        return null;
    }

    @Override // unnamed.WritableContent
    public final void writeTo(ByteWriter byteWriter) {
        byteWriter.writeBytes(this.key, this.data);
    }
}
