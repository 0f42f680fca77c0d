/*
 * Job-bound step that continues completing a finishing job after a child wait ends, and reports
 * itself as never completed.
 */
package unnamed;

public final class ResumeOnFailure extends JobBoundCoroutine {
    public final CompletingJob owner;
    public final FinishingState node;
    public final ChildNode resumeTarget;
    public final Object resultValue;

    public ResumeOnFailure(CompletingJob owner, FinishingState node, ChildNode resumeTarget, Object resultValue) {
        this.owner = owner;
        this.node = node;
        this.resumeTarget = resumeTarget;
        this.resultValue = resultValue;
    }

    @Override
    public final boolean isCompleted() {
        return false;
    }

    @Override
    public final void cancel(Throwable th) {
        // If no later child can be waited on, the list is closed and searched once more, so a
        // child added just before closing is not missed; only when none remains is the state
        // finalized with the result and completion run.
        ChildNode last = this.resumeTarget;
        ChildNode child = CompletingJob.nextChild(last);
        CompletingJob owner = this.owner;
        FinishingState state = this.node;
        Object obj = this.resultValue;
        if (child == null || !owner.tryWaitForChild(state, child, obj)) {
            state.list.append(new ClosedMarker(2), 2);
            ChildNode childJob = CompletingJob.nextChild(last);
            if (childJob == null || !owner.tryWaitForChild(state, childJob, obj)) {
                owner.afterCompletion(owner.finalizeState(state, obj));
            }
        }
    }
}
