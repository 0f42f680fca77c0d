package unnamed;

import android.os.Parcel;
import android.util.Log;
import com.google.android.gms.common.internal.TelemetryData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

/**
 * Library-only roles moved unchanged out of TaskDispatcher (stays out of the build): Flogger (reportLoggingError, NoOpLogContext sharedHelper), GMS client telemetry binder call (accept, sneakyThrow), Material corner size (wrapTask), retrofit await callbacks (onSuccess/onError: Injectable = retrofit Callback), Crashlytics (handleUncaught), listener set/CallbackAdapter (TaskDispatcher(int), removeListener; only AppUiUtils2Lib calls it), DexClassLoader licence loader (getLicenseChecker, reportException; not rebuilt, no caller).
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 * Removed from the implements list: Injectable (retrofit Callback), EventHandler, ResultHandler, ParcelWriter (GMS).
 */
final class TaskDispatcherLib {
    /*
    /**
     * Kind 24 gets the listener set used by removeListener; all other kinds get a CallbackAdapter.
     * /
    public TaskDispatcher(int i) {
        kind = i;
        switch (kind) {
            case 24: this.target = new LinkedHashSet(); break;
            default: this.target = new CallbackAdapter(2); break;
        }
    }


    /**
     * Prints "<time>: logging error [<site>]: <message>" to stderr. Nanoseconds become
     * milliseconds, so 5,000,000,000 ns gives 5,000 ms. Without a log site nothing is printed and
     * StateChecks.fail is called.
     * /
    public static void reportLoggingError(String message, LogEntry entry) {
        StringBuilder builder = new StringBuilder();
        Date date = new Date(entry.timestampNanos / 1000000L);
        builder.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date));
        builder.append(": logging error [");
        LogSite logSite = entry.logSite;
        if (logSite != null) {
            LogSiteFormatter.append(1, logSite, builder);
            StringBuilder line = builder.append("]: ").append(message);
            System.err.println(line);
            System.err.flush();
            return;
        }
        StateChecks.fail("cannot request log site information prior to postProcess()");
    }


    public static final NoOpLogContext sharedHelper = new NoOpLogContext();

    /**
     * Builds a binder call by hand: interface token, then a 0 or 1 presence flag, then the
     * TelemetryData only when present. Code 1 is sent with IBinder.FLAG_ONEWAY, so no reply parcel
     * is read.
     * /
    @Override
    public void accept(final Object o, Object o2) {
        try {
            ClientTelemetryClient clientTelemetryClient = (ClientTelemetryClient) o;
            TaskResultSource taskResultSource = (TaskResultSource) o2;
            ServiceBinderProxy iConnectionManager = (ServiceBinderProxy) clientTelemetryClient.getService();
            TelemetryData telemetryData = (TelemetryData) this.target;
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(iConnectionManager.descriptor);
            int flags = ParcelHelper.flags;
            if (telemetryData == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                telemetryData.writeToParcel(obtain, 0);
            }
            try {
                iConnectionManager.remote.transact(1, obtain, null, 1);
            } finally {
                // The parcel is recycled even if transact throws; the task result is set only
                // after a successful send.
                obtain.recycle();
            }
            taskResultSource.task.setResult(null);
        } catch (Throwable th) {
            // Checked exceptions from the binder call leave this method unchanged, without being
            // wrapped.
            throw sneakyThrow(th);
        }
    }


    /**
     * FractionalCornerSize is returned unchanged; any other size is shifted by the negated offset,
     * so an offset of 4 gives AddedCornerSize(-4, calculator).
     * /
    public ItemSizeCalculator wrapTask(ItemSizeCalculator calculator) {
        if (calculator instanceof FractionalCornerSize) {
            return calculator;
        }
        return new AddedCornerSize(-((OffsetProvider) this.target).getOffset(), calculator);
    }

    /**
     * Kind 9 completes a Promise; every other kind resumes a continuation. onError wraps the
     * throwable in Failure2 for the same continuation.
     * /
    @Override
    public void onSuccess(RemoteCall call, final ApiResponse response) {
        switch (kind) {
            case 9: {
                PlatformCompat.completeWithResult((Promise)this.target, response);
                break;
            }
            default: {
                ((ContinuationHandle)this.target).resumeWith(response);
                break;
            }
        }
    }


    @Override
    public void onError(RemoteCall call, Throwable th) {
        switch (kind) {
            case 9: {
                PlatformCompat.completeExceptionally((Promise)this.target, th);
                break;
            }
            default: {
                ((ContinuationHandle)this.target).resumeWith(new Failure2(th));
                break;
            }
        }
    }


    /**
     * Null is rejected with NullPointerException. target is the LinkedHashSet made by the kind 24
     * constructor.
     * /
    public synchronized void removeListener(ListenerHandle listener) {
        if (listener != null) {
            ((LinkedHashSet)this.target).remove(listener);
        } else {
            throw new NullPointerException();
        }
    }


    /**
     * The checker is created under the lock on first call; null is returned until it reports
     * itself initialized.
     * /
    public SecurePrefsBridge getLicenseChecker() {
        synchronized(this) {
            SecurePrefsBridge checker;
            if (this.target == null) {
                checker = new SecurePrefsBridge(ContextHelper.instance.application, 0);
                this.target = checker;
            }

            checker = (SecurePrefsBridge)this.target;
            return checker.initialized ? checker : null;
        }
    }


    public void reportException(Exception exception) {
        synchronized (this) {
            try {
                // A failure while reporting is only logged, so the original exception is never
                // rethrown.
                Logger2.reportError("onDynLibraryException", "", new String[][]{{"Version", Integer.toString(((SecurePrefsBridge) target).getDatabase().getVersion())}}, exception);
                return;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * The controller lock is held while waiting for the report task, so a second uncaught
     * exception waits until the first report finishes or times out.
     * /
    public void handleUncaught(EventStore session, Thread thread, Throwable thr) {
        CrashReportController crashReportController = (CrashReportController)this.target;
        synchronized (crashReportController) {
            Objects.toString(thr);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            DrawableUtils.checkThread();
            long l = System.currentTimeMillis();
            ReportPolicy reportPolicy = (ReportPolicy) crashReportController.workers.executor;
            SettingsTask settingsTask = reportPolicy.submit(new ReportTask(crashReportController, l, thr, thread, session));
            try {
                TaskAwaiter.await(settingsTask);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", exception);
            }
        }
    }


    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    */

    /*
     * Moved out by g8c: constructor with no caller (nothing builds a TaskDispatcher from a PurchaseDialog and a
     * TransparentActivity; kind 12 is GroupedGridView's gridHost now). onChanged (BooleanCallback) still reads the
     * TransparentActivity target it set; bring this back with TransparentActivity / PurchaseDialog if their caller appears.
    public TaskDispatcher(PurchaseDialog dialog, TransparentActivity transparentActivity) {
        this.kind = 12;
        this.target = transparentActivity;
    }

    */
}
