/*
 * Creates threads through the platform default thread factory. Each task is wrapped in a
 * DispatchRunnable2 that is given this factory, and each thread is named with the prefix and a
 * running number.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory2 implements ThreadFactory {
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
    public final AtomicLong counter;
    public final String prefix;
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public NamedThreadFactory2(String prefix, int priority, StrictMode.ThreadPolicy policy) {
        counter = new AtomicLong();
        this.prefix = prefix;
        this.priority = priority;
        this.policy = policy;
    }

    public final Thread newThread(Runnable body) {
        body = new DispatchRunnable2(10, this, body);
        Thread thread = DEFAULT_FACTORY.newThread(body);
        Locale locale = Locale.ROOT;
        // The counter starts at 0 and getAndIncrement is atomic, so with prefix "io" the threads
        // get "io Thread #0", "io Thread #1" and so on, unique per factory even when called from
        // several threads.
        long threadNumber = counter.getAndIncrement();
        thread.setName(prefix + " Thread #" + threadNumber);
        return thread;
    }
}
