/*
 * Streams one element's payload out of a ring-buffer file, starting just past the element's 4-byte
 * header. Positions wrap at the end of the buffer through wrapPosition. position and remaining
 * advance together on every read, so the stream ends once the element's length in bytes has been
 * consumed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class QueueFileInputStream extends InputStream {
    public int position;
    public final RingBufferFile queueFile;
    public int remaining;

    public QueueFileInputStream(RingBufferFile queueFile, TextRange element) {
        this.queueFile = queueFile;
        // Element data starts after its 4-byte length header
        this.position = queueFile.wrapPosition(element.position + 4);
        this.remaining = element.length;
    }

    @Override
    public final int read() throws IOException {
        RingBufferFile file = this.queueFile;
        RandomAccessFile randomAccessFile = file.file;
        // At the end, returns -1 without touching the file.
        if (this.remaining == 0) {
            return -1;
        }
        // Seeks before every byte, because the read position is tracked here rather than by the
        // file pointer.
        randomAccessFile.seek(this.position);
        int read = randomAccessFile.read();
        this.position = file.wrapPosition(this.position + 1);
        this.remaining--;
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (buffer == null) {
            NullErrors.raise("buffer");
            return 0;
        }
        // OR-ing offset and length gives a negative result if either is negative. The second test
        // rejects ranges that run past the array's end.
        if ((offset | length) < 0 || length > buffer.length - offset) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int available = this.remaining;
        if (available <= 0) {
            return -1;
        }
        // Clamps the request to what is left. With 10 bytes left, a request for 64 reads 10, and
        // the next call returns -1.
        if (length > available) {
            length = available;
        }
        this.queueFile.readAt(this.position, buffer, offset, length);
        this.position = this.queueFile.wrapPosition(this.position + length);
        this.remaining -= length;
        return length;
    }
}
