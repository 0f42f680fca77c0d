/*
 * Runnable whose behavior depends on the constructor used. Mode 0 hands an entry and duration to a
 * cz1's r, clears its t, then calls i, j and w on the n02 taken from its p. Mode 1 runs a vq0 task
 * and then schedules itself again on a dh0's executor, so the task repeats after each run.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTask3 implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object owner;
    public final long delayMillis;

    public DelayedTask3(cz1 dispatcher, uy1 entry, long durationMillis) {
        mode = 0;
        payload = entry;
        delayMillis = durationMillis;
        Objects.requireNonNull(dispatcher);
        owner = dispatcher;
    }

    @Override
    public final void run() {
        int currentMode = mode;
        Object context = owner;
        long durationMillis = delayMillis;
        Object data = payload;
        switch (currentMode) {
            case 0:
                cz1 dispatcher = (cz1) context;
                dispatcher.r((uy1) data, false, durationMillis);
                dispatcher.t = null;
                n02 network = ((tu1) dispatcher.p).o();
                network.i();
                network.j();
                network.w(new ko1(network, null));
                break;
            default:
                ((vq0) data).run();
                dh0 shutdown = (dh0) context;
                shutdown.getClass();

                o81 futureTask = new o81(Executors.callable(this, null));
                // The delay uses TimeUnit.MINUTES, so a delayMillis of 15 reschedules fifteen
                // minutes later.
                ScheduledFuture scheduledFuture = shutdown.q.schedule(futureTask, durationMillis, TimeUnit.MINUTES);
                // bh0 pairs the future task with its scheduled handle, and the vq0 callback is
                // attached to run on tr.INSTANCE.
                bh0 listenable = new bh0(futureTask, scheduledFuture);
                vq0 callback = new vq0(26, listenable);
                listenable.a(callback, tr.INSTANCE);
                break;
        }
    }

    public DelayedTask3(c32 task, vq0 refreshTask, dh0 shutdown, long durationMillis) {
        mode = 1;
        payload = refreshTask;
        owner = shutdown;
        delayMillis = durationMillis;
    }
}
