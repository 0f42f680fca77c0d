/*
 * Continuation for a suspended AppHelper.resolve call: it holds the handler and scratch fields,
 * and when resumed it passes itself back into resolve.
 */
package unnamed;

public final class CallbackContinuation extends bl {
    public final AppHelper handler;
    public AppHelper callback;
    public ValueMapper2 session;
    /**
     * n sets the sign bit of this field (Integer.MIN_VALUE).
     */
    public int state;
    public Object result;

    public CallbackContinuation(AppHelper handler, bl continuation) {
        super(continuation);
        this.handler = handler;
    }

    // Stores the result, flags the resumption and re-enters the suspended call.
    @Override
    public final Object n(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return handler.resolve(null, this);
    }
}
