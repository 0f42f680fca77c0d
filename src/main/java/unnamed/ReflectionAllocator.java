/*
 * Asks TypeChecks for a reason the class cannot be created and, if one is returned, fails with an
 * unsupported-operation error that includes it. Otherwise it calls the stored method through
 * reflection with the class and Object.class.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Allocates instances by reflectively invoking an allocation method.
 */
public final class ReflectionAllocator extends ObjectAllocator {

  public final Method allocateInstanceMethod;

  public ReflectionAllocator(Method allocateInstanceMethod) {
    this.allocateInstanceMethod = allocateInstanceMethod;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
    String unsuitability = TypeChecks.checkInstantiable(cls);
    if (unsuitability != null) {
      ExceptionHelper.throwUnsupported("UnsafeAllocator is used for non-instantiable type: ".concat(unsuitability));
      return null;
    }
    // Because the target is null, the stored method must be static; any exception it throws
    // arrives wrapped in InvocationTargetException.
    return allocateInstanceMethod.invoke(null, new Object[]{cls, Object.class});
  }
}
