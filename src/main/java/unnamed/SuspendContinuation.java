/*
 * Continuation that stores the resumed result, sets the label's sign bit, and re-enters
 * AppManagerHelper.collectWithCause with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public int label;
    public ValueHolder2 completion;
    public Object result;

    public SuspendContinuation(ValueContext $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return AppManagerHelper.collectWithCause(null, null, this);
    }
}
