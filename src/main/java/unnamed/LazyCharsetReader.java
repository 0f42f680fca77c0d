/*
 * Reader over a BufferedSource that builds its InputStreamReader on the first read, with the
 * charset given by CharsetResolver.resolveCharset for the source and the supplied charset. Later
 * reads reuse that reader, and closing goes to whichever object currently owns the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public final class LazyCharsetReader extends Reader {

   public boolean closed;
   public InputStreamReader reader;
   public final BufferedSource source;
   public final Charset charset;

   public LazyCharsetReader(BufferedSource source, Charset charset) {
      super();
      this.source = source;
      this.charset = charset;
   }

   @Override
   public void close() throws IOException {
      this.closed = true;
      // Before any read no reader exists, so the source is closed directly; after a read, closing
      // the reader closes the stream it wraps.
      if (this.reader == null) {
         this.source.close();
      } else {
         this.reader.close();
      }
   }

   @Override
   public int read(char[] buffer, int offset, int count) throws IOException {
      if (buffer == null) {
         throw new NullPointerException();
      } else if (!this.closed) {
         InputStreamReader current = this.reader;
         if (this.reader == null) {
            // The reader is created on first use so the charset is resolved from the source lazily.
            current = new InputStreamReader(this.source.inputStream(), CharsetResolver.resolveCharset(this.source, this.charset));
            this.reader = current;
         }

         return current.read(buffer, offset, count);
      } else {
         MultiTypeHandler.throwIoException("Stream closed");
         return 0;
      }
   }
}
