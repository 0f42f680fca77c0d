package unnamed;

public final class RetryContinuation extends ContinuationBase {
    public Object lastResult;
    public int label;
    public Object result;
    public ValueMapper2 savedValue;
    public final RetryOperation owner;

    public RetryContinuation(RetryOperation owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        // Set the high bit of the label before re-entering the suspending call.
        this.label |= 0x80000000;
        return this.owner.execute(null, this);
    }
}
