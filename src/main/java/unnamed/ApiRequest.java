package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * The delayed runner of AppMonitor's package queue (AppHelper kind 6): start() (re)schedules a
 * drain after delay ms, so a burst of package broadcasts is handled once it settles. Each run()
 * takes one queued package and reconciles it through AppMonitor.updatePackage.
 */
public final class ApiRequest implements Runnable {
    public final AppHelper queue;
    public int delay;
    public Handler handler;

    public ApiRequest(AppHelper queue) {
        this.queue = queue;
    }

    public final synchronized void start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(drainTask);
        handler.postDelayed(drainTask, delay);
    }

    public final Runnable drainTask = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppPrefs.getInstance().appMonitor.runPendingTasks();
                }
            }, "package-queue").start();
        }
    };

    /**
     * Takes the first queued package off the queue and updates it; a no-op on an empty queue.
     */
    @Override
    public final void run() {
        Slot slot;
        LinkedList list = (LinkedList) queue.primary;
        synchronized (list) {
            if (list.isEmpty()) {
                return;
            }
            slot = (Slot) list.removeFirst();
        }
        AppPrefs.getInstance().appMonitor.updatePackage(slot.key, null, null, false, true, slot.value);
    }
}
