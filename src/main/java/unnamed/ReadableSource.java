/*
 * Closeable source that is read in byte counts into an ObjectOrigin sink and exposes its
 * TimeoutPolicy.
 */
package unnamed;

import java.io.Closeable;

public interface ReadableSource extends Closeable {
   long read(ObjectOrigin sink, long byteCount);

   TimeoutPolicy timeout();
}
