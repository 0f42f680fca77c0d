/*
 * Empty coroutine context singleton: it holds no elements, so get finds nothing, fold returns the
 * seed unchanged, and plus yields the other context itself.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
   public static final EmptyContext INSTANCE = new EmptyContext();

   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final Object fold(Object initial, KotlinProperty operation) {
      return initial;
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      // A null argument throws NullPointerException here instead of being returned.
      context.getClass();
      return context;
   }

   @Override
   public final ContextElement get(ContextKey key) {
      key.getClass();
      return null;
   }

   @Override
   public final CoroutineContext minusKey(ContextKey key) {
      key.getClass();
      return this;
   }

   @Override
   public final String toString() {
      return "EmptyCoroutineContext";
   }
}
