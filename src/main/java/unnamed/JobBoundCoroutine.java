/*
 * List node tied to a JobController through the job field, which must be set before getJob,
 * getParent, dispose or toString run. Disposing unlinks the node from that job. The node always
 * reports itself active and has no completion handle.
 */
package unnamed;

public abstract class JobBoundCoroutine extends LinkedListNode implements Disposable, ActiveState2 {
    public JobController job;

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final HandlerList getCompletionHandle() {
        return null;
    }

    public JobParent getParent() {
        return getJob();
    }

    @Override
    public final void dispose() {
        getJob().removeNode(this);
    }

    public final JobController getJob() {
        JobController job = this.job;
        if (job == null) {
            ErrorReporter.throwUninitialized("job");
            // Reached only if the helper returns without throwing. The throw then raises a
            // NullPointerException, so getJob never returns null.
            throw null;
        } else {
            return job;
        }
    }

    public abstract void cancel(Throwable cause);

    public abstract boolean isCompleted();

    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + "@" + Objects2.hexAddress(this) + "[job@" + Objects2.hexAddress(this.getJob()) + "]";
    }
}
