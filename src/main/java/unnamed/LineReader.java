package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * A simple reader of input stream data that reads individual lines.
 */
public final class LineReader implements Closeable {
    public final FileInputStream inputStream;
    public final Charset charset;

    /*
     * Only the monitor of inputStream is used for synchronization.
     */

    public byte[] buffer;

    public int bufferLimit;

    public int bufferPos;

    /**
     * A null charset throws NullPointerException. Any charset other than
     * CharsetUtil.defaultCharset is rejected.
     */
    public LineReader(FileInputStream in, Charset charset) {
        if (charset == null) {
            throw null;
        }
        if (!charset.equals(CharsetUtil.defaultCharset)) {
            MultiTypeAdapter.throwIllegalArgumentMessage("Unsupported encoding");
            throw null;
        }
        this.inputStream = in;
        this.charset = charset;
        // A null buffer marks the reader as closed, for both close and readLine.
        this.buffer = new byte[8192];
    }

    /**
     * Closes the reader by closing the underlying InputStream and marking this
     * reader as closed.
     *
     * @throws IOException for errors when closing the underlying InputStream.
     */
    @Override
    public final void close() throws IOException {
        synchronized (inputStream) {
            // A second close is a no-op, so the stream is closed only once.
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }

    /**
     * Reads the next line of text data from the underlying stream.
     *
     * @return the string containing the contents of the line, excluding any
     * line-termination characters.
     * @throws IOException for underlying {@code InputStream} errors, for attempts to
     *                     read from a closed stream and, as {@code EOFException},
     *                     at the end of the stream.
     */
    public final String readLine() throws IOException {
        synchronized (inputStream) {
            // Read more data if we are at the end of the buffered data.
            // A bufferLimit of -1 left behind by a failed read counts as
            // empty as well, so reading again is attempted in that case.
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (bufferPos >= bufferLimit) {
                int result = inputStream.read(buffer, 0, buffer.length);
                if (result == -1) {
                    throw new EOFException();
                }
                bufferPos = 0;
                bufferLimit = result;
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = bufferPos; i != bufferLimit; ++i) {
                if (buffer[i] == '\n') {
                    // A CR directly before the LF is dropped, so "ab\r\n" yields "ab". Only a CR
                    // inside the current line is checked.
                    int lineEnd = (i != bufferPos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, bufferPos, lineEnd - bufferPos, charset.name());
                    bufferPos = i + 1;
                    return res;
                }
            }
            // Let's anticipate up to 80 characters on top of those already read.
            CharsetStringOutputStream out = new CharsetStringOutputStream(this, bufferLimit - bufferPos + 80);
            while (true) {
                // Copies the unterminated tail before the next read overwrites the buffer.
                out.write(buffer, bufferPos, bufferLimit - bufferPos);
                // Mark unterminated line in case the read throws EOFException or IOException.
                bufferLimit = -1;
                int result = inputStream.read(buffer, 0, buffer.length);
                // At end of stream the partial line is discarded and EOFException is thrown, so a
                // last line without LF is never returned.
                if (result == -1) {
                    throw new EOFException();
                }
                bufferPos = 0;
                bufferLimit = result;
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = 0; i != bufferLimit; ++i) {
                    if (buffer[i] == '\n') {
                        // bufferPos is 0 here, so this skips an empty write when LF is the first
                        // byte read.
                        if (i != bufferPos) {
                            out.write(buffer, bufferPos, i - bufferPos);
                        }
                        bufferPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
