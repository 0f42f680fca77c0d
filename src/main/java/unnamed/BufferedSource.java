/*
 * Declares a buffered byte source that can be read both as a Source and as a ReadableByteChannel.
 * It offers typed reads (integers, hex longs, UTF-8 text, lines, byte strings), search, selection
 * and skip/require. The count-based and fixed-width reads declare EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    InputStream inputStream();

    long indexOf(ObjectOrigin byteString);

    Element2 readByteString(long byteCount) throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    int readInt() throws EOFException;

    short readShort() throws EOFException;

    String readString(Charset charset);

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Line() throws EOFException;

    int select(ArrayBackedList options);

    void skip(long byteCount) throws EOFException;

    void require(long byteCount) throws EOFException;

    byte readByte() throws EOFException;
}
