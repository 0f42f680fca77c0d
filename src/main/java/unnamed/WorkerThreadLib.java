package unnamed;

import android.os.Process;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Library-only roles moved unchanged out of WorkerThread (stays out of the build): okio AsyncTimeout watchdog (mode 1, WorkerThread(String), local WatchedTimeout f), idle low-priority thread (default / mode 2, WorkerThread(ThreadGroup, String)); no program caller.
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class WorkerThreadLib {
    /*
        WatchedTimeout f;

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


    public WorkerThread(String str) {
        super(str);
        this.mode = 1;
    }

    public WorkerThread(ThreadGroup threadGroup, String name) {
        super(threadGroup, name);
        this.mode = 2;
    }
    */
}
