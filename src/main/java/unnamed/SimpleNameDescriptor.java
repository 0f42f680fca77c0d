/*
 * Bound property reference whose value is the simple class name of its receiver. reflect returns
 * the object itself.
 */
package unnamed;

public final class SimpleNameDescriptor extends BoundPropertyRef implements NoArgFunction {
    @Override
    public final Object get() {
        return this.receiver.getClass().getSimpleName();
    }

    @Override
    public final ReflectedCallable reflect() {
        return this;
    }

    public SimpleNameDescriptor(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
