package unnamed;

import android.os.Process;

import com.tordatia.common.base.ContextHelper;

import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The constructor fixes the mode: 0 for no arguments, 1 with a name, 2 with a thread group. run
 * branches on it.
 */
public final class WorkerThread extends Thread {
    public final int mode;

    public WorkerThread() {
        super();
        mode = 0;
    }

    private final void doRandomWork() {
        Random rand = new Random();
        int iterations = rand.nextInt(300000);
        if (rand.nextInt(iterations) % 2 == 0) {
            return;
        }
        ThreadUtils.sleep(iterations);
        // The class lock keeps the read-then-write of the setting atomic across threads. The value
        // is written only while it is still 0.
        synchronized (WorkerThread.class) {
            String key = TextCodec.decode(EncodedKeys.settingKey);
            if (ContextHelper.preferences.getInt(0, key) == 0) {
                ContextHelper.preferences.putInt(1, key);
                ContextHelper.preferences.commit();
            }
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        WatchedTimeout f;
        switch (this.mode) {
            case 0:
                doRandomWork();
                return;
            case 1:
                // An interrupt restarts the watch loop instead of ending the thread.
                while (true) {
                    try {
                        while (true) {
                            ReentrantLock lock = WatchedTimeout.lock;
                            lock.lock();
                            try {
                                f = ErrorReporter.awaitTimeout();
                                // When the awaited entry is the head, the head is cleared and the
                                // thread exits.
                                if (f == WatchedTimeout.head) {
                                    WatchedTimeout.head = null;
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                            // The timeout callback runs after the lock is released, so it never
                            // holds the lock.
                            if (f != null) {
                                f.onTimedOut();
                            }
                        }
                    } catch (InterruptedException e) {
                        // interrupted while waiting; keep watching
                    }
                }
            default:
                // Priority 19 is the lowest. The thread then waits with no end, and only an
                // interrupt lets it return.
                Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            this.wait();
                        }
                    } catch (InterruptedException e2) {
                    }
                }
                return;
        }
    }

    public WorkerThread(String str) {
        super(str);
        this.mode = 1;
    }

    public WorkerThread(ThreadGroup threadGroup, String name) {
        super(threadGroup, name);
        this.mode = 2;
    }
}
