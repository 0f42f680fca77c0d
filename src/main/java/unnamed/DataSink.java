/*
 * Closeable, flushable sink whose write takes a source and a byte count, with close and flush
 * redeclared without IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface DataSink extends Closeable, Flushable {
    @Override
    void close();

    void write(ObjectOrigin source, long byteCount);

    @Override
    void flush();

    SinkTimeout timeout();
}
