/*
 * Runnable base that records wall-clock and elapsed start times when it is built. On run it skips
 * doWork if the owner has shut down; otherwise it runs doWork and reports any Exception to the
 * owner. onCancelled runs on both the skip path and the failure path.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public abstract class TimedTask implements Runnable {
    public final TaskOwner state;
    public final boolean reportErrors;
    public final long startWallTime;
    public final long startElapsedTime;

    public TimedTask(TaskOwner state, boolean reportErrors) {
        // A null owner fails here rather than later in run.
        this.state = Objects.requireNonNull(state);
        this.startWallTime = System.currentTimeMillis();
        this.startElapsedTime = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void doWork();

    public void onCancelled() {
    }

    @Override
    public final void run() {
        if (state.shutDown) {
            onCancelled();
            return;
        }

        try {
            doWork();
        } catch (Exception ex) {
            state.reportError(ex, false, reportErrors);
            onCancelled();
        }
    }
}
