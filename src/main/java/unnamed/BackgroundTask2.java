/*
 * Base for work units that run execute() either directly or through TipManager, optionally after a
 * delay on the main looper. run() may take a wake lock, may schedule a progress dialog through the
 * parent LoadingController, turns any exception into a message on errorState, then, under the
 * monitor, marks the task finished and delivers callbacks. ResultListener callbacks are called
 * inline on the finishing thread, and when other kinds are present the list is posted to the main
 * looper. Callbacks added after completion fire at once, and start() or runNow() reset the flags
 * so an instance can be run again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public abstract class BackgroundTask2 implements Runnable {
    /**
     * When positive, start() posts the task to the main looper after this many milliseconds
     * instead of handing it straight to TipManager.
     */
    public Integer delayMillis;
    public volatile boolean finished;
    public String message;
    public LoadingController parentTask;
    public String tag;
    public Handler handler = null;
    public SectionRefreshTask timeoutRunnable = null;
    public TaskResultNotifier errorState = new TaskResultNotifier(this, 0);
    public final TaskResultNotifier successState = new TaskResultNotifier(this);
    /**
     * Holds success and error listeners together in registration order; created lazily on the
     * first registration.
     */
    public LinkedList callbacks = null;
    public boolean scheduled = false;
    public boolean pending = false;
    public boolean initialized = false;
    public boolean running = false;
    public boolean wakeLockEnabled = false;
    public boolean keepAlive = false;

    public BackgroundTask2() {
        this.initialized = true;
    }

    public BackgroundTask2(String str) {
        this.tag = str;
        this.initialized = true;
    }

    public abstract void execute();

    /**
     * Releases a finished task from TipManager; the scheduled flag limits this method to one
     * release per run.
     */
    public synchronized void markForRemoval() {
        if (this.finished && !this.scheduled) {
            this.scheduled = true;
            TipManager.getInstance().release(this);
        }
    }

    /**
     * Clears the completion flags first so that an instance that already finished can be started
     * again.
     */
    public final void start() {
        this.pending = false;
        this.finished = false;
        this.scheduled = false;
        if (this.tag == null) {
            // A random tag is used when none was given, e.g. "-4821..." from Random.nextLong.
            this.tag = Long.toString(new Random().nextLong());
        }
        Integer num = this.delayMillis;
        if (num != null && num.intValue() > 0) {
            // The handler and its runnable are created once and reused by every later delayed
            // start.
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
                this.timeoutRunnable = new SectionRefreshTask(3, this);
            }
            this.handler.postDelayed(this.timeoutRunnable, this.delayMillis.intValue());
            return;
        }
        TipManager.getInstance().execute(this);
    }

    /**
     * Runs execute on the calling thread, skipping both the delay and TipManager.
     */
    public final void runNow() {
        this.pending = false;
        this.finished = false;
        this.scheduled = false;
        run();
    }

    public final synchronized boolean isFinished() {
        return this.finished;
    }

    public final synchronized boolean isRunning() {
        return this.running;
    }

    public final synchronized boolean isScheduled() {
        return this.scheduled;
    }

    public void onFinished() {
    }

    public final void setMessageFromResource(int i) {
        this.message = ContextHelper.instance.application.getString(i);
    }

    /**
     * A late success listener is never run on the main thread: on the main looper it gets a new
     * thread, elsewhere it is called directly.
     */
    public final synchronized void addSuccessCallback(ResultListener action) {
        if (!this.finished) {
            if (this.callbacks == null) {
                this.callbacks = new LinkedList();
            }
            this.callbacks.add(action);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new DeferredTask(this, action, 12, false)).start();
        } else {
            action.onEvent(this);
        }
    }

    /**
     * Error listeners are the reverse: a late one is posted to the main looper unless the caller
     * is already on it.
     */
    public final synchronized void addErrorCallback(ResultListener2 action2) {
        if (!this.finished) {
            if (this.callbacks == null) {
                this.callbacks = new LinkedList();
            }
            this.callbacks.add(action2);
        } else if (!(Looper.myLooper() == Looper.getMainLooper())) {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, action2, 10, false));
        } else {
            action2.onEvent(this);
        }
    }

    public final synchronized void removeCallback(LoadingController listener) {
        LinkedList linkedList = this.callbacks;
        if (linkedList != null) {
            linkedList.remove(listener);
        }
    }

    @Override
    public final void run() {
        PowerManager.WakeLock wakeLock = null;
        try {
            // The wake lock is tagged with the task tag and released after callbacks, whether or
            // not execute threw.
            if (this.wakeLockEnabled) {
                wakeLock = ConnectivityUtils.acquireWakeLock(ContextHelper.instance.application, this.tag);
            }
            this.running = true;
            LoadingController loadingController = this.parentTask;
            // A dialog is scheduled only when the parent allows dialogs, has none showing and its
            // own request has a message; a timeout of 0 posts at once, otherwise after that many
            // milliseconds.
            if (loadingController != null && !loadingController.noDialog && loadingController.progressDialog == null) {
                BackgroundTask2 backgroundTask = loadingController.request;
                Object str = backgroundTask != null ? backgroundTask.message : null;
                if (str != null) {
                    DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(18, loadingController, this);
                    int i = loadingController.timeout;
                    Handler handler = loadingController.handler;
                    if (i == 0) {
                        handler.post(dispatchRunnable2);
                    } else {
                        handler.postDelayed(dispatchRunnable2, i);
                    }
                }
            }
            execute();
        } catch (Exception e) {
            // pending is cleared and an errorState message already set by execute is kept rather
            // than overwritten.
            Logger2.logException(e);
            this.pending = false;
            if (this.errorState.getMessage() == null) {
                // Use the message of the innermost cause.
                Throwable th = e;
                // Walks the cause chain, stopping at a self-cause or a non-Exception cause.
                // Example: a RuntimeException wrapping an IOException("timeout") yields "timeout";
                // an empty innermost message leaves errorState's message unset.
                while (th.getCause() != th && (th.getCause() instanceof Exception)) {
                    th = th.getCause();
                }
                if (th.getMessage() != null && th.getMessage().length() > 0) {
                    this.errorState.message = th.getMessage();
                }
            }
        }
        // finished is set under the monitor, so the synchronized add methods either queue a
        // listener before delivery or see finished and fire it at once.
        synchronized (this) {
            this.finished = true;
            this.running = false;
            try {
                LinkedList linkedList = this.callbacks;
                if (linkedList != null) {
                    Iterator it = linkedList.iterator();
                    boolean z = false;
                    // z marks any entry that is not a ResultListener; such entries are not called
                    // here.
                    while (it.hasNext()) {
                        BaseListener onEventItem = (BaseListener) it.next();
                        if (onEventItem instanceof ResultListener) {
                            ((ResultListener) onEventItem).onEvent(this);
                        } else {
                            z = true;
                        }
                    }
                    // Remaining callbacks are delivered on the main thread.
                    if (z) {
                        // A copy of the whole list is posted, so later calls to removeCallback do
                        // not change that delivery.
                        ArrayList list = new ArrayList<>(this.callbacks);
                        DeferredTask deferredTask = new DeferredTask(this, list, 11, false);
                        new Handler(Looper.getMainLooper()).post(deferredTask);
                    }
                }
            } catch (Exception e5) {
                // A throwing callback is logged and stops the rest of that loop, but the wake lock
                // and TipManager release below still run.
                Logger2.logException(e5);
            }
            if (wakeLock != null) {
                wakeLock.release();
            }
            // With keepAlive set the task stays registered with TipManager after it finishes.
            if (!this.keepAlive) {
                TipManager.getInstance().release(this);
            }
        }
    }
}
