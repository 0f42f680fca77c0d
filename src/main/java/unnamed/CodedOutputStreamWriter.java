package unnamed;

import com.google.android.gms.internal.measurement.zzacy;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes values into an internal buffer that is written to an {@link OutputStream} whenever it
 * runs out of room.
 */
public final class CodedOutputStreamWriter extends CodedByteOutput {
    public final OutputStream out;
    public final byte[] buffer;
    public final int limit;
    public int position;

    public CodedOutputStreamWriter(OutputStream out, int bufferSize) {
        if (out == null) {
            ErrorHelper.throwNullPointer("out");
            throw null;
        }

        this.out = out;
        if (bufferSize < 0) {
            ArgumentErrors.throwIllegalArgumentMessage("bufferSize must be >= 0");
            throw null;
        }
        // At least 20 bytes, so any single reservation made through ensureRoom (the largest asked
        // for is 20) fits once the buffer has been flushed.
        this.buffer = new byte[Math.max(bufferSize, 20)];
        this.limit = buffer.length;
    }

    /**
     * Flushes only when fewer than length bytes are free. After a flush the whole buffer is free,
     * so length must not exceed limit or later writes can run past the array.
     */
    public final void ensureRoom(int length) throws IOException {
        if (limit - position < length) flushBuffer();
    }

    /**
     * If the stream throws, position is left as it was and the buffered bytes are kept.
     */
    public final void flushBuffer() throws IOException {
        out.write(buffer, 0, position);
        position = 0;
    }

    /**
     * Writes 7 bits per byte, lowest group first, with the high bit set on every byte but the
     * last. For example, 300 becomes 0xAC 0x02. The unsigned shift makes a negative int end after
     * 5 bytes. The caller must already have reserved that room.
     */
    public final void writeVarint32(int value) {
        if (CodedByteOutput.useUnsafe) {
            while (true) {
                // No bits remain above the low seven, so this is the last byte and its high bit
                // stays clear.
                if ((value & ~0x7F) == 0) {
                    int pos = position;
                    position = pos + 1;
                    //noinspection UnnecessaryExplicitNumericCast
                    UnsafeBytes.putByte(buffer, pos, (byte) value);
                    return;
                } else {
                    int pos = position;
                    position = pos + 1;
                    UnsafeBytes.putByte(buffer, pos, (byte) ((value & 0x7F) | 0x80));
                    value >>>= 7;
                }
            }
        } else {
            while (true) {
                if ((value & ~0x7F) == 0) {
                    int pos = position;
                    //noinspection UnnecessaryExplicitNumericCast
                    buffer[pos] = (byte) value;
                    position = pos + 1;
                    return;
                } else {
                    int pos = position;
                    buffer[pos] = (byte) ((value & 0x7F) | 0x80);
                    position = pos + 1;
                    value >>>= 7;
                }
            }
        }
    }

    @Override public final void writeByteArray(final byte[] value, final int offset, final int length)
            throws IOException {
        writeRawBytes(value, offset, length);
    }

    @Override public final void writeTag(final int fieldNumber, final int wireType) throws IOException {
        writeUInt32NoTag(fieldNumber << 3 | wireType);
    }

    @Override public final void writeInt32Field(final int fieldNumber, final int value)
            throws IOException {
        // 20 bytes cover a tag of up to 5 bytes plus a sign-extended value of up to 10 bytes.
        ensureRoom(20);
        // Wire type 0 (varint), so the tag is just the shifted field number.
        writeVarint32(fieldNumber << 3);
        if (value >= 0) {
            writeVarint32(value);
        } else {
            // Must sign-extend.
            writeVarint64(value);
        }
    }

    @Override public final void writeUInt32Field(final int fieldNumber, final int value)
            throws IOException {
        ensureRoom(20);
        writeVarint32(fieldNumber << 3);
        writeVarint32(value);
    }

    @Override public final void writeFixed32Field(final int fieldNumber, final int value)
            throws IOException {
        // Room for a tag of up to 5 bytes plus the 4 payload bytes.
        ensureRoom(14);
        // Wire type 5 marks a fixed32 payload.
        writeVarint32(fieldNumber << 3 | 5);
        writeFixed32LE(value);
    }

    @Override public final void writeInt64Field(final int fieldNumber, final long value)
            throws IOException {
        ensureRoom(20);
        writeVarint32(fieldNumber << 3);
        writeVarint64(value);
    }

    @Override public final void writeFixed64Field(final int fieldNumber, final long value)
            throws IOException {
        // Wire type 1 marks a fixed64 payload; 18 bytes cover a 5-byte tag plus 8 payload bytes.
        ensureRoom(18);
        writeVarint32(fieldNumber << 3 | 1);
        writeFixed64LE(value);
    }

