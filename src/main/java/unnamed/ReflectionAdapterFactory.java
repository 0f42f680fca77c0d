/*
 * Gson type adapter factory that decides, per raw type, whether serialization or deserialization
 * is skipped. It returns an adapter only when at least one direction is excluded, and returns null
 * otherwise so that Gson tries other factories.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ReflectionAdapterFactory implements TypeAdapterFactory, Cloneable {
   public static final ReflectionAdapterFactory INSTANCE = new ReflectionAdapterFactory();
   public final List deserializationStrategies;
   public final List serializationStrategies = Collections.EMPTY_LIST;

   public ReflectionAdapterFactory() {
      List strategies = this.serializationStrategies;
      this.deserializationStrategies = strategies;
   }

   @Override
   public final TypeAdapter create(Gson gson, TypeToken type) {
      Class rawType = type.rawType;
      boolean skipSerialize = this.isExcluded(rawType, true);
      boolean skipDeserialize = this.isExcluded(rawType, false);
      // Example: a non-static local class is excluded for deserialization only, so skipDeserialize
      // is true and an adapter is returned.
      return !skipSerialize && !skipDeserialize ? null : new ReflectiveTypeAdapter(this, skipDeserialize, skipSerialize, gson, type);
   }

   public final boolean isExcluded(Class type, boolean serialize) {
      // Only deserialization rejects non-static anonymous or local classes, and enums are exempt
      // from this check.
      if (!serialize && !Enum.class.isAssignableFrom(type)) {
         Objects2 defaults = ReflectionHelper.defaults;
         if (!Modifier.isStatic(type.getModifiers()) && (type.isAnonymousClass() || type.isLocalClass())) {
            return true;
         }
      }

      List strategies;
      if (serialize) {
         strategies = this.serializationStrategies;
      } else {
         strategies = this.deserializationStrategies;
      }

      // Both strategy lists are the empty list set at construction, so this path returns false.
      Iterator iterator = strategies.iterator();
      if (iterator.hasNext()) {
         throw StringUtils.iteratorError(iterator);
      } else {
         return false;
      }
   }

   @Override
   public final Object clone() {
      try {
         // Object.clone makes a shallow copy that shares the strategy lists.
         ReflectionAdapterFactory copy = (ReflectionAdapterFactory)super.clone();
         return copy;
      } catch (CloneNotSupportedException e) {
         MultiTypeAdapter.throwAssertion(e);
         return null;
      }
   }
}
