/*
 * Suspension frame that stores a resumed result and hands itself back to its owner.
 */
package unnamed;

public final class ContinuationFrame2 extends Continuation {
    public Object state;
    public Holder pending;
    public Object value;
    public int flags;
    public final Resumer owner;

    public ContinuationFrame2(Resumer resumer, Continuation completion) {
        super(completion);
        this.owner = resumer;
    }

    @Override
    public final Object resume(Object obj) {
        this.value = obj;
        // Sets only the top bit of flags and keeps the lower bits, before owner.continueWith
        // re-enters with this frame.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.continueWith(this);
    }
}
