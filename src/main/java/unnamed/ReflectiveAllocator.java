/*
 * Allocator that creates an instance by invoking a stored Method on a stored receiver, passing the
 * requested Class as the only argument. When IconCache.getTypeName returns a name for the type,
 * the Method is not invoked. That name goes to MultiTypeAdapter.throwAssertion instead.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends UnsafeAllocator {
    public final Object instance;
    public final Method method;

    public ReflectiveAllocator(Method method, Object obj) {
        this.method = method;
        this.instance = obj;
    }

    @Override
    public final Object newInstance(Class type) throws InvocationTargetException, IllegalAccessException {
        String typeName = IconCache.getTypeName(type);
        if (typeName == null) {
            return method.invoke(instance, new Object[]{type});
        }
        MultiTypeAdapter.throwAssertion("UnsafeAllocator is used for non-instantiable type: ".concat(typeName));
        return null;
    }
}
