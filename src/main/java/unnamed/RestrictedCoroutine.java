/*
 * Base for continuations that must run with no coroutine context. The constructor rejects any
 * other context, and `getContext` always reports the empty one.
 */
package unnamed;

public abstract class RestrictedCoroutine extends ContinuationBase {
    public RestrictedCoroutine(ValueContext valueContext) {
        super(valueContext);
        // A null context is accepted. Only a non-null context other than `EmptyContext.INSTANCE`
        // fails.
        if (valueContext != null && valueContext.getContext() != EmptyContext.INSTANCE) {
            RequireUtil.fail("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }
}
