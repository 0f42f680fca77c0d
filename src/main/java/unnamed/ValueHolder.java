/*
 * Serializable holder of one value whose flag is always false and arity always 2. Equality
 * compares the value through ErrorReporter.areEqual plus flag and arity, and toString delegates to
 * LambdaRenderer.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class ValueHolder implements Countable, Serializable {
   public final Object value;
   public final boolean flag;
   public final int arity;

   public ValueHolder(Object value) {
      this.value = value;
      this.flag = false;
      this.arity = 2;
   }

   @Override
   public final int count() {
      return 2;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof ValueHolder)) {
         return false;
      }
      ValueHolder valueHolder = (ValueHolder) obj;
      if (!ErrorReporter.areEqual(this.value, valueHolder.value) || !AtomicReference.class.equals(AtomicReference.class)) {
         return false;
      }
      if (this.flag != valueHolder.flag) {
         return false;
      }
      return this.arity == valueHolder.arity;
   }

   @Override
   public final int hashCode() {
      // Folds the value's hash, 0 for null, into a chain of multiplications by 31 with fixed
      // constants; 1231 and 1237 are the constants Boolean.hashCode uses for true and false.
      return ((((((((((AtomicReference.class.hashCode() + ((this.value != null ? this.value.hashCode() : 0) * 31)) * 31) + 113762) * 31) - 869290769) * 31) + (this.flag ? 1231 : 1237)) * 31) + 2) * 31) + this.arity;
   }

   @Override
   public final String toString() {
      ReflectionSupport.factory.getClass();
      return LambdaRenderer.render(this);
   }
}
