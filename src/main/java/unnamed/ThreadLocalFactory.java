/*
 * Supplies per-thread starting values chosen by mode, such as a formatter, random source, list or
 * state object. initialValue runs on a thread's first get, so each thread builds its own value,
 * and mode 10 also records it in a shared registry.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.WeakHashMap;

public final class ThreadLocalFactory extends ThreadLocal {
    public final int mode;

    public ThreadLocalFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object initialValue() {
        switch (this.mode) {
            case 0: {
                // HTTP-style date format: the US locale keeps day and month names in English, and
                // strict parsing rejects out-of-range fields. A per-thread instance avoids sharing
                // a SimpleDateFormat, which is not thread-safe.
                SimpleDateFormat retval = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                retval.setLenient(false);
                retval.setTimeZone(CharsetResolver.GMT_ZONE);
                return retval;
            }
            case 1: {
                return new Scratch();
            }
            case 2: {
                return new Random();
            }
            case 3: {
                // Modes 3 to 7 each give an independent list per thread.
                return new ArrayList();
            }
            case 4: {
                return new ArrayList();
            }
            case 5: {
                return new ArrayList();
            }
            case 6: {
                return new ArrayList();
            }
            case 7: {
                return new ArrayList();
            }
            case 8: {
                RecursionDepthGuard retval = new RecursionDepthGuard();
                retval.depth = 0;
                return retval;
            }
            case 9: {
                return 0L;
            }
            case 10: {
                // Registers the thread, then records its config in a weak map keyed by thread. The
                // lock guards the unsynchronized WeakHashMap.
                ErrorLogger.register(Thread.currentThread());
                RecordConfig retval = new RecordConfig();
                retval.enabled = false;
                retval.value = null;
                Thread currentThread = Thread.currentThread();
                WeakHashMap map = SectionNameCache.cache;
                synchronized (map) {
                    map.put(currentThread, retval);
                }
                return retval;
            }
        }
        // Unknown modes fall back to a Random, like mode 2.
        return new Random();
    }
}
