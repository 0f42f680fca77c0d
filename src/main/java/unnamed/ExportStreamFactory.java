/*
 * Assembles the list of output streams for an export, starting from the caller's stream. With no
 * transformations and no wrappers it returns that stream alone in a list.
 */
package unnamed;

import android.net.Uri;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class ExportStreamFactory {
   public FileSystemAdapter fileSystem;
   public StreamWrapperList wrappers;
   public ArrayList transformations;
   public Uri uri;

   /**
    * A ChainedStream over the raw stream is appended only when adapted streams were collected, and
    * the list is reversed before return, so the last stream added comes first.
    */
   public ArrayList createStreams(OutputStream stream) {
      ArrayList streams = new ArrayList<>();
      streams.add(stream);
      ArrayList transformations = this.transformations;
      if(!transformations.isEmpty()) {
         ArrayList adapted = new ArrayList<>();
         Iterator iterator = transformations.iterator();
         if(iterator.hasNext()) {
            throw StringUtils.unexpectedElement(iterator);
         }

         ChainedStream chained;
         if(!adapted.isEmpty()) {
            chained = new ChainedStream(stream, adapted);
         } else {
            chained = null;
         }

         if(chained != null) {
            streams.add(chained);
         }
      }

      Iterator iterator = this.wrappers.iterator();
      if(!iterator.hasNext()) {
         Collections.reverse(streams);
         return streams;
      }

      if(iterator.next() == null) {
         OutputStream last = (OutputStream)IoUtils.lastElement(streams);
         throw null;
      }

      ErrorUtils.fail();
      return null;
   }
}
