/*
 * Closes one of two resources, picked by kind. Kind 0 is an array of input streams; kind 1 is a
 * raw Inflater, created with nowrap for data without a zlib header.
 */
package unnamed;

import java.io.Closeable;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.Inflater;

public final class CloseableResources implements Closeable {
    public final Object resource;
    public final int kind;

    public CloseableResources(InputStream[] streams) {
        this.kind = 0;
        this.resource = streams;
    }

    public CloseableResources() {
        this.kind = 1;
        this.resource = new Inflater(true);
    }

    @Override
    public final void close() {
        switch (this.kind) {
            case 0:
                InputStream[] streams = (InputStream[]) this.resource;

                // Null entries are skipped and checked close failures are ignored. A
                // RuntimeException is rethrown, which leaves any later streams open.
                for (Closeable c : streams) {
                    Charset ignore = StreamUtils.charset;
                    if (c != null) {
                        try {
                            c.close();
                        } catch (RuntimeException e2) {
                            throw e2;
                        } catch (Exception ignored) {
                        }
                    }
                }
                break;
            case 1:
                ((Inflater) resource).end();
                break;
        }
    }
}
