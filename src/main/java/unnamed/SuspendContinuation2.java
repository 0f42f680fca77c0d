/*
 * Stores the result passed back on resume and marks the label before calling ResultUtils.execute
 * again with this object.
 */
package unnamed;

public final class SuspendContinuation2 extends bl
{
    public Object result;
    public int label;
    public Throwable exception;
    
    public SuspendContinuation2(final ValueContext c) {
        super(c);
    }
    
    @Override
    public final Object n(final Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return ResultUtils.execute(null, null, null, this);
    }
}
