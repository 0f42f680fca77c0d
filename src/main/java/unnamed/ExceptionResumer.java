/*
 * Function bound to a receiver: apply cancels the receiver's coroutine with the given Throwable
 * and returns Unit.
 */
package unnamed;

public final class ExceptionResumer extends BoundFunctionReference implements UnaryFunction {
    @Override
    public final Object apply(Object o) {
        Throwable th = (Throwable) o;
        ((JobBoundCoroutine) this.receiver).cancel(th);
        return KotlinUnit.INSTANCE;
    }

    public ExceptionResumer(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2, i3);
    }
}
