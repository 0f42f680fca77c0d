package unnamed;

import com.tordatia.appmanager.core.services.ServiceModalOperation;

import java.util.concurrent.TimeUnit;

public final class ShutdownTask implements Runnable {
    public final int mode;

    /**
     * Shared instances for modes 0, 5 and 6.
     */
    public static final ShutdownTask IDLE =   new ShutdownTask(0);
    public static final ShutdownTask DONE =   new ShutdownTask(5);
    public static final ShutdownTask FINAL =  new ShutdownTask(6);

    /**
     * The fragment is ignored, and mode 1 does nothing when run.
     */
    public ShutdownTask(GalleryFragment fragment) {
        this.mode = 1;
    }

    private void release() {
    }

    private void awaitSignal() {
    }

    private void reset() {
    }

    private void finish() {
    }

    public ShutdownTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Modes 0–2 and 5 do nothing, 3 exits the process and 4 waits. Any other mode, including
        // FINAL's 6, throws.
        switch (mode) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                System.exit(0);
                break;
            case 4:
                // wait for the modal operation, forcing it once the timeout has passed
                try {
                    // finished is checked before and after the timed wait. After onTimeout, the
                    // wait is unbounded unless the operation has finished.
                    if (!ServiceModalOperation.finished
                            && !ServiceModalOperation.latch.await(ServiceModalOperation.timeoutMs, TimeUnit.MILLISECONDS)
                            && !ServiceModalOperation.finished) {
                        ServiceModalOperation.onTimeout();
                        if (!ServiceModalOperation.finished) {
                            ServiceModalOperation.latch.await();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after an interrupt. Because the latch is cleared, a new latch must
                    // be set before mode 4 runs again.
                    ServiceModalOperation.onDone();
                    ServiceModalOperation.latch = null;
                }
                return;
            case 5:
                return;
            default:
                throw new IllegalStateException("Span was closed by an invalid call to SpanEndSignal.run()");
        }
    }
}
