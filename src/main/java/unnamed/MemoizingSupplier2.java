/*
 * Lazily computes a value from a delegate Provider2 on the first get call and returns the cached
 * value afterwards, using double-checked locking.
 */
package unnamed;

import java.util.Objects;

public final class MemoizingSupplier2 implements Provider2 {
   public volatile Provider2 delegate;
   public volatile boolean initialized;
   public Object value;

   @Override
   public final Object get() {
      // value is written before the volatile initialized flag, so a thread that reads the flag as
      // true also sees value; the second check inside the lock stops two threads from both calling
      // the delegate.
      if (!this.initialized) {
         synchronized(this) {
            if (!this.initialized) {
               Provider2 t = this.delegate;
               Objects.requireNonNull(t);
               Object result = t.get();
               this.value = result;
               this.initialized = true;
               // Dropping the delegate releases it, and toString then shows the returned value
               // instead.
               this.delegate = null;
               return result;
            }
         }
      }

      return this.value;
   }

   @Override
   public final String toString() {
      Object o = this.delegate;
      if (o == null) {
         String returned = String.valueOf(this.value);
         o = (new StringBuilder(25 + returned.length())).append("<supplier that returned ").append(returned).append(">").toString();
      }

      String description = String.valueOf(o);
      return (new StringBuilder(19 + description.length())).append("Suppliers.memoize(").append(description).append(")").toString();
   }
}
