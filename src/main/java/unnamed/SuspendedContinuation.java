/*
 * Continuation whose n saves the result, sets the sign bit of label, and re-enters owner.r with
 * itself.
 */
package unnamed;

public final class SuspendedContinuation extends bl {
    public Object result;
    public int label;
    public wy cachedValue;
    public final g5 owner;

    public SuspendedContinuation(g5 owner, bl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // The OR keeps the lower bits: a label of 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.owner.r(null, this);
    }
}
