/*
 * Continuation for collecting a StateSource. On resume it stores the incoming result, sets the top
 * bit of labelBits, calls the parent flow's collect with itself, and returns COROUTINE_SUSPENDED
 * whatever collect does.
 */
package unnamed;

public final class SuspendingCollector extends Continuation {
    public StateSource owner;
    public ValueCollector collector;
    public AtomicReferenceHolder stateFlow;
    public ResumeHandle continuation;
    public Object savedValue;
    public Object result;
    public int labelBits;
    public final StateSource parentFlow;

    public SuspendingCollector(StateSource flow, Continuation uic) {
        super(uic);
        this.parentFlow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        labelBits |= Integer.MIN_VALUE;
        parentFlow.collect(null, this);
        return SuspendMarker.COROUTINE_SUSPENDED;
    }
}
