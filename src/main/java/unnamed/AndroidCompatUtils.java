/*
 * Static platform helpers. Two nearly identical routines shut down an executor and block until it
 * terminates. Both skip the ForkJoin common pool above API 23 and return at once if the executor
 * has already terminated. They wait in one-day slices, switch to shutdownNow on the first
 * interruption and restore the interrupt flag at the end. The remaining helpers wrap ICU time zone
 * and date-format settings, detaching a foreground service and LocaleList equality.
 */
package unnamed;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.os.Build;
import android.os.LocaleList;

import com.tordatia.appmanager.core.services.ServiceBackgroundOperation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class AndroidCompatUtils {
    public static void shutdownAndAwait(ExecutorService service) {
        // The common pool is never shut down above API 23
        if (Build.VERSION.SDK_INT > 23 && service == ForkJoinPool.commonPool()) {
            return;
        }
        if (service.isTerminated()) {
            return;
        }
        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                // A false result only means a day passed without termination, so the loop keeps
                // waiting; the method returns only once the executor has terminated.
                if (service.awaitTermination(1, TimeUnit.DAYS)) {
                    break;
                }
            } catch (InterruptedException shutdownNowOnce) {
                // Later interruptions are swallowed and waiting resumes; the flag records that at
                // least one arrived.
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            // Catching InterruptedException cleared the thread's interrupt status, so it is set
            // again for the caller.
            Thread.currentThread().interrupt();
        }
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void setStandaloneCapitalization(DateFormat dateFormat) {
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    public static void stopForegroundService(ServiceBackgroundOperation service) {
        service.stopForeground(ServiceBackgroundOperation.STOP_FOREGROUND_DETACH);
    }

    public static void shutdownExecutorSafely(ExecutorService executor) {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            // Prevent common pool shutdown.
            return;
        }
        if (executor.isTerminated()) {
            return;
        }
        executor.shutdown();
        boolean completed = false;
        boolean interrupted = false;
        while (!completed) {
            try {
                completed = executor.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // Force shutdown on the first interruption only
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static boolean equalsLocaleList(Object right, LocaleList left) {
        // Equality is called on the LocaleList argument, so the other object may be null or of any
        // type.
        return left.equals(right);
    }
}
