/*
 * Runs task and reports its outcome to the ScheduledListenableFuture held by holder, with mode
 * choosing how. Only Exception is caught, so an Error thrown by the task passes through every mode
 * and leaves the future untouched.
 */
package unnamed;

public final class GuardedRunnable implements Runnable {
    public final int mode;
    public final Runnable task;
    public final ResultCallback holder;

    public GuardedRunnable(Runnable task, ResultCallback holder, int mode) {
        this.mode = mode;
        this.task = task;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Runnable task = this.task;
        ResultCallback holder = this.holder;
        // Mode 0 passes the exception to the future's l and rethrows it. Mode 1 passes it to l and
        // swallows it. Any other mode also calls k(null) on success. In modes 0 and 1 a successful
        // run leaves the future untouched.
        switch (mode) {
            case 0:
                try {
                    task.run();
                    return;
                } catch (Exception exc) {
                    ((ScheduledListenableFuture) holder.future).l(exc);
                    throw exc;
                }
            case 1:
                try {
                    task.run();
                    return;
                } catch (Exception exc2) {
                    ((ScheduledListenableFuture) holder.future).l(exc2);
                    return;
                }
            default:
                androidx.concurrent.futures.g future = ((ScheduledListenableFuture) holder.future);
                try {
                    task.run();
                    future.k(null);
                    return;
                } catch (Exception e) {
                    future.l(e);
                    return;
                }
        }
    }
}
