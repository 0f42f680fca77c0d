package unnamed;


import com.tordatia.common.base.ContextHelper;

import java.util.Random;

/**
 * The constructor fixes the mode: 0 for no arguments, 1 with a name, 2 with a thread group. run
 * branches on it.
 */
public final class WorkerThread extends Thread {
    public final int mode;
    // The setting key is a hidden string (EncodedKeys) that this build does not decode: while it is
    // null nothing is written.
    public static String settingKey;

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
        HashUtils.sleepQuietly(iterations);
        // The class lock keeps the read-then-write of the setting atomic across threads. The value
        // is written only while it is still 0.
        synchronized (WorkerThread.class) {
            String key = settingKey;
            if (key != null && ContextHelper.preferences.getInt(0, key) == 0) {
                ContextHelper.preferences.putInt(1, key);
                ContextHelper.preferences.commit();
            }
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                doRandomWork();
                return;
        }
    }
}
