package unnamed;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.measurement.zzdb;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.common.util.concurrent.ListenableFuture;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Library-only roles moved unchanged out of TaskRunnable (stays out of the build): GMS measurement (kinds 0, 17-20), Guava SequentialExecutor worker (kind 9, toString, runWorkerLoop), retrofit/coroutines resume (5), GMS Tasks continuations (8?, 16, 21), GMS api client/sign-in (12, 13), Play Billing failure (15), scheduled idle task (14?), flag snapshot (22).
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class TaskRunnableLib {
    /*
    public TaskRunnable(AnalyticsClient client, AnalyticsState state, Runnable task) {
        this.kind = 20;
        this.payload = state;
        this.target = task;
    }


    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                {
                    DescriptionBuilder builder = new DescriptionBuilder(TaskRunnable.class.getSimpleName());
                    PurchaseListener listener = (PurchaseListener) this.target;
                    // The entry is linked after the current tail and then becomes the tail. Doing
                    // the two steps in the other order would drop it from the chain.
                    DescriptionEntry entry = new DescriptionEntry(7, false);
                    ((DescriptionEntry) builder.tail).next = entry;
                    builder.tail = entry;
                    entry.value = listener;
                    return builder.toString();
                }
            case 9:
                {
                    Runnable task = (Runnable) this.payload;
                    String description;
                    // payload is non-null only while the worker runs a task, so the running form
                    // takes precedence over the state.
                    if (task != null) {
                        String taskText = String.valueOf(task);
                        // 34 is the length of "SequentialExecutorWorker{running=" (33) plus "}"
                        // (1), so the builder needs no resize.
                        int capacity = taskText.length() + 34;
                        description = new StringBuilder(capacity).append("SequentialExecutorWorker{running=").append(taskText)
                                .append("}").toString();
                    } else {
                        int state = ((SequentialExecutor) this.target).r;
                        String stateName;
                        // States 1 to 4 are named; any other value prints "null".
                        switch (state) {
                            case 1:
                                stateName = "IDLE";
                                break;
                            case 2:
                                stateName = "QUEUING";
                                break;
                            case 3:
                                stateName = "QUEUED";
                                break;
                            case 4:
                                stateName = "RUNNING";
                                break;
                            default:
                                stateName = "null";
                                break;
                        }
                        // 32 is the length of "SequentialExecutorWorker{state=" (31) plus "}" (1).
                        int capacity = stateName.length() + 32;
                        description = new StringBuilder(capacity).append("SequentialExecutorWorker{state=").append(stateName)
                                .append("}").toString();
                    }
                    return description;
                }
            default:
                return super.toString();
        }
    }

    private final void runContinuation() {
        TaskDelegate delegate = (TaskDelegate) this.target;
        SettingsTask nextTask;
        try {
            // getResult throws RuntimeExecutionException when the previous task failed. The
            // wrapped failure is unwrapped below, so the delegate sees the original exception.
            nextTask = ((Startable) delegate.continuation).startWith(((SettingsTask) this.payload).getResult());
        } catch (RuntimeExecutionException e) {
            // A cause that is not an Exception, such as an Error, cannot go to onFailure, so the
            // wrapper itself is set on resultTask.
            if (e.getCause() instanceof Exception) {
                delegate.onFailure((Exception) e.getCause());
                return;
            }
            ((SettingsTask) delegate.resultTask).setException(e);
            return;
        } catch (CancellationException e) {
            delegate.onCanceled();
            return;
        } catch (Exception e) {
            ((SettingsTask) delegate.resultTask).setException(e);
            return;
        }
        InlineExecutor executor = TaskScheduler.INLINE;
        nextTask.addOnSuccessListener(executor, delegate);
        nextTask.addOnFailureListener(executor, delegate);
        // Success and failure go to delegate directly. Cancellation needs a separate TaskDelegate,
        // which is added to the listener queue by hand and then dispatched by flushListeners.
        TaskDelegate cancelListener = new TaskDelegate((Executor) executor, (Refreshable) delegate);
        nextTask.listenerQueue.add(cancelListener);
        nextTask.flushListeners();
    }

    private final void updateFlagSnapshot() {
        FlagStoreState store = (FlagStoreState) this.payload;
        FlagTask task = (FlagTask) this.target;
        Throwable error;
        try {
            ReportMessage message = (ReportMessage) FuturesHelper.getDone(task);
            ExecutorShutdown shutdown = new ExecutorShutdown(6, 2, 3);
            AppRepositoryStore updated = new AppRepositoryStore(message, shutdown);
            boolean refresh = store.refreshAfterUpdate;
            replaced: {
                AppRepositoryStore current;
                compare: {
                    // Without refreshAfterUpdate, an existing snapshot is read without the lock
                    // and kept, and the new one is only compared with it. With refreshAfterUpdate,
                    // or when no snapshot exists yet, the lock is taken and the new snapshot is
                    // stored.
                    if (refresh || (current = store.snapshot) == null) {
                        synchronized (store) {
                            // Double-checked: another thread may have stored a snapshot between
                            // the unlocked read and the lock. In that case the stored one is
                            // compared instead of overwritten.
                            if (!refresh) {
                                current = store.snapshot;
                                if (current != null) {
                                    break compare;
                                }
                            }
                            store.snapshot = updated;
                            ((AtomicInteger) store.updateStats.counter).incrementAndGet();
                            break replaced;
                        }
                    }
                }
                // Reached only when an existing snapshot was kept. Differing flags notify the
                // listener if one is still set. Equal flags fall through, and because
                // refreshAfterUpdate was false on this path the method ends without a read.
                if (!((RouteTable) current.flags).equals((RouteTable) updated.flags)) {
                    FlagChangeListener listener = (FlagChangeListener) store.flagSource.listenerRef.get();
                    if (listener != null) {
                        listener.onFlagsChanged();
                        return;
                    }
                    return;
                }
            }
            // Reached after a store. Only with refreshAfterUpdate is the stored snapshot read back
            // by its token.
            if (store.refreshAfterUpdate) {
                FlagSource source = store.flagSource;
                SnapshotStorage storage = (SnapshotStorage) source.storageRef.get();
                String token = message.getSnapshotToken();
                // Both getClass calls act as null checks. A null storage or token throws
                // NullPointerException here, before the read starts, and that exception is not
                // among those caught below.
                storage.getClass();
                token.getClass();
                ListenableFuture future = SnapshotStorage.toFuture(storage.backend.readSnapshot(token));
                AppManagerAdapter fallback = new AppManagerAdapter(0, store);
                FlagExecutor executor = source.executor();
                int mode = FutureState.MODE;
                // A failed read, of any Throwable type, is routed to fallback instead of failing
                // the chain.
                CatchingFuture catching = new CatchingFuture(future, Throwable.class, fallback);
                future.addListener(catching, ExecutorUtils.propagatingRejection(executor, catching));
                return;
            }
            return;
        } catch (ExecutionException e) {
            error = e;
        } catch (CancellationException e) {
            error = e;
        }
        // Failures caused by a SecurityException are dropped without logging. Every other
        // ExecutionException or CancellationException is logged as a warning; a
        // CancellationException usually has no cause, so it is logged.
        if (!(error.getCause() instanceof SecurityException)) {
            String configPackage = store.configPackage;
            // String.valueOf turns a null package into "null", so the length is always defined.
            // The capacity is only a starting size; the builder grows if the message is longer.
            int length = String.valueOf(configPackage).length();
            Log.w("FlagStore",
                    StringUtils.appendAll(new StringBuilder(length + 64), "Unable to update local snapshot for ", configPackage,
                    ", may result in stale flags."), error);
        }
    }

    // Drains the executor's queue; the thread's interrupt flag is restored on exit.
    public void runWorkerLoop() {
        boolean runningStateSet = false;
        boolean interrupted = false;
        try {
            while (true) {
                SequentialExecutor executor = (SequentialExecutor) this.target;
                ArrayDeque queue = executor.q;
                synchronized (queue) {
                    // The RUNNING state (4) is claimed only once per call. If another worker
                    // already holds it, this one returns without touching the queue, so at most
                    // one loop drains the queue at a time.
                    if (!runningStateSet) {
                        if (executor.r == 4) {
                            return;
                        }
                        executor.s += 1L;
                        executor.r = 4;
                        runningStateSet = true;
                    }
                    // Polling and the switch back to state 1 happen in one critical section on the
                    // queue lock, so an add under the same lock cannot fall between an empty poll
                    // and the change to IDLE. The polled task is kept in payload so toString can
                    // report it while it runs.
                    if ((this.payload = (Runnable) executor.q.poll()) == null) {
                        executor.r = 1;
                        return;
                    }
                }
                // Thread.interrupted() clears the flag before each task, so an interrupt left by
                // one task does not reach the next. The OR records whether any interrupt was seen,
                // so the finally block can restore it.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    Logger logger = SequentialExecutor.u;
                    Level level = Level.SEVERE;
                    String taskText = String.valueOf((Runnable) this.payload);
                    // 35 is the length of "Exception while executing runnable ".
                    int capacity = taskText.length() + 35;
                    logger.log(level,
                            new StringBuilder(capacity).append("Exception while executing runnable ").append(taskText).toString(), e);
                } finally {
                    // Cleared even when the task throws, so toString goes back to reporting the
                    // state rather than a finished task.
                    this.payload = null;
                }
            }
        } finally {
            // Restores any interrupt swallowed by Thread.interrupted() above. This happens on
            // every exit, including returns and thrown Errors.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public TaskRunnable(ReferrerTask task, ReferrerService referrerService, ReferrerTask sameTask) {
        this.kind = 17;
        this.payload = referrerService;
        this.target = task;
    }

    /**
     * Kind 9: payload stays null until the worker loop polls a task.
     * /
    public TaskRunnable(SequentialExecutor executor) {
        this.kind = 9;
        this.target = executor;
    }

            case 0:
                {
                    PurchaseListener listener = (PurchaseListener) this.target;
                    ListenableFuture future = (ListenableFuture) this.payload;
                    // A future that exposes its failure directly is handled without calling
                    // getDone.
                    if (future instanceof FutureWithError) {
                        Throwable failure = ((FutureWithError) future).getFailure();
                        if (failure != null) {
                            listener.onFailure(failure);
                            return;
                        }
                    }
                    try {
                        FuturesHelper.getDone(future);
                    } catch (ExecutionException e) {
                        listener.onFailure(e.getCause());
                        return;
                    } catch (RuntimeException e) {
                        listener.onFailure(e);
                        return;
                    } catch (Error e) {
                        listener.onFailure(e);
                        return;
                    }
                    com.google.android.gms.measurement.internal.d owner = (com.google.android.gms.measurement.internal.d) listener.owner;
                    owner.checkOnWorkerThread();
                    MeasurementService service = (MeasurementService) owner.host;
                    MeasurementConfig config = service.config;
                    MeasurementService.ensureReady(config);
                    // sources is the stored map read from config. The put adds or replaces the
                    // entry for this trigger URI before the whole map is written back.
                    SparseArray sources = config.getTriggerUriSources();
                    zzoh triggerUri = (zzoh) listener.triggerUri;
                    sources.put(triggerUri.r, triggerUri.q);
                    MeasurementConfig sourcesConfig = service.config;
                    MeasurementService.ensureReady(sourcesConfig);
                    // The map is written as two parallel arrays in key order, so index i of
                    // sourceIds and timestamps belong together, and readers must pair them by
                    // index.
                    int[] sourceIds = new int[sources.size()];
                    long[] timestamps = new long[sources.size()];
                    for (int i = 0; i < sources.size(); i++) {
                        sourceIds[i] = sources.keyAt(i);
                        // A value that is not a Long fails this cast, and a null fails the
                        // unboxing.
                        timestamps[i] = (Long) sources.valueAt(i);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putIntArray("uriSources", sourceIds);
                    bundle.putLongArray("uriTimestamps", timestamps);
                    sourcesConfig.triggerUriSources.setBundle(bundle);
                    owner.x = false;
                    owner.y = 1;
                    MeasurementLog log = service.log;
                    MeasurementService.ensureInitialized(log);
                    log.debug.log(triggerUri.p, "Successfully registered trigger URI");
                    owner.H();
                    return;
                }

            case 5:
                Coroutines.intercepted((SuspendedCall) this.payload).resumeWith(Results.failure((Throwable) this.target));
                return;

            case 8:
                ((ContinuationHandler) this.target).handle((Outcome) this.payload);
                return;
            case 9:
                try {
                    runWorkerLoop();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) this.target).q) {
                        ((SequentialExecutor) this.target).r = 1;
                    }
                    throw e;
                }

            case 12:
                {
                    ConnectionResult result = (ConnectionResult) this.payload;
                    ApiClient apiClient = (ApiClient) this.target;
                    ApiClientConnection client = (ApiClientConnection) apiClient.client;
                    ApiConnection connection = (ApiConnection) ((ApiManager) apiClient.apiManager).clients.get((ApiKey) apiClient.apiKey);
                    // If no connection is registered for this key any more, the result is dropped.
                    if (connection != null) {
                        if (result.q == 0) {
                            // connected is set before the sign-in check. Case 13 calls
                            // getRemoteService only when connected is already true, and this path
                            // calls it only when an accessor is already stored. So whichever of
                            // the two arrives second makes the call.
                            apiClient.connected = true;
                            if (client.requiresSignIn()) {
                                if (apiClient.connected) {
                                    AccountAccessor accessor = (AccountAccessor) apiClient.accountAccessor;
                                    if (accessor != null) {
                                        client.getRemoteService(accessor, (Set) apiClient.scopes);
                                    }
                                }
                            } else {
                                try {
                                    client.getRemoteService(null, client.getScopes());
                                } catch (SecurityException e) {
                                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                    client.disconnect("Failed to get service from broker.");
                                    connection.handleFailure(new ConnectionResult(10, null, null), null);
                                }
                            }
                        } else {
                            connection.handleFailure(result, null);
                        }
                    }
                    return;
                }
            case 13:
                {
                    SignInHandler handler = (SignInHandler) this.target;
                    zak response = (zak) this.payload;
                    ConnectionResult connectionResult = response.q;
                    // Any non-zero code ends with onConnectionFailed. Every path disconnects
                    // signInClient; the resolve-failure path does so itself before returning.
                    if (connectionResult.q == 0) {
                        zav resolveResponse = response.r;
                        Checks.checkNotNull(resolveResponse);
                        ConnectionResult resolveResult = resolveResponse.r;
                        if (resolveResult.q != 0) {
                            String resultText = String.valueOf(resolveResult);
                            Exception trace = new Exception();
                            Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resultText),
                                    trace);
                            handler.apiClient.onConnectionFailed(resolveResult);
                            handler.signInClient.disconnect();
                            return;
                        }
                        ApiClient apiClient = handler.apiClient;
                        IBinder binder = resolveResponse.q;
                        AccountAccessor accessor;
                        // queryLocalInterface returns the object itself when the binder lives in
                        // this process. Otherwise calls go through a proxy over the binder.
                        if (binder == null) {
                            accessor = null;
                        } else {
                            int flags = AccessorStub.TRANSACTION_FLAGS;
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (localInterface instanceof AccountAccessor) {
                                accessor = (AccountAccessor) localInterface;
                            } else {
                                accessor = new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                            }
                        }
                        Set scopes = handler.scopes;
                        apiClient.getClass();
                        // Both accessor and scopes must be present. If either is missing, the
                        // sign-in counts as failed with code 4.
                        if (accessor != null && scopes != null) {
                            apiClient.accountAccessor = accessor;
                            apiClient.scopes = scopes;
                            if (apiClient.connected) {
                                ((ApiClientConnection) apiClient.client).getRemoteService(accessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            apiClient.onConnectionFailed(new ConnectionResult(4, null, null));
                        }
                    } else {
                        handler.apiClient.onConnectionFailed(connectionResult);
                    }
                    handler.signInClient.disconnect();
                    return;
                }
            case 14:
                {
                    IdleTask idleTask = (IdleTask) this.payload;
                    idleTask.prepare();
                    // On the main thread the same runnable is reposted to the task's executor, so
                    // prepare runs again on the next pass.
                    if (Threads.isMainThread()) {
                        idleTask.getExecutor().post(this);
                    } else {
                        ScheduledTask scheduled = (ScheduledTask) this.target;
                        // scheduledTime is cleared before runNow, so a second delivery of this
                        // runnable finds zero and does not run it again.
                        boolean wasScheduled = scheduled.scheduledTime != 0L;
                        scheduled.scheduledTime = 0L;
                        if (wasScheduled) {
                            scheduled.runNow();
                        }
                    }
                    return;
                }
            case 15:
                {
                    ReportBuilder builder = (ReportBuilder) this.payload;
                    EventBusTarget listener = (EventBusTarget) this.target;
                    ResultCode failure = ResultCodes.FAILURE;
                    builder.logFailure(24, 7, failure);
                    ItemList emptyItems = ItemLists.EMPTY;
                    EmptyItemList empty = EmptyItemList.INSTANCE;
                    listener.onResult(failure, new Response(23, empty));
                    return;
                }
            case 16:
                {
                    SettingsTask task = (SettingsTask) this.payload;
                    boolean canceled = task.canceled;
                    LoadingHolder holder = (LoadingHolder) this.target;
                    // A canceled task cancels resultTask without calling the continuation.
                    if (canceled) {
                        holder.resultTask.trySetCanceled();
                    } else {
                        Object result;
                        try {
                            result = holder.continuation.apply(task);
                        } catch (RuntimeExecutionException e) {
                            // Same unwrapping as runContinuation: the cause goes to resultTask
                            // when it is an Exception; otherwise the wrapper does.
                            boolean hasExceptionCause = e.getCause() instanceof Exception;
                            LoadingHolder sameHolder = (LoadingHolder) this.target;
                            if (hasExceptionCause) {
                                Exception cause = (Exception) e.getCause();
                                sameHolder.resultTask.setException(cause);
                                return;
                            }
                            sameHolder.resultTask.setException(e);
                            return;
                        } catch (Exception e) {
                            ((LoadingHolder) this.target).resultTask.setException(e);
                            return;
                        }
                        ((LoadingHolder) this.target).resultTask.setResult(result);
                    }
                    return;
                }
            case 17:
                {
                    ReferrerTask task = (ReferrerTask) this.target;
                    MeasurementService service = (MeasurementService) task.connection.service;
                    MeasurementScheduler scheduler = service.scheduler;
                    MeasurementService.ensureInitialized(scheduler);
                    scheduler.checkOnWorkerThread();
                    Bundle request = new Bundle();
                    request.putString("package_name", task.packageName);
                    ReferrerService referrerService = (ReferrerService) this.payload;
                    try {
                        BinderInterfaceProxy proxy = (ReferrerServiceProxy) referrerService;
                        Parcel data = proxy.obtainData();
                        ParcelWriter.writeParcelable(data, request);
                        Parcel reply = proxy.transact(data, 1);
                        Bundle response = (Bundle) ParcelWriter.readParcelable(reply, Bundle.CREATOR);
                        // The reply is read into a Bundle before it is recycled. A null response
                        // or any exception from the call is only logged.
                        reply.recycle();
                        if (response == null) {
                            MeasurementLog log = service.log;
                            MeasurementService.ensureInitialized(log);
                            log.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        MeasurementLog log = service.log;
                        MeasurementService.ensureInitialized(log);
                        log.error.log(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                    MeasurementScheduler finalScheduler = service.scheduler;
                    MeasurementService.ensureInitialized(finalScheduler);
                    finalScheduler.checkOnWorkerThread();
                    throw new IllegalStateException("Unexpected call on client side");
                }
            case 18:
                {
                    MeasurementService service = (MeasurementService) this.target;
                    MeasurementInitParams params = (MeasurementInitParams) this.payload;
                    String runtimeAppId = "";
                    MeasurementScheduler scheduler = service.scheduler;
                    MeasurementLog log = service.log;
                    MeasurementConfig config = service.config;
                    ScreenBundle utils = service.utils;
                    // Each component below is initialized once per service. utils, config,
                    // identity and jobs are nested, so each starts only if the one before it was
                    // not yet initialized. Any component already initialized ends in "Can't
                    // initialize twice" at the matching else branch at the bottom.
                    MeasurementService.ensureInitialized(scheduler);
                    scheduler.checkOnWorkerThread();
                    MeasurementSettings settings = service.settings;
                    ((MeasurementService) settings.host).getClass();
                    AnalyticsHelper analyticsHelper = new AnalyticsHelper(service);
                    analyticsHelper.markCreatedEarly();
                    service.analyticsHelper = analyticsHelper;
                    zzdb dynamiteParams = params.dynamiteParams;
                    long dynamiteTimestamp = dynamiteParams == null ? 0L : dynamiteParams.p;
                    if (dynamiteParams != null) {
                        BaseBundle dynamiteExtras = dynamiteParams.s;
                        if (dynamiteExtras != null) {
                            runtimeAppId = dynamiteExtras.getString("runtime_google_app_id", "");
                        }
                    }
                    long clientVersion = params.clientVersion;
                    AppIdentity identity = new AppIdentity(service, clientVersion, dynamiteTimestamp, runtimeAppId);
                    identity.markCreated();
                    service.identity = identity;
                    LocalDataStore localStore = new LocalDataStore(service);
                    localStore.markCreated();
                    service.localStore = localStore;
                    ActivityDeleteUser remoteService = new ActivityDeleteUser(service);
                    remoteService.markCreated();
                    service.remoteService = remoteService;
                    boolean utilsInitialized = utils.initialized;
                    MeasurementService utilsHost = (MeasurementService) utils.host;
                    if (!utilsInitialized) {
                        utils.checkOnWorkerThread();
                        Random random = new SecureRandom();
                        long randomId = random.nextLong();
                        // A zero id is drawn again once. A second zero only adds a warning.
                        if (randomId == 0L) {
                            randomId = random.nextLong();
                            if (randomId == 0L) {
                                MeasurementLog utilsLog = ((MeasurementService) utils.host).log;
                                MeasurementService.ensureInitialized(utilsLog);
                                utilsLog.warning.log("Utils falling back to Random for random id");
                            }
                        }
                        utils.randomId.set(randomId);
                        // Each component increments initializedComponentCount once when it
                        // finishes. The total is checked against expectedComponentCount near the
                        // end, and a mismatch is only logged.
                        utilsHost.initializedComponentCount.incrementAndGet();
                        utils.initialized = true;
                        if (!config.initialized) {
                            config.prefs = ((MeasurementService) config.host).context
                                    .getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                            // Read before it is written, so hasBeenOpened is false only on the
                            // first run with empty preferences. The flag is then persisted for
                            // later runs.
                            config.hasBeenOpened = config.prefs.getBoolean("has_been_opened", false);
                            if (!config.hasBeenOpened) {
                                SharedPreferences.Editor editor = config.prefs.edit();
                                editor.putBoolean("has_been_opened", true);
                                editor.apply();
                            }
                            // A negative flag value is clamped to 0 before the health monitor is
                            // built.
                            long monitorWindow = Math.max(0L, ((Long) Flags.MONITOR_WINDOW.get(null)).longValue());
                            config.healthMonitor = new HealthMonitor(config, monitorWindow);
                            ((MeasurementService) config.host).initializedComponentCount.incrementAndGet();
                            config.initialized = true;
                            AppIdentity appIdentity = service.identity;
                            if (!appIdentity.initialized) {
                                String emptyAppId = "";
                                MeasurementService identityHost = (MeasurementService) appIdentity.host;
                                MeasurementLog identityLog = identityHost.log;
                                MeasurementLog hostLog = identityHost.log;
                                MeasurementService.ensureInitialized(identityLog);
                                identityLog.verbose.log(appIdentity.sdkVersion, "sdkVersion bundled with app, dynamiteVersion",
                                        appIdentity.dynamiteVersion);
                                Context context = identityHost.context;
                                String packageName = context.getPackageName();
                                PackageManager packageManager = context.getPackageManager();
                                String installerPackage;
                                String appName;
                                int versionCode;
                                String versionName;
                                if (packageManager == null) {
                                    MeasurementService.ensureInitialized(hostLog);
                                    hostLog.error.log(MeasurementLog.safeId(packageName),
                                            "PackageManager is null, app identity information might be inaccurate. appId");
                                    appName = "Unknown";
                                    versionName = "Unknown";
                                    installerPackage = "unknown";
                                    // Integer.MIN_VALUE marks an unknown versionCode on every
                                    // failure path.
                                    versionCode = Integer.MIN_VALUE;
                                } else {
                                    // Set first so it is still "Unknown" when getPackageInfo
                                    // throws NameNotFoundException, because that path assigns only
                                    // appName and versionCode.
                                    versionName = "Unknown";
                                    try {
                                        installerPackage = packageManager.getInstallerPackageName(packageName);
                                    } catch (IllegalArgumentException e) {
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.error.log(MeasurementLog.safeId(packageName),
                                                "Error retrieving app installer package name. appId");
                                        installerPackage = "unknown";
                                    }
                                    // No installer is recorded as "manual_install", and
                                    // com.android.vending as an empty string. An
                                    // IllegalArgumentException gives "unknown".
                                    if (installerPackage == null) {
                                        installerPackage = "manual_install";
                                    } else if ("com.android.vending".equals(installerPackage)) {
                                        installerPackage = "";
                                    }
                                    try {
                                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                                        if (packageInfo == null) {
                                            versionCode = Integer.MIN_VALUE;
                                            appName = "Unknown";
                                            versionName = "Unknown";
                                        } else {
                                            CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                                            if (!TextUtils.isEmpty(applicationLabel)) {
                                                appName = applicationLabel.toString();
                                            } else {
                                                appName = "Unknown";
                                            }
                                            versionName = packageInfo.versionName;
                                            versionCode = packageInfo.versionCode;
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        appName = "Unknown";
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.error.log(MeasurementLog.safeId(packageName),
                                                "Error retrieving package info. appId, appName", appName);
                                        versionCode = Integer.MIN_VALUE;
                                    }
                                }
                                appIdentity.appId = packageName;
                                appIdentity.installerPackage = installerPackage;
                                appIdentity.versionName = versionName;
                                appIdentity.versionCode = versionCode;
                                appIdentity.appName = appName;
                                appIdentity.installTime = 0L;
                                int collectionState = identityHost.getCollectionState();
                                // Only state 0 counts as enabled, here and in the app id log
                                // below. Unlisted values log as disabled and also as an internal
                                // error.
                                switch (collectionState) {
                                    case 0:
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.verbose.log("App measurement collection enabled");
                                        break;
                                    case 1:
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.info.log("App measurement deactivated via the manifest");
                                        break;
                                    case 3:
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                                        break;
                                    case 4:
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.info.log("App measurement disabled via the manifest");
                                        break;
                                    case 6:
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.notice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                                        break;
                                    case 7:
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.info.log("App measurement disabled via the global data collection setting");
                                        break;
                                    case 8:
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.info.log("App measurement disabled due to denied storage consent");
                                        break;
                                    default:
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.info.log("App measurement disabled");
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.internalError.log("Invalid scion state in identity");
                                        break;
                                }
                                // Preset to "" so a failed lookup leaves an empty id. An empty
                                // configured id falls back to the resource lookup, and an empty
                                // result stays "".
                                appIdentity.gmpAppId = "";
                                try {
                                    String configuredAppId = appIdentity.configuredAppId;
                                    if (TextUtils.isEmpty(configuredAppId)) {
                                        configuredAppId = GoogleAppIdResolver.resolve(context, identityHost.resourcePackageName);
                                    }
                                    appIdentity.gmpAppId = !TextUtils.isEmpty(configuredAppId) ? configuredAppId : emptyAppId;
                                    if (collectionState == 0) {
                                        MeasurementService.ensureInitialized(hostLog);
                                        hostLog.verbose.log(appIdentity.appId, "App measurement enabled for app package, google app id",
                                                appIdentity.gmpAppId);
                                    }
                                } catch (IllegalStateException e) {
                                    MeasurementService.ensureInitialized(hostLog);
                                    hostLog.error.log(MeasurementLog.safeId(packageName),
                                            "Fetching Google App Id failed with exception. appId", e);
                                }
                                appIdentity.safelistedEvents = null;
                                MeasurementSettings identitySettings = identityHost.settings;
                                MeasurementService settingsHost = (MeasurementService) identitySettings.host;
                                Checks.checkNotEmpty("analytics.safelisted_events");
                                BaseBundle metadata = identitySettings.getMetadata();
                                Integer resourceId;
                                // The metadata entry is an int resource id of a string array.
                                // Missing metadata, a missing key or a missing resource all give
                                // no safelist.
                                if (metadata == null) {
                                    MeasurementLog settingsLog = settingsHost.log;
                                    MeasurementService.ensureInitialized(settingsLog);
                                    settingsLog.error.log("Failed to load metadata: Metadata bundle is null");
                                    resourceId = null;
                                } else if (metadata.containsKey("analytics.safelisted_events")) {
                                    resourceId = metadata.getInt("analytics.safelisted_events");
                                } else {
                                    resourceId = null;
                                }
                                List safelist;
                                if (resourceId != null) {
                                    try {
                                        String[] stringArray = settingsHost.context.getResources().getStringArray(resourceId);
                                        if (stringArray != null) {
                                            safelist = Arrays.asList(stringArray);
                                        } else {
                                            safelist = null;
                                        }
                                    } catch (Resources.NotFoundException e) {
                                        MeasurementLog settingsLog = settingsHost.log;
                                        MeasurementService.ensureInitialized(settingsLog);
                                        settingsLog.error.log(e, "Failed to load string array from metadata: resource not found");
                                        safelist = null;
                                    }
                                } else {
                                    safelist = null;
                                }
                                // The safelist is accepted only when it exists, is not empty and
                                // every name passes isValidName. An empty list is ignored with a
                                // notice, and one invalid name drops the whole list; in both cases
                                // safelistedEvents stays null.
                                skipSafelist: {
                                    acceptSafelist: {
                                        if (safelist != null) {
                                            if (safelist.isEmpty()) {
                                                MeasurementService.ensureInitialized(hostLog);
                                                hostLog.notice.log("Safelisted event list is empty. Ignoring");
                                                break skipSafelist;
                                            }
                                            Iterator iterator = safelist.iterator();
                                            String eventName;
                                            ScreenBundle hostUtils;
                                            do {
                                                if (!iterator.hasNext()) {
                                                    break acceptSafelist;
                                                }
                                                eventName = (String) iterator.next();
                                                hostUtils = identityHost.utils;
                                                MeasurementService.ensureReady(hostUtils);
                                            } while (hostUtils.isValidName("safelisted event", eventName));
                                            break skipSafelist;
                                        }
                                    }
                                    appIdentity.safelistedEvents = safelist;
                                }
                                if (packageManager != null) {
                                    // appFlags is 1 only when a PackageManager was available and
                                    // isSpecialApp holds; otherwise it is 0.
                                    appIdentity.appFlags = AppEnvironment.isSpecialApp(context) ? 1 : 0;
                                } else {
                                    appIdentity.appFlags = 0;
                                }
                                ((MeasurementService) appIdentity.host).initializedComponentCount.incrementAndGet();
                                appIdentity.initialized = true;
                                JobSchedulerComponent jobs = new JobSchedulerComponent(service);
                                jobs.markCreated();
                                service.jobs = jobs;
                                if (!jobs.initialized) {
                                    jobs.jobScheduler = (JobScheduler) ((MeasurementService) jobs.host).context.getSystemService("jobscheduler");
                                    ((MeasurementService) jobs.host).initializedComponentCount.incrementAndGet();
                                    jobs.initialized = true;
                                    MeasurementService.ensureInitialized(log);
                                    LogLevel debugLevel = log.debug;
                                    LogLevel infoLevel = log.info;
                                    LogLevel verboseLevel = log.verbose;
                                    LogLevel errorLevel = log.error;
                                    settings.getVersion();
                                    infoLevel.log(161000L, "App measurement initialized, version");
                                    MeasurementService.ensureInitialized(log);
                                    infoLevel.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                                    String appId = identity.getAppId();
                                    if (utils.isDebugApp(appId, settings.debugApp)) {
                                        MeasurementService.ensureInitialized(log);
                                        infoLevel.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                                    } else {
                                        MeasurementService.ensureInitialized(log);
                                        infoLevel.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                                .concat(String.valueOf(appId)));
                                    }
                                    MeasurementService.ensureInitialized(log);
                                    debugLevel.log("Debug-level message logging enabled");
                                    int expectedCount = service.expectedComponentCount;
                                    AtomicInteger initializedCount = service.initializedComponentCount;
                                    if (expectedCount != initializedCount.get()) {
                                        MeasurementService.ensureInitialized(log);
                                        errorLevel.log(service.expectedComponentCount, "Not all components initialized", initializedCount.get());
                                    }
                                    service.started = true;
                                    long firstOpenTime = service.firstOpenTime;
                                    ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                                    com.google.android.gms.measurement.internal.d consentService = service.consentService;
                                    MeasurementScheduler serviceScheduler = service.scheduler;
                                    MeasurementService.ensureInitialized(serviceScheduler);
                                    serviceScheduler.checkOnWorkerThread();
                                    MeasurementService.ensureServiceReady(service.jobs);
                                    int uploadMode = service.jobs.getUploadMode();
                                    FlagsInit.ensureLoaded();
                                    boolean triggerUrisEnabled = settings.getFlag(null, Flags.TRIGGER_URIS);
                                    boolean scheduleUpload = uploadMode == 2;
                                    // The receiver is registered when trigger URIs are enabled
                                    // with trigger mode 1, or when uploadMode is 2. The upload is
                                    // scheduled only in the second case.
                                    registerReceiver: {
                                        triggerMode: {
                                            if (triggerUrisEnabled) {
                                                utils.checkOnWorkerThread();
                                                if (utils.getTriggerMode() == 1L) {
                                                    break triggerMode;
                                                }
                                            }
                                            if (!scheduleUpload) {
                                                break registerReceiver;
                                            }
                                        }
                                        utils.checkOnWorkerThread();
                                        IntentFilter filter = new IntentFilter();
                                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                                        filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                                        AppReceiver receiver = new AppReceiver(utilsHost);
                                        Context receiverContext = utilsHost.context;
                                        int sdkInt = Build.VERSION.SDK_INT;
                                        // API 33 and up, and API 26 and up, use separate helpers.
                                        // Below 26 the plain platform call is used with no
                                        // permission and a null handler, so the receiver runs on
                                        // the main thread.
                                        if (sdkInt >= 33) {
                                            androidx.core.content.b.f(receiverContext, receiver, filter);
                                        } else if (sdkInt >= 26) {
                                            androidx.core.content.b.e(receiverContext, receiver, filter);
                                        } else {
                                            receiverContext.registerReceiver(receiver, filter, null, null);
                                        }
                                        MeasurementLog receiverLog = utilsHost.log;
                                        MeasurementService.ensureInitialized(receiverLog);
                                        receiverLog.debug.log("Registered app receiver");
                                        if (scheduleUpload) {
                                            MeasurementService.ensureServiceReady(service.jobs);
                                            service.jobs.scheduleUpload((Long) Flags.UPLOAD_INTERVAL.get(null));
                                        }
                                    }
                                    StringPref instanceIdPref = config.instanceIdPref;
                                    ConsentState storedConsent = config.getConsent();
                                    int storedSource = storedConsent.source;
                                    ConsentValue adStorage = settings.getConsentDefault("google_analytics_default_allow_ad_storage", false);
                                    ConsentValue analyticsDefault = settings.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
                                    ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
                                    ConsentState activeConsent;
                                    // Manifest defaults for ad and analytics storage apply only if
                                    // at least one is set and canOverride allows source -10 over
                                    // the stored consent_source. That stored value reads as 100
                                    // when absent.
                                    if ((adStorage != uninitialized || analyticsDefault != uninitialized)
                                            && ConsentState.canOverride(-10, config.getPrefs().getInt("consent_source", 100))) {
                                        EnumMap consentMap = new EnumMap<>(ConsentType.class);
                                        consentMap.put(ConsentType.AD_STORAGE, adStorage);
                                        consentMap.put(analyticsStorage, analyticsDefault);
                                        activeConsent = new ConsentState(consentMap, -10);
                                    } else {
                                        // Otherwise, if there is an app id and a stored source of
                                        // 0, 10, 30 or 40, an empty state with source -10 is
                                        // passed to E with false. activeConsent stays null, so the
                                        // stored consent is used below.
                                        if (!TextUtils.isEmpty(service.getIdentity().getGmpAppId())
                                                && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40)) {
                                            MeasurementService.ensureActive(consentService);
                                            consentService.E(new ConsentState(-10), false);
                                        }
                                        activeConsent = null;
                                    }
                                    if (activeConsent != null) {
                                        MeasurementService.ensureActive(consentService);
                                        consentService.E(activeConsent, true);
                                    } else {
                                        activeConsent = storedConsent;
                                    }
                                    MeasurementService.ensureActive(consentService);
                                    MeasurementService consentHost = (MeasurementService) consentService.host;
                                    consentService.I(activeConsent);
                                    config.checkOnWorkerThread();
                                    int dmaSource = DmaConsent.parse(config.getPrefs().getString("dma_consent_settings", null)).source;
                                    // The ad personalization default is only logged here; it is
                                    // not written to any consent state.
                                    ConsentValue adPersonalization = settings.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                                    if (adPersonalization != uninitialized) {
                                        MeasurementService.ensureInitialized(log);
                                        verboseLevel.log(adPersonalization, "Default ad personalization consent from Manifest");
                                    }
                                    ConsentValue adUserData = settings.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
                                    // The ad user data default is checked against the DMA source
                                    // in the same way: it applies only when set and allowed over
                                    // that source. Otherwise, if there is an app id and a DMA
                                    // source of 0 or 30, an empty DmaConsent with source -10 is
                                    // passed on.
                                    if (adUserData != uninitialized && ConsentState.canOverride(-10, dmaSource)) {
                                        MeasurementService.ensureActive(consentService);
                                        EnumMap dmaMap = new EnumMap<>(ConsentType.class);
                                        dmaMap.put(ConsentType.AD_USER_DATA, adUserData);
                                        consentService.D(new DmaConsent(dmaMap, -10, null, null), true);
                                    } else if (!TextUtils.isEmpty(service.getIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                                        MeasurementService.ensureActive(consentService);
                                        consentService.D(new DmaConsent((Boolean) null, -10, (Boolean) null, (String) null), true);
                                    }
                                    Boolean tcfEnabled = settings.getManifestFlag("google_analytics_tcf_data_enabled");
                                    // A missing manifest flag counts as enabled.
                                    if (tcfEnabled == null || tcfEnabled) {
                                        MeasurementService.ensureInitialized(log);
                                        debugLevel.log("TCF client enabled.");
                                        MeasurementService.ensureActive(consentService);
                                        consentService.checkOnWorkerThread();
                                        MeasurementLog consentLog = consentHost.log;
                                        MeasurementService.ensureInitialized(consentLog);
                                        consentLog.debug.log("Register tcfPrefChangeListener.");
                                        // The listener and its callback are created once and
                                        // reused on later runs.
                                        if (consentService.I == null) {
                                            consentService.J = new DelayedCallback(consentService, consentHost, 2);
                                            consentService.I = new TcfPrefListener(consentService);
                                        }
                                        MeasurementConfig consentConfig = consentHost.config;
                                        MeasurementService.ensureReady(consentConfig);
                                        consentConfig.getDefaultPrefs().registerOnSharedPreferenceChangeListener(consentService.I);
                                        MeasurementService.ensureActive(consentService);
                                        consentService.o();
                                    }
                                    LongPref firstOpenPref = config.firstOpen;
                                    // First open time is written only while none is stored, so
                                    // later starts keep the original value. A GMP App Id change
                                    // below writes it again.
                                    if (firstOpenPref.get() == 0L) {
                                        MeasurementService.ensureInitialized(log);
                                        verboseLevel.log(firstOpenTime, "Persisting first open");
                                        firstOpenPref.set(firstOpenTime);
                                    }
                                    MeasurementService.ensureActive(consentService);
                                    ConsentDiagnostics diagnostics = consentService.F;
                                    if (diagnostics.hasSignal() && diagnostics.needsReset()) {
                                        MeasurementConfig diagnosticsConfig = diagnostics.service.config;
                                        MeasurementService.ensureReady(diagnosticsConfig);
                                        diagnosticsConfig.consentDiagnosticsPref.set(null);
                                    }
                                    // When uploading is impossible and the service is enabled,
                                    // each missing permission or component is logged before the
                                    // final error. A disabled service logs nothing here.
                                    if (!service.canUpload()) {
                                        if (service.isEnabled()) {
                                            if (!utils.hasPermission("android.permission.INTERNET")) {
                                                MeasurementService.ensureInitialized(log);
                                                errorLevel.log("App is missing INTERNET permission");
                                            }
                                            if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                                MeasurementService.ensureInitialized(log);
                                                errorLevel.log("App is missing ACCESS_NETWORK_STATE permission");
                                            }
                                            Context serviceContext = service.context;
                                            if (!PackageChecker.of(serviceContext).isInstantApp() && !settings.isClientSide()) {
                                                if (!ScreenBundle.isReceiverEnabled(serviceContext)) {
                                                    MeasurementService.ensureInitialized(log);
                                                    errorLevel.log("AppMeasurementReceiver not registered/enabled");
                                                }
                                                if (!ScreenBundle.isServiceEnabled(serviceContext)) {
                                                    MeasurementService.ensureInitialized(log);
                                                    errorLevel.log("AppMeasurementService not registered/enabled");
                                                }
                                            }
                                            MeasurementService.ensureInitialized(log);
                                            errorLevel.log("Uploading is not possible. App measurement disabled");
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(service.getIdentity().getGmpAppId())) {
                                            String gmpAppId = service.getIdentity().getGmpAppId();
                                            config.checkOnWorkerThread();
                                            String storedAppId = config.getPrefs().getString("gmp_app_id", null);
                                            boolean gmpAppIdEmpty = TextUtils.isEmpty(gmpAppId);
                                            boolean storedAppIdEmpty = TextUtils.isEmpty(storedAppId);
                                            // A change is detected only when both the new and the
                                            // stored id are non-empty, so storing the first id is
                                            // not treated as a change.
                                            if (!gmpAppIdEmpty && !storedAppIdEmpty) {
                                                Checks.checkNotNull(gmpAppId);
                                                if (!gmpAppId.equals(storedAppId)) {
                                                    MeasurementService.ensureInitialized(log);
                                                    infoLevel.log("Rechecking which service to use due to a GMP App Id change");
                                                    config.checkOnWorkerThread();
                                                    config.checkOnWorkerThread();
                                                    // measurement_enabled is read before the clear and
                                                    // written back after it, so it is the only
                                                    // preference that survives an app id change. Both
                                                    // edits use apply(), which updates memory in call
                                                    // order, so the restore is not lost to the clear.
                                                    Boolean measurementEnabled;
                                                    if (config.getPrefs().contains("measurement_enabled")) {
                                                        measurementEnabled = config.getPrefs().getBoolean("measurement_enabled", true);
                                                    } else {
                                                        measurementEnabled = null;
                                                    }
                                                    SharedPreferences.Editor clearEditor = config.getPrefs().edit();
                                                    clearEditor.clear();
                                                    clearEditor.apply();
                                                    if (measurementEnabled != null) {
                                                        config.checkOnWorkerThread();
                                                        SharedPreferences.Editor restoreEditor = config.getPrefs().edit();
                                                        restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                                                        restoreEditor.apply();
                                                    }
                                                    // Local data is reset and the remote service is
                                                    // reconnected. The first open time is then written
                                                    // back and the instance id cleared.
                                                    service.getLocalData().reset();
                                                    service.remoteService.disconnect();
                                                    service.remoteService.connect();
                                                    firstOpenPref.set(firstOpenTime);
                                                    instanceIdPref.set(null);
                                                }
                                            }
                                            String currentAppId = service.getIdentity().getGmpAppId();
                                            config.checkOnWorkerThread();
                                            SharedPreferences.Editor appIdEditor = config.getPrefs().edit();
                                            appIdEditor.putString("gmp_app_id", currentAppId);
                                            appIdEditor.apply();
                                        }
                                        // Without analytics storage consent, the stored instance
                                        // id is cleared before it is read below, so a null id is
                                        // passed on.
                                        if (!config.getConsent().isGranted(analyticsStorage)) {
                                            instanceIdPref.set(null);
                                        }
                                        MeasurementService.ensureActive(consentService);
                                        String instanceId = instanceIdPref.get();
                                        consentService.v.set(instanceId);
                                        // The class is only probed for presence. If it is absent,
                                        // stored rollouts are cleared with a warning.
                                        try {
                                            utilsHost.context.getClassLoader()
                                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                                        } catch (ClassNotFoundException e) {
                                            StringPref rolloutsPref = config.rolloutsPref;
                                            if (!TextUtils.isEmpty(rolloutsPref.get())) {
                                                MeasurementService.ensureInitialized(log);
                                                log.warning.log("Remote config removed with active feature rollouts");
                                                rolloutsPref.set(null);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(service.getIdentity().getGmpAppId())) {
                                            boolean enabled = service.isEnabled();
                                            SharedPreferences configPrefs = config.prefs;
                                            // Deferred collection is written only when no value is
                                            // stored yet and settings do not already defer
                                            // collection. The value written is the inverse of
                                            // isEnabled.
                                            if ((configPrefs == null ? true : !configPrefs.contains("deferred_analytics_collection"))
                                                    && !settings.isCollectionDeferred()) {
                                                config.setDeferredCollection(!enabled);
                                            }
                                            if (enabled) {
                                                MeasurementService.ensureActive(consentService);
                                                consentService.u();
                                            }
                                            SessionManager sessionManager = service.sessionManager;
                                            MeasurementService.ensureActive(sessionManager);
                                            sessionManager.sessionTimer.reset();
                                            service.getServiceClient().fetchInstanceId(new AtomicReference<>());
                                            service.getServiceClient().setConsentBundle(config.storedConsent.getBundle());
                                        }
                                    }
                                    FlagsInit.ensureLoaded();
                                    if (settings.getFlag(null, Flags.TRIGGER_URIS)) {
                                        utils.checkOnWorkerThread();
                                        if (utils.getTriggerMode() == 1L) {
                                            long bootDelaySeconds = ((Integer) Flags.BOOT_DELAY_SECONDS.get(null)).intValue();
                                            int jitter = new Random().nextInt(5000);
                                            service.clock.getClass();
                                            // Waits until bootDelaySeconds plus up to 5 s of
                                            // jitter have passed since boot, and never less than
                                            // 500 ms. Example: a 60 s delay, 1200 ms of jitter and
                                            // 20000 ms since boot give 60000 + 1200 - 20000 =
                                            // 41200 ms. Once 61.2 s have passed since boot, the
                                            // result is 500.
                                            long delay = Math.max(500L,
                                                    bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
                                            if (delay > 500L) {
                                                MeasurementService.ensureInitialized(log);
                                                verboseLevel.log(delay,
                                                        "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                                            }
                                            MeasurementService.ensureActive(consentService);
                                            consentService.checkOnWorkerThread();
                                            // The delayed callback is created on first use and
                                            // reused afterwards.
                                            if (consentService.A == null) {
                                                consentService.A = new DelayedCallback(consentService, consentHost, 0);
                                            }
                                            consentService.A.schedule(delay);
                                        }
                                    }
                                    config.firstRunPref.update(true);
                                } else {
                                    Failures.illegalState("Can't initialize twice");
                                }
                            } else {
                                Failures.illegalState("Can't initialize twice");
                            }
                        } else {
                            Failures.illegalState("Can't initialize twice");
                        }
                    } else {
                        Failures.illegalState("Can't initialize twice");
                    }
                    return;
                }
            case 19:
                ((com.google.android.gms.measurement.internal.d) this.target).z((Boolean) this.payload, true);
                return;
            case 20:
                {
                    AnalyticsState state = (AnalyticsState) this.payload;
                    state.ensureSetUp();
                    Runnable task = (Runnable) this.target;
                    state.getScheduler().checkOnWorkerThread();
                    // The list is created on first use. The task is appended before
                    // processPendingTasks, so it is handled together with any already waiting.
                    if (state.pendingTasks == null) {
                        state.pendingTasks = new ArrayList<>();
                    }
                    state.pendingTasks.add(task);
                    state.processPendingTasks();
                    return;
                }
            case 21:
                runContinuation();
                return;
            case 22:
                updateFlagSnapshot();
                return;
    */

    /*
     * Program kinds moved out by g8c: nothing in the program constructs TaskRunnable kinds 1, 2 or 7.
     * Kind 1 needs the missing screen gui.ActivityAppGroup; kind 2 is done inline by gui.ActivityMain.onResume
     * (panelController.show), DelayedAction and ActivityMain.delayedAction exist nowhere; kind 7 belongs to
     * AppBroadcastTask, which is ApkInfo (kind 6, reading the APK for ActivityAddToRepository, is back in
     * TaskRunnable). Bring them back with those classes
     * (kind 2: PanelController = HintController; kind 7: AppUiUtils2.scaleDrawable = drawableToBitmapDrawable).
     * Imports they used: android.content.pm.PackageInfo, android.graphics.drawable.Drawable,
     * com.tordatia.appmanager.gui.ActivityAppGroup, com.tordatia.appmanager.gui.ActivityMain,
     * com.tordatia.common.base.ContextHelper.
            case 1:
                ((ItemListActions) this.payload).bind(((ActivityAppGroup) this.target).appGroup);
                return;
            case 2:
                {
                    ActivityMain activity = (ActivityMain) this.target;
                    PanelController panel = activity.panelController;
                    // With no panel, nothing is shown or posted. The action is stored on the
                    // activity as well as posted, and runs 200 ms after the panel is shown.
                    if (panel != null) {
                        panel.show(activity, true);
                        ProgressListener listener = (ProgressListener) this.payload;
                        DelayedAction action = activity.delayedAction = new DelayedAction(0, activity, listener);
                        activity.handler.postDelayed(action, 200L);
                    }
                    return;
                }
            case 7:
                ((AppBroadcastTask) this.target).icon = AppUiUtils2.scaleDrawable((Drawable) this.payload, 144, 144);
                return;
    */
}
