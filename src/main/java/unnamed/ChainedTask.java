/*
 * Runs two actions in sequence; because the second runs in a finally block, it runs even when the
 * first throws, and that exception then propagates.
 */
package unnamed;

public final class ChainedTask extends Action {
    public final Action first;
    public final Action second;

    public ChainedTask(Action first, Action second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Action second = this.second;
        try {
            this.first.run();
        } finally {
            second.run();
        }
    }
}