    @Override public final void writeBoolField(final int fieldNumber, final boolean value)
            throws IOException {
        // A tag of up to 5 bytes plus one byte holding 0 or 1.
        ensureRoom(11);
        writeVarint32(fieldNumber << 3);
        byte[] buffer = this.buffer;
        final int pos = position;
        buffer[pos] = value ? (byte) 1 : (byte) 0;
        position = pos + 1;
    }

    @Override public final void writeStringField(final int fieldNumber, final String value)
            throws IOException {
        // Wire type 2 marks a length-delimited field.
        writeUInt32NoTag(fieldNumber << 3 | 2);
        writeStringNoTag(value);
    }

    @Override public final void writeMessageField(final int fieldNumber, final ByteChunk value)
            throws IOException {
        writeUInt32NoTag(fieldNumber << 3 | 2);
        writeMessageNoTag(value);
    }

    @Override public final void writeMessageNoTag(ByteChunk value) throws IOException {
        // The prefix must equal the number of bytes value.writeTo emits, or readers lose their
        // place in the stream.
        writeUInt32NoTag(value.size());
        value.writeTo(this);
    }

    /**
     * Writes length as a varint, then the first length bytes of value. No tag is written.
     */
    @Override public final void writeByteArrayField(final int length, final byte[] value)
            throws IOException {
        writeUInt32NoTag(length);
        writeRawBytes(value, 0, length);
    }

    @Override public final void writeLiteNoTag(LiteMessage message) throws IOException {
        // Any other LiteMessage implementation fails here with ClassCastException.
        GeneratedLiteMessage m = (GeneratedLiteMessage) message;
        writeUInt32NoTag(m.getSerializedSize());
        m.writeTo(this);
    }

    /**
     * Write a single byte.
     */
    @Override public final void writeByteNoTag(final byte value) throws IOException {
        // Flushes only when the buffer is completely full, so every call stores exactly one byte.
        if (position == limit) flushBuffer();
        buffer[position++] = value;
    }

    /**
     * Write an {@code int32} value without tag; negative values are sign-extended to 64 bits.
     */
    @Override public final void writeInt32NoTag(final int value) throws IOException {
        // A negative int32 takes the sign-extended path and is written as a 10-byte varint.
        if (value >= 0) writeUInt32NoTag(value);
        else writeInt64NoTag(value);
    }

    /**
     * Write a {@code uint32} varint without tag.
     */
    @Override public final void writeUInt32NoTag(final int value) throws IOException {
        ensureRoom(5);
        writeVarint32(value);
    }

    /**
     * Write a little-endian {@code fixed32} value without tag.
     */
    @Override public final void writeFixed32NoTag(final int value) throws IOException {
        ensureRoom(4);
        writeFixed32LE(value);
    }

    /**
     * Write an {@code int64} varint without tag.
     */
    @Override public final void writeInt64NoTag(final long value) throws IOException {
        ensureRoom(10);
        writeVarint64(value);
    }

    /**
     * Write a little-endian {@code fixed64} value without tag.
     */
    @Override public final void writeFixed64NoTag(final long value) throws IOException {
        ensureRoom(8);
        writeFixed64LE(value);
    }

