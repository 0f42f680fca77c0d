/*
 * Callback that receives a Throwable and, depending on kind, either cancels its target or resumes
 * it with Unit. The Throwable is cast but otherwise unused.
 */
package unnamed;

public final class CancelOnErrorCallback implements Invokable {
    public final int kind;
    public final Object target;

    public CancelOnErrorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable throwable = (Throwable) obj;
                ((Cancellable) this.target).cancel();
                return KotlinUnit.INSTANCE;

            case 1:
                Throwable throwable2 = (Throwable) obj;
                ((Cancellable) this.target).cancel();
                return KotlinUnit.INSTANCE;

            case 2:
                Throwable throwable3 = (Throwable) obj;
                ((Cancellable) this.target).cancel();
                return KotlinUnit.INSTANCE;

            // Any kind other than 0, 1 or 2 casts the target to Resumable rather than Cancellable,
            // so the target's type must match the kind passed in.
            default:
                Throwable throwable4 = (Throwable) obj;
                ((Resumable) this.target).resume(KotlinUnit.INSTANCE);
                return KotlinUnit.INSTANCE;
        }
    }
}
