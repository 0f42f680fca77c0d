/*
 * Posts a runnable after a fixed delay on a Handler, guarding with a scheduled flag so repeated
 * schedule calls post only once until cancel clears it.
 */
package unnamed;

import android.os.Handler;

public final class DelayedRunnable {
    public final Handler handler;
    public final int delayMillis;
    public final Runnable action;
    public final SectionRefreshTask postRunnable;
    public boolean scheduled;

    public DelayedRunnable(int delayMillis, Runnable action) {
        this.delayMillis = delayMillis;
        this.action = action;
        this.postRunnable = new SectionRefreshTask(7, this);
        // The no-argument Handler binds to the constructing thread's Looper, so this object must
        // be created on a thread that has one.
        this.handler = new Handler();
    }

    public final void schedule() {
        if (scheduled)
            return;
        long t = delayMillis;
        handler.postDelayed(postRunnable, t);
        scheduled = true;
    }

    public final void cancel() {
        handler.removeCallbacks(postRunnable);
        // Clearing the flag lets the next schedule call post again.
        scheduled = false;
    }
}
