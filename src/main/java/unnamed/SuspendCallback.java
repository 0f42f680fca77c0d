/*
 * Continuation for a suspending call into HashUtils.compute: when resumed, it stores the result,
 * sets the top bit of label, calls compute again with itself, and returns the suspended marker.
 */
package unnamed;

public final class SuspendCallback extends BaseContinuation {
    public int label;
    public Object score;

    public SuspendCallback(ValueContext titleContext) {
        super(titleContext);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.score = object;
        this.label |= Integer.MIN_VALUE;
        HashUtils.compute((ArrayObject) null, (SuspendCallback) this);
        return SuspendMarker.COROUTINE_SUSPENDED;
    }
}
