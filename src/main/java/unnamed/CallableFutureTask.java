/*
 * Adapts a Callable into a runnable, cancellable future. The constructor wraps the callable in a
 * runner held in a volatile field. Both run and done clear that field afterwards, so the runner
 * and callable can be released.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public final class CallableFutureTask extends AbstractCancellableFuture implements RunnableFuture {

    public volatile TaskRunner task;

    public CallableFutureTask(Callable callable) {
        this.task = new CallableTaskRunner(this, callable);
    }

    @Override
    public final void done() {
        TaskRunner localTask;
        // The work is interrupted only when an interrupt was requested. The local copy keeps a
        // concurrent run from clearing the field between the null check and the call.
        if (isInterruptRequested() && (localTask = this.task) != null) {
            localTask.interrupt();
        }
        this.task = null;
    }

    @Override
    public final String pendingToString() {
        TaskRunner localTask = this.task;
        if (localTask != null) {
            String str = String.valueOf(localTask);
            // Capacity 7 covers the six characters of the prefix plus the closing bracket.
            StringBuilder sb = new StringBuilder(str.length() + 7);
            sb.append("task=[");
            sb.append(str);
            sb.append("]");
            return sb.toString();
        }
        return super.pendingToString();
    }

    @Override
    public final void run() {
        TaskRunner localTask = this.task;
        if (localTask != null) {
            localTask.run();
        }
        this.task = null;
    }

    public CallableFutureTask() {}
}
