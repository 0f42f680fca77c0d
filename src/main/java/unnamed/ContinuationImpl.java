/*
 * Stores the state of a suspended call into AppHelper.resolve and re-enters that method when
 * resumed.
 */
package unnamed;

public final class ContinuationImpl extends Continuation {
    public final AppHelper owner;
    public AppHelper helper;
    public ScopeState current;
    public Object result;
    public ValueMapper2 mapper;
    public int label;

    public ContinuationImpl(AppHelper appHelper, Continuation continuation) {
        super(continuation);
        this.owner = appHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored and the high bit of label is set before resolve is called
        // again with this same continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        AppHelper owner = this.owner;
        return owner.resolve(null, this);
    }
}
