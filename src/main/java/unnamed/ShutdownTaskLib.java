package unnamed;

import com.tordatia.appmanager.core.services.ServiceModalOperation;
import java.util.concurrent.TimeUnit;

/**
 * Library-only roles moved unchanged out of ShutdownTask (stays out of the build): tracing SpanEndSignal (shared IDLE/DONE/FINAL instances, modes 5/6 and the default throw), process exit (3) and the modal-operation wait (4, whose ServiceModalOperation members latch/timeoutMs/onTimeout/onDone appear nowhere else); no program code constructs these modes (?).
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class ShutdownTaskLib {
    /*
    /**
     * Shared instances for modes 0, 5 and 6.
     * /
    public static final ShutdownTask IDLE =   new ShutdownTask(0);
    public static final ShutdownTask DONE =   new ShutdownTask(5);
    public static final ShutdownTask FINAL =  new ShutdownTask(6);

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
    */
}
