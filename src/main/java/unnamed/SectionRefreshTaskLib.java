package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.View;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Library-only roles moved unchanged out of SectionRefreshTask (stays out of the build): okhttp-style TaskRunner queue (4, runQueuedTasks), Material TextInputLayout end icon (6), GMS api client (11, 12, 13), Play Billing (15, 17), GMS measurement / upload controller (16, 20-24, AnalyticsStateRef constructor), Guava TimeoutFuture fire (18, no-arg constructor), future failure rethrow on main thread (25, 26), Phenotype flag registry (27), PeriodicCleanupTask kill (28), storage info future (default); and with no program caller and types found nowhere else: 14 (ActivityDialogCancelListener/DialogBuilder constructor, always NPE) and 19 (releasePending) (?).
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class SectionRefreshTaskLib {
    /*
    /**
     * The flag is ignored; this task always has type 20.
     * /
    public SectionRefreshTask(AnalyticsStateRef payload, boolean flag) {
        taskType = 20;
        this.payload = payload;
    }

    /**
     * The listener is not stored, and a type 14 task always throws NullPointerException when run.
     * /
    public SectionRefreshTask(ActivityDialogCancelListener listener, DialogBuilder builder) {
        taskType = 14;
        this.payload = builder;
    }

    /**
     * Type 18 with no payload; run does nothing until payload is assigned.
     * /
    public SectionRefreshTask() {
        taskType = 18;
    }


    /**
     * Drains ready tasks until the holder returns none. The holder's lock is held only while
     * polling, never while a task runs.
     * /
    private void runQueuedTasks() {
        while (true) {
            TimeUnitHolder holder = (TimeUnitHolder) this.payload;
            TimedEntry task;
            synchronized (holder) {
                task = holder.pollReadyTask();
            }

            if (task == null) {
                return;
            }

            TaskQueue queue = task.queue;
            boolean logTiming = false;
            long start = -1L;
            TimeUnitHolder scheduler = (TimeUnitHolder) this.payload;
            // Timing is measured only when FINE logging is on; otherwise start stays -1 and is
            // never read.
            logTiming = TimeUnitHolder.logger.isLoggable(Level.FINE);
            if (logTiming) {
                long now = System.nanoTime();
                start = now;
                AppPrefs.log(task, queue, "starting");
            }

            try {
                TimeUnitHolder.runTask(scheduler, task);
            } catch (Throwable taskFailure) {
                // Before a failure propagates, this same drainer is resubmitted so tasks still
                // queued get a worker. The executor must be a ThreadPoolExecutor.
                try {
                    ((ThreadPoolExecutor) scheduler.backend.executor).execute(this);
                    throw taskFailure;
                } finally {
                    // The finally runs before the failure leaves the loop, so failed runs are
                    // timed too.
                    if (logTiming) {
                        String timing = AppPrefs.formatDuration(System.nanoTime() - start);
                        String status = "failed a run in ".concat(timing);
                        AppPrefs.log(task, queue, status);
                    }
                }
            }

            if (logTiming) {
                String timing = AppPrefs.formatDuration(System.nanoTime() - start);
                String status = "finished run in ".concat(timing);
                AppPrefs.log(task, queue, status);
            }
        }
    }

    /**
     * The pending refresh, if any, runs while cache.lock is held, so it must not wait on a thread
     * that needs that lock.
     * /
    private void releasePending() {
        PendingRefreshHolder cache = (PendingRefreshHolder) this.payload;
        synchronized (cache.lock) {
            Refreshable refreshable = (Refreshable) cache.pending;
            if (refreshable != null) {
                refreshable.refresh();
            }
        }
    }


                case 4: {
                    runQueuedTasks();
                    return;
                }

                case 6: {
                    View endIconView = ((TextInputLayout) payload).r_2.u;
                    endIconView.performClick();
                    // Skips the drawable transition the click started, so the end icon shows its
                    // new state at once.
                    endIconView.jumpDrawablesToCurrentState();
                    return;
                }

                case 11: {
                    ((ClientConnection) payload).resume();
                    return;
                }
                case 12: {
                    ApiClient client = ((ClientConnection) ((TaskDispatcher) payload).target).client;
                    client.disconnect(
                            client.getClass().getName().concat(" disconnecting because it was signed out.")
                    );
                    return;
                }
                case 13: {
                    ((ConnectionCallbackHolder) payload).callbacks.onConnectionFailed(new ConnectionResult(4, null, null));
                    return;
                }
                case 14: {
                    // Always throws NullPointerException.
                    throw null;
                }
                case 15: {
                    ((BillingConnection) payload).logResult(24, 3, BillingOutcomes.DISCONNECTED);
                    return;
                }

                case 16: {
                    AppRepository helper = (AppRepository) payload;
                    try {
                        SQLiteDatabase database = helper.getDatabase();
                        ContentValues values = new ContentValues();
                        values.put("elapsed_time", 0L);
                        // The null where clause zeroes elapsed_time in every row. A SQLite failure
                        // is logged and not rethrown.
                        database.update("raw_events", values, null, null);
                    } catch (SQLiteException e) {
                        AppService service = (AppService) helper.service;
                        LogChannels logger = service.logger;
                        AppService.requireInitialized(logger);
                        logger.error.logValue(e, "Failed to remove elapsed times from raw events table");
                    }
                    return;
                }
                case 17: {
                    BillingSetupListener logger = (BillingSetupListener) payload;
                    BillingConnection session = logger.connection;
                    // State goes to 0 before the DISCONNECTED result is logged and delivered.
                    session.setState(0);
                    BillingOutcome request = BillingOutcomes.DISCONNECTED;
                    session.logResponse(24, request);
                    logger.deliver(request);
                    return;
                }
                case 18: {
                    TimedFuture holder = (TimedFuture) payload;
                    if (holder != null) {
                        ObservableFuture future = holder.delegate;
                        if (future != null) {
                            // Cleared first, so a second run of this task does nothing.
                            payload = null;
                            if (!future.isDone()) {
                                try {
                                    Delayed delayedTask = holder.timer;
                                    holder.timer = null;
                                    String message = "Timed out";
                                    String fullMessage;
                                    try {
                                        if (delayedTask != null) {
                                            // getDelay turns negative once the scheduled time has
                                            // passed, hence abs; -25 gives "delayed by 25 ms".
                                            // Only lateness over 10 ms is reported.
                                            long remaining = Math.abs(delayedTask.getDelay(TimeUnit.MILLISECONDS));
                                            if (remaining > 10L) {
                                                String detail = "Timed out (timeout delayed by " + remaining + " ms after scheduled time)";
                                                message = detail;
                                            }
                                        }
                                        String causeMessage = future.toString();
                                        fullMessage = message + ": " + causeMessage;
                                    } catch (Throwable describeFailure) {
                                        // describing the future failed; time out with the short message
                                        FutureTimeoutException timeout = new FutureTimeoutException(message);
                                        FailureHolder failure = new FailureHolder(timeout);
                                        // The failure is installed only if holder has no value
                                        // yet, so a result that arrived first wins.
                                        if (ObjectHolder.atomics.compareAndSwap(holder, null, failure)) {
                                            TimedFuture.completeAndNotify(holder);
                                        }
                                        throw describeFailure;
                                    }
                                    FutureTimeoutException timeout = new FutureTimeoutException(fullMessage);
                                    FailureHolder failure = new FailureHolder(timeout);
                                    if (ObjectHolder.atomics.compareAndSwap(holder, null, failure)) {
                                        TimedFuture.completeAndNotify(holder);
                                    }
                                } finally {
                                    // Runs on every path, including when describing the future
                                    // throws, so the delegate is always cancelled after a timeout.
                                    future.cancel(true);
                                }
                            } else {
                                Object successHolder = holder.value;
                                if (successHolder == null) {
                                    if (future.isDone()) {
                                        Object result = TimedFuture.extractValue(future);
                                        if (ObjectHolder.atomics.compareAndSwap(holder, null, result)) {
                                            TimedFuture.completeAndNotify(holder);
                                        }
                                        return;
                                    }
                                    DelegateListener waiter = new DelegateListener(holder, future);
                                    if (ObjectHolder.atomics.compareAndSwap(holder, null, waiter)) {
                                        try {
                                            future.addListener(waiter, InlineExecutor.INSTANCE);
                                        } catch (Throwable fatal) {
                                            FailureHolder failure;
                                            try {
                                                failure = new FailureHolder(fatal);
                                            } catch (Exception ignored) {
                                                failure = FailureHolder.FAILURE;
                                            } catch (Error ignored) {
                                                failure = FailureHolder.FAILURE;
                                            }
                                            ObjectHolder.atomics.compareAndSwap(holder, waiter, failure);
                                        }
                                        return;
                                    }
                                    successHolder = holder.value;
                                }

                                // A cancelled holder passes its cancellation to the delegate with
                                // the same interrupt flag.
                                if (successHolder instanceof CancellationHolder) {
                                    CancellationHolder cancelHolder = (CancellationHolder) successHolder;
                                    future.cancel(cancelHolder.mayInterrupt);
                                }
                            }
                        }
                    }
                    return;
                }
                case 19: {
                    releasePending();
                    return;
                }

                case 20: {
                    ((AnalyticsState) ((AnalyticsStateRef) payload).state).processPending();
                    return;
                }
                case 21: {
                    ServiceConnector analytics = ((ConnectionTask) payload).connector;
                    AppService service = (AppService) analytics.service;
                    ComponentName component = new ComponentName(
                            service.context,
                            "com.google.android.gms.measurement.AppMeasurementService"
                    );
                    analytics.handleDisconnected(component);
                    return;
                }
                case 22: {
                    // Posts the consent sync to the worker; the scheduler must be initialized
                    // first.
                    ServiceConnector analytics = ((ConnectionTask) ((BatchRecord) payload).parent).connector;
                    AppService service = (AppService) analytics.service;
                    WorkerScheduler scheduler = service.worker;
                    AppService.requireInitialized(scheduler);
                    scheduler.post(new ConsentSyncTask(analytics, 0));
                    return;
                }
                case 23: {
                    BackgroundEvent handle = (BackgroundEvent) payload;
                    DeferredUpdateController controller = (DeferredUpdateController) handle.callbacks.controller;
                    controller.checkOnWorkerThread();
                    AppService service = (AppService) controller.service;
                    LogChannels logger = service.logger;
                    Context context = service.context;
                    AppService.requireInitialized(logger);
                    logger.info.log("Application going to the background");
                    StoredPreferences session = service.preferences;
                    AppService.requireCreated(session);
                    session.appBackgrounded.set(true);
                    controller.checkOnWorkerThread();
                    controller.inBackground = true;
                    ConfigManager policy = service.config;
                    // Engagement time is recorded and any pending upload cancelled, unless
                    // engagement is disabled.
                    if (!policy.isEngagementDisabled()) {
                        long delay = handle.uptimeMillis;
                        EngagementTracker tracker = controller.engagementTracker;
                        tracker.recordEngagement(false, false, delay);
                        tracker.pendingUpload.cancel();
                    }

                    long now = handle.timestampMillis;
                    AppService.requireInitialized(logger);
                    logger.debug.logValue(now, "Application backgrounded at: timestamp_millis");
                    com.google.android.gms.measurement.internal.d measurements = service.client;
                    AppService.requireStarted(measurements);
                    measurements.i();
                    AppService mainService = (AppService) measurements.p;
                    measurements.j();
                    ServiceConnector repo = mainService.getServiceConnector();
                    repo.checkOnWorkerThread();
                    repo.checkInitialized();
                    // a remote service older than 242600 does not get the request
                    sendRequest:
                    {
                        if (repo.usesRemoteService()) {
                            MeasurementUtils versionInfo = ((AppService) repo.service).utils;
                            AppService.requireCreated(versionInfo);
                            if (versionInfo.getServiceVersion() < 242600) {
                                break sendRequest;
                            }
                        }
                        ServiceConnector helper = mainService.getServiceConnector();
                        helper.checkOnWorkerThread();
                        helper.checkInitialized();
                        zzr zzr = helper.buildRequest(true);
                        helper.enqueue(new ServiceCallTask(helper, zzr, 1));
                    }

                    // Only when batch upload is on. The delay is 1000 ms for immediate uploads,
                    // else the configured per-package latency.
                    if (policy.getBoolean(null, ConfigFlags.BATCH_UPLOAD)) {
                        MeasurementUtils versionInfo = service.utils;
                        AppService.requireCreated(versionInfo);
                        String packageName = context.getPackageName();
                        long delay;
                        if (versionInfo.isImmediateUpload(packageName, policy.uploadSettings)) {
                            delay = 1000L;
                        } else {
                            delay = policy.getLong(context.getPackageName(), ConfigFlags.BATCH_UPLOAD_LATENCY);
                        }
                        AppService.requireInitialized(logger);
                        logger.verbose.logValue(delay, "[sgtm] Scheduling batch upload with minimum latency in millis");
                        AppService.requirePresent(service.batchUploader);
                        service.batchUploader.schedule(delay);
                    }
                    return;
                }
                case 24: {
                    AnalyticsState state = (AnalyticsState) payload;
                    state.getWorker().checkOnWorkerThread();
                    // Components are created in a fixed order, and each is initialized and stored
                    // on state before the next. A count mismatch is only logged, and setup
                    // continues.
                    state.uploadTracker = new UploadTracker(state);
                    AppRepository logs = new AppRepository(state);
                    logs.initialize();
                    state.database = logs;
                    ConfigProvider extras = state.configProvider;
                    ConfigManager policy = state.getConfig();
                    Requirements.requireNonNull(extras);
                    policy.provider = extras;
                    UploadStore db = new UploadStore(state);
                    db.initialize();
                    state.uploadStore = db;
                    UploadNotifier notify = new UploadNotifier(state);
                    notify.initialize();
                    state.notifier = notify;
                    UploadSyncer sync = new UploadSyncer(state, 1);
                    sync.initialize();
                    state.syncer = sync;
                    UploadScheduler scheduler = new UploadScheduler(state);
                    scheduler.initialize();
                    state.scheduler = scheduler;
                    state.stateRef = new AnalyticsStateRef(state);
                    if (state.initializedCount != state.componentCount) {
                        LogChannels logger = state.getLogger();
                        int created = state.initializedCount;
                        int expected = state.componentCount;
                        logger.error.logValues(created, "Not all upload components initialized", expected);
                    }

                    // Set before the database is prepared and old trigger uris are pruned.
                    state.initialized.set(true);
                    LogChannels logger = state.getLogger();
                    logger.verbose.log("UploadController is now fully initialized");
                    state.getWorker().checkOnWorkerThread();
                    AppRepository database = state.database;
                    AnalyticsState.requireReady(database);
                    database.prepare();
                    AppRepository repo = state.database;
                    AnalyticsState.requireReady(repo);
                    repo.checkOnWorkerThread();
                    repo.checkInitialized();
                    if (repo.isDatabaseAvailable()) {
                        ConfigFlag retention = ConfigFlags.TRIGGER_URI_RETENTION;
                        // A retention of 0 turns pruning off.
                        if (((Long) retention.get(null)).longValue() != 0L) {
                            SQLiteDatabase sqlDatabase = repo.getDatabase();
                            AppService service = (AppService) repo.service;
                            long cutoff = System.currentTimeMillis();
                            String value = String.valueOf(cutoff);
                            String windowValue = String.valueOf(retention.get(null));
                            // Rows go when their time is more than the window away from now in
                            // either direction. With now 1000000 and a window of 1000, rows below
                            // 999000 or above 1001000 are deleted.
                            int removed = sqlDatabase.delete(
                                    "trigger_uris",
                                    "abs(timestamp_millis - ?) > cast(? as integer)",
                                    new String[]{value, windowValue}
                            );
                            if (removed > 0) {
                                LogChannels serviceLogger = service.logger;
                                AppService.requireInitialized(serviceLogger);
                                serviceLogger.verbose.logValue(removed, "Deleted stale trigger uris. rowsDeleted");
                            }
                        }
                    }

                    // Only a zero last upload time is replaced with now; a set value is kept.
                    if (state.uploadStore.lastUploadTime.get() == 0L) {
                        StoredTimestamp schedule = state.uploadStore.lastUploadTime;
                        state.getClock();
                        long now = System.currentTimeMillis();
                        schedule.set(now);
                    }
                    state.processPending();
                    return;
                }
                case 25: {
                    // Rethrows the cause wrapped in RuntimeException. Case 26 posts this task to
                    // the main handler, so the failure surfaces on the main thread.
                    throw new RuntimeException(((ExecutionException) payload).getCause());
                }
                case 26: {
                    ListenableFuture future = (ListenableFuture) payload;
                    try {
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        FuturesHelper.getResult(future);
                    } catch (ExecutionException cause) {
                        // Only ExecutionException is moved to the main thread; any other failure
                        // from getResult propagates from this run.
                        SectionRefreshTask throwingTask = new SectionRefreshTask(25, cause);
                        Logger2.getMainHandler().post(throwingTask);
                    }
                    return;
                }
                case 27: {
                    AbstractCancellableFuture future = (AbstractCancellableFuture) payload;
                    try {
                        // A failure is logged as a warning and not rethrown.
                        FuturesHelper.getResult(future);
                    } catch (Exception failure) {
                        Log.w(
                                "PhFlagUpdateRegistry",
                                "Failed to register flag update listener which may lead to stale flags.",
                                failure
                        );
                    }
                    return;
                }
                case 28: {
                    PeriodicCleanupTask cleanupTask = (PeriodicCleanupTask) payload;
                    // Unboxing throws if the callback returns null. When it returns true, this
                    // process is killed, and System.exit runs only if the process is still alive
                    // at that point.
                    boolean confirmed = (Boolean) cleanupTask.defaultCallback.get();
                    if (confirmed) {
                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);
                        System.exit(0);
                    }
                    return;
                }
                default: {
                    // Every unlisted type lands here; a failure of the future is swallowed.
                    StorageInfoFuture handlerTask = (StorageInfoFuture) payload;
                    try {
                        FuturesHelper.getResult(handlerTask);
                    } catch (Exception failure) {
                        Log.isLoggable("StorageInfoHandler", 3);
                    }
                    return;
                }
    */
}
