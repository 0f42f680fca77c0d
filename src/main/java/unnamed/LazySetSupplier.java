/*
 * A supplier that creates a thread-safe set on first demand and fills it with the results of the
 * suppliers in pending. Creation and draining happen under the object's lock, and pending is
 * cleared afterwards. Every call returns a read-only view of the same live set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetSupplier implements ValueSupplier {
   public volatile Set pending;
   public volatile Set values;

   @Override
   public final Object get() {
      // Double-checked lazy creation of the value set.
      if (this.values == null || this.pending != null) {
         synchronized(this) {
            // The second null check inside the lock stops two threads that both passed the outer
            // test from creating and filling the set twice.
            if (this.values == null) {
               this.values = Collections.newSetFromMap(new ConcurrentHashMap<>());
               this.drainPending();
            }
         }
      }

      // The view reflects later additions to the set, but callers cannot change it.
      return Collections.unmodifiableSet(this.values);
   }

   /**
    * Each pending supplier is called once and its result added; pending must be non-null here, and
    * it is nulled afterwards.
    */
   public final synchronized void drainPending() {
      for (ValueSupplier supplier : (Set<ValueSupplier>) this.pending) {
         this.values.add(supplier.get());
      }

      this.pending = null;
   }
}