    /**
     * Write a string as its UTF-8 length followed by its UTF-8 bytes.
     */
    @Override public final void writeStringNoTag(final String value) throws IOException {
        // UTF-8 byte length of the string is at least its UTF-16 code unit length (value.length()),
        // and at most 3 times of it. We take advantage of this in both branches below.
        final int maxLength = value.length() * 3;
        // Worked example: a 100-char string gives maxLength 300, a 2-byte prefix, and 302 bytes in
        // the worst case.
        final int maxLengthVarIntSize = computeUInt32SizeNoTag(maxLength);
        final int maxTotalEncodedStrSize = maxLengthVarIntSize + maxLength;
        // Even an empty buffer could not hold the worst case here.
        if (maxTotalEncodedStrSize > limit) {
            // The byte[] buffer is not big enough to hold the encoded string + its varint size. Thus,
            // we need to allocate an intermediate byte[] buffer to encode string first and directly
            // write it onto the OutputStream.
            byte[] encodedValue = new byte[maxLength];
            int actualEncodedStrLen = Utf8Codec.encode(value, encodedValue, 0, maxLength);
            writeUInt32NoTag(actualEncodedStrLen);
            writeRawBytes(encodedValue, 0, actualEncodedStrLen);
            return;
        }

        // Fast path: The byte[] buffer is big enough to hold the encoded string + its varint size.
        // However, there may be insufficient space left. Hence we flush to the OutputStream as
        // needed before continuing.
        if (maxTotalEncodedStrSize > limit - position) flushBuffer(); // Flush

        // Optimize for the case where we know the varint size of the UTF-8 string without the
        // need for going through the string.
        final int actualValueLength = CodedByteOutput.computeUInt32SizeNoTag(value.length());
        final int oldPosition = position;
        try {
            final int actualLength;
            // The real UTF-8 length lies between value.length() and three times it. When both
            // bounds need the same varint size, the real length does too. So the prefix slot is
            // skipped, the string is encoded after it, and the prefix is filled in afterwards. For
            // example, 10 chars give bounds 10 and 30, both 1-byte prefixes.
            if (actualValueLength == maxLengthVarIntSize) {
                // The size varint at the start of the output has the maxLengthVarIntSize bytes. Thus, we
                // actually knows the encoded string size (without the size varint) precisely at this point.
                position = oldPosition + actualValueLength;
                final int newPosition = Utf8Codec.encode(value, buffer, position, limit - position);
                // Step back to fill the prefix slot, then jump to the end of the encoded string.
                position = oldPosition;
                actualLength = newPosition - oldPosition - actualValueLength;
                writeVarint32(actualLength);
                position = newPosition;
            } else {
                // The varint sizes differ, so the exact encoded length is computed first and
                // written ahead of the string.
                actualLength = Utf8Codec.encodedLength(value);
                writeVarint32(actualLength);
                position = Utf8Codec.encode(value, buffer, position, actualLength);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Report running out of buffer space as an encoding failure.
            throw new zzacy(e);
        }
    }

    /**
     * Same layout as writeVarint32 but up to 10 bytes. Negative longs always take all 10. The
     * caller must have reserved the room.
     */
    public final void writeVarint64(long value) {
        if (CodedByteOutput.useUnsafe) {
            while (true) {
                if ((value & ~0x7FL) == 0) {
                    int pos = position;
                    position = pos + 1;
                    UnsafeBytes.putByte(buffer, pos, (byte) value);
                    return;
                } else {
                    int pos = position;
                    position = pos + 1;
                    UnsafeBytes.putByte(buffer, pos, (byte) (((int) value & 0x7F) | 0x80));
                    value >>>= 7;
                }
            }
        } else {
            while (true) {
                if ((value & ~0x7FL) == 0) {
                    int pos = position;
                    buffer[pos] = (byte) value;
                    position = pos + 1;
                    return;
                } else {
                    int pos = position;
                    buffer[pos] = (byte) (((int) value & 0x7F) | 0x80);
                    position = pos + 1;
                    value >>>= 7;
                }
            }
        }
    }

    /**
     * Little-endian, lowest byte first, so 0x12345678 becomes 78 56 34 12. The caller must have
     * reserved 4 bytes.
     */
    public final void writeFixed32LE(final int value) {
        int pos = position;
        buffer[pos] = (byte) value;
        buffer[pos + 1] = (byte) (value >> 8);
        buffer[pos + 2] = (byte) (value >> 16);
        buffer[pos + 3] = (byte) (value >> 24);
        position = pos + 4;
    }

    /**
     * Little-endian over 8 bytes, lowest byte first. The caller must have reserved them.
     */
    public final void writeFixed64LE(final long value) {
        int pos = position;
        buffer[pos] = (byte) value;
        buffer[pos + 1] = (byte) (value >> 8);
        buffer[pos + 2] = (byte) (value >> 16);
        buffer[pos + 3] = (byte) (value >> 24);
        buffer[pos + 4] = (byte) (value >> 32);
        buffer[pos + 5] = (byte) (value >> 40);
        buffer[pos + 6] = (byte) (value >> 48);
        buffer[pos + 7] = (byte) (value >> 56);
        position = pos + 8;
    }

    /**
     * Three cases: the data fits in the free space; the data fills the buffer and the rest fits
     * after a flush; or the rest is larger than the whole buffer.
     */
    public final void writeRawBytes(final byte[] value, int offset, final int length)
            throws IOException {
        if (limit - position >= length) {
            // We have room in the current buffer.
            System.arraycopy(value, offset, buffer, position, length);
            position += length;
        } else {
            // Write extends past current buffer.  Fill the rest of this buffer and
            // flush.
            final int bytesWritten = limit - position;
            System.arraycopy(value, offset, buffer, position, bytesWritten);
            offset += bytesWritten;
            position = limit;
            flushBuffer();

            // Now deal with the rest.
            // Since we have an output stream, this is our buffer
            // and buffer offset == 0
            final int remaining = length - bytesWritten;
            // A remainder larger than the buffer goes straight to the stream, which leaves
            // position at 0 after the flush.
            if (remaining <= limit) {
                // Fits in new buffer.
                System.arraycopy(value, offset, buffer, 0, remaining);
                position = remaining;
            } else {
                // Write is very big.  Let's do it all at once.
                out.write(value, offset, remaining);
            }
        }
    }
}
