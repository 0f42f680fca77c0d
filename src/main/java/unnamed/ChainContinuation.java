/*
 * Resumes a suspended call into its owner: n stores the incoming result, sets the sign bit of
 * label, and re-enters owner.c with this continuation.
 */
package unnamed;

public final class ChainContinuation extends bl {
    public Object result;
    public int label;
    public final ay0 owner;

    public ChainContinuation(ay0 owner, bl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.c(null, this);
    }
}
