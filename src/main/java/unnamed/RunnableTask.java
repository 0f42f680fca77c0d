/*
 * Wraps a Runnable as a BaseTask with a delay and a blocking flag; the constructor passes them to
 * the superclass in the order blocking, then delay. toString prints Task[class simple
 * name@identity hex, delay, Blocking or Non-blocking].
 */
package unnamed;

public final class RunnableTask extends BaseTask {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, long delay, boolean blocking) {
        super(blocking, delay);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Task[");
        Runnable runnable2 = this.runnable;
        return sb.append(runnable2.getClass().getSimpleName()).append('@').append(Objects2.identityHex(runnable2))
                .append(", ").append(this.delay).append(", ").append(this.blocking ? "Blocking" : "Non-blocking")
                .append(']').toString();
    }
}
