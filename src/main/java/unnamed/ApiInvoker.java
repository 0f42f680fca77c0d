/*
 * Picks, by variant, how reflective method handling behaves: detecting default methods, invoking
 * them, and naming a parameter in messages. Variant 0 puts default-method calls behind an API
 * level check and always uses the inherited parameter description. Variant 1 prefers the real
 * parameter name when reflection exposes one.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public final class ApiInvoker extends IconCache {
    public final int variant;

    public ApiInvoker(int index) {
        super(20);
        this.variant = index;
    }

    @Override
    public final boolean isDefaultMethod(Method method) {
        switch (this.variant) {
            case 0:
            case 1:
                return method.isDefault();
        }
        return method.isDefault();
    }

    @Override
    public final Object invokeDefault(Method method, Class cls, Object instance, Object[] args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        switch (this.variant) {
            case 0: {
                // Below API 26, variant 0 passes a message to throwUnsupportedWithMessage instead
                // of invoking. Other variants call straight through.
                if (Build.VERSION.SDK_INT >= 26) {
                    return FileReader2.invokeDefaultMethod(method, cls, instance, args);
                }
                MultiTypeHandler.throwUnsupportedWithMessage("Calling default methods on API 24 and 25 is not supported");
                return null;
            }
        }
        return FileReader2.invokeDefaultMethod(method, cls, instance, args);
    }

    @Override
    public String describeParameter(Method method, int index) {
        switch (this.variant) {
            case 0: {
                return super.describeParameter(method, index);
            }
            case 1: {
                // isNamePresent is false unless the class file carries parameter names, and then
                // variant 1 falls back to the superclass wording. For example, a parameter named
                // "id" yields "parameter 'id'".
                Parameter parameter = method.getParameters()[index];
                if (parameter.isNamePresent()) {
                    return "parameter '" + parameter.getName() + "'";
                }
                return super.describeParameter(method, index);
            }
        }
        return super.describeParameter(method, index);
    }
}
