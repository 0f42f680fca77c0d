/*
 * Dynamic-proxy handler that ignores which interface method was invoked and what arguments it got.
 * Every call becomes a call to one static method, taking the application plus the current values
 * of a static int field and a static boolean field. The fields are read on each call, so later
 * changes to them show up. The target's return value becomes the proxy call's result, and its
 * exceptions arrive wrapped in InvocationTargetException.
 */
package unnamed;

import com.tordatia.appmanager.ApplicationMain;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionProxyHandler implements InvocationHandler {
    public final ApplicationMain application;
    public final Method targetMethod;
    public final Field intField;
    public final Field boolField;

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws
            IllegalAccessException, InvocationTargetException {
        // Forwards every call to a static method, reading its arguments from static fields.
        return this.targetMethod.invoke(null, this.application,
                intField.getInt(null),
                boolField.getBoolean(null));
    }

    public ReflectionProxyHandler(Method targetMethod, ApplicationMain application,
                                  Field intField, Field boolField) {
        this.targetMethod = targetMethod;
        this.application = application;
        this.intField = intField;
        this.boolField = boolField;
    }
}
