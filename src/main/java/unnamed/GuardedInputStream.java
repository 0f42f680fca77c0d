/*
 * Wraps an input stream together with a list of objects. Reads pass through to the wrapped stream,
 * but any read that returns data while the list is non-empty throws instead. close walks the list
 * before closing the wrapped stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class GuardedInputStream extends ForwardingInputStream {
    /**
     * Set to 0 in the static block.
     */
    public static final int NONE;
    public final ArrayList closeables;

    static {
        NONE = 0;
    }

    public GuardedInputStream(InputStream inputStream, ArrayList closeables) {
        super(inputStream);
        this.closeables = closeables;
    }

    @Override
    public final void close() {
        try {
            ArrayList arrayList = closeables;
            int i = arrayList.size();
            for (int i2 = 0; i2 < i; i2++) {
                Object closeable = arrayList.get(i2);
                if (closeable != null) {
                    Failures.raise();
                    return;
                }
                // null entries are skipped
                try {
                    throw null;
                } catch (Throwable ignored) {
                }
            }
            super.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int read() throws IOException {
        int read = in.read();
        // End of stream (-1) returns without checking the list; with one element in it, a read of
        // 65 throws while a read of -1 is returned.
        if (read != -1) {
            Iterator iterator = closeables.iterator();
            boolean hasNext = iterator.hasNext();
            if (hasNext)
                throw StringUtils.unexpectedElement(iterator);
        }
        return read;
    }

    @Override
    public final int read(byte[] b) throws IOException {
        int read = in.read(b);
        if (read != -1) {
            Iterator iterator = closeables.iterator();
            boolean hasNext = iterator.hasNext();
            if (hasNext)
                throw StringUtils.unexpectedElement(iterator);
        }
        return read;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int read = in.read(b, off, len);
        // A call with len 0 returns 0, which is not -1, so it also throws when the list is
        // non-empty.
        if (read != -1) {
            Iterator iterator = closeables.iterator();
            boolean hasNext = iterator.hasNext();
            if (hasNext)
                throw StringUtils.unexpectedElement(iterator);
        }
        return read;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
