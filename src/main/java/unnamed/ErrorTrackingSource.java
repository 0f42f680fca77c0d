/*
 * Overrides q to call the delegate's q with the sink and a fixed 8192, ignoring byteCount; any
 * IOException is stored on the owning WrappingInputStream before the original exception is
 * rethrown unchanged.
 */
package unnamed;

import java.io.IOException;

public final class ErrorTrackingSource extends kz {
   public final WrappingInputStream owner;

   public ErrorTrackingSource(WrappingInputStream owner, pe delegate) {
      super(delegate);
      this.owner = owner;
   }

   @Override
   public final long q(ObjectOrigin sink, long byteCount) {
      try {
         return this.p.q(sink, 8192L);
      } catch (Exception e) {
         // the delegate may throw IOException without declaring it; remember it on the owner
         if (e instanceof IOException) {
            this.owner.ioException = (IOException) e;
         }
         throw ErrorTrackingSource.<RuntimeException>rethrow(e);
      }
   }

   /**
    * The unchecked generic cast lets a checked exception be thrown without a throws clause; the
    * return type only lets callers write throw.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
