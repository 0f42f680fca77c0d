/*
 * Continuation frame for DefaultSettingsTransform.runSuspend. Resuming stores the result, sets the
 * sign bit of label, and calls runSuspend again with this frame.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final DefaultSettingsTransform this$0;
    public Object result;

    public ResumableContinuation(DefaultSettingsTransform defaultSettingsTransform, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = defaultSettingsTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runSuspend(null, this);
    }
}
