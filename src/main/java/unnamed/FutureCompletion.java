/*
 * Job-bound handler that resumes the stored continuation with the job's state. A FailedState
 * becomes a failure result built from its cause. Any other state passes through
 * ShellUtils.unwrapResult.
 */
package unnamed;

public final class FutureCompletion extends JobBoundCoroutine {

    public final AwaitContinuation completer;

    public FutureCompletion(AwaitContinuation continuation) {
        this.completer = continuation;
    }

    @Override
    public final boolean isCompleted() {
        return false;
    }

    @Override
    public final void cancel(Throwable t) {
        // The Throwable argument is not consulted; the outcome comes only from the job's current
        // state.
        Object state = this.getJob().getState();
        if (state instanceof FailedState) {
            this.completer.resumeWith(ResultUtils.createFailure(((FailedState) state).cause));
            return;
        }
        this.completer.resumeWith(ShellUtils.unwrapResult(state));
    }
}
