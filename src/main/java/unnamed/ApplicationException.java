/*
 * Checked exception carrying only a message; callers must declare or catch it.
 */
package unnamed;

public final class ApplicationException extends Exception {
   public ApplicationException(String message) {
      super(message);
   }
}
