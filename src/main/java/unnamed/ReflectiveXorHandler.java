package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveXorHandler implements InvocationHandler {
    public final Field xorKeyField;
    public final Method xorMethod;

    /**
     * Both members are used statically, so each invoke passes null as the target object.
     */
    public ReflectiveXorHandler(Field xorKeyField, Method xorMethod) {
        this.xorKeyField = xorKeyField;
        this.xorMethod = xorMethod;
    }

    // Reads the static key, passes it with 16 to the static method and XORs the result with the key.
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        final int encryptedMethodArg = xorKeyField.getInt(/* obj = */ null);
        final int encryptedXorResult = (int) xorMethod.invoke(
                /* obj = */ null,
                /* args = */ encryptedMethodArg,
                /* args = */ 16);
        // The short cast keeps only the low 16 bits of the XOR.
        return (short) (encryptedMethodArg ^ encryptedXorResult);
    }
}
