package unnamed;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.RuntimeExecutionException;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

/**
 * Library-only roles moved unchanged out of DeferredTask (stays out of the build): Play Billing (0, 15, 16, 17), EventBus poster (2, BusRegistry constructor), coroutines LimitedDispatcher worker (7), Guava SequentialExecutor worker (10, drainQueue, SerialTaskExecutor constructor, toString), flag-update listeners (14, applyConsentUpdates), GMS Tasks listeners (18, 19, 21, 27, deliver*), GMS measurement (20, 22-26, 28, default = service disconnect; their constructors), and kinds 6, 8, 9 whose types exist nowhere else and that no program code constructs (?).
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class DeferredTaskLib {
    /*

    public DeferredTask(BusRegistry busRegistry) {
        this.kind = 2;
        this.target = busRegistry;
        this.payload =  new ToastUtils(13, false);
    }

    public DeferredTask(SerialTaskExecutor executor) {
        this.kind = 10;
        this.target = executor;
    }

    public DeferredTask(com.google.android.gms.measurement.internal.d component, ValueReceiver receiver) {
        this.kind = 23;
        this.payload = receiver;
        Objects.requireNonNull(component);
        this.target = component;
    }

    public DeferredTask(ServiceClient client, ScreenInfo screen) {
        this.kind = 28;
        this.payload = screen;
        Objects.requireNonNull(client);
        this.target = client;
    }

    // Drops cached state for every changed key and notifies the callback at most once.
    private void applyConsentUpdates() {
        PurchaseListener listener = (PurchaseListener) ((BillingClientImpl) this.payload).listener;
        if (listener == null) {
            return;
        }

        FlagUpdate update;
        try {
            update = FlagUpdate.parseFrom((byte[]) ((ObjectBox) this.target).content, ProtoExtensions.EMPTY);
        } catch (zzaeh e) {
            return;
        }
        boolean notified = false;
        for (UpdateListener updateListener : (CopyOnWriteArrayList<UpdateListener>) ((ListenerRegistry) listener.registry).listeners) {
            Collection keys = update.changedKeys();
            ObjectBox registry = FlagCache.REGISTRY;
            boolean changed = false;
            if (keys != null && !keys.isEmpty()) {
                for (String key : (Collection<String>) keys) {
                    CacheEntry entry = (CacheEntry) ((ConcurrentHashMap) registry.content).get(key);
                    if (entry != null) {
                        FlagCache cache = entry.cache;
                        boolean stale;
                        if (!cache.cacheEnabled) {
                            stale = true;
                        } else {
                            StateHolder state = cache.state;
                            if (state != null && (state.invalidated || ((LoadState) state.loadState).phase == 3 || cache.source.isStale())) {
                                synchronized (cache) {
                                    StateHolder current = cache.state;
                                    if (current != null && (current.invalidated || ((LoadState) current.loadState).phase == 3 || cache.source.isStale())) {
                                        cache.state = null;
                                        ((AtomicInteger) cache.version.counter).incrementAndGet();
                                    }
                                }
                            }
                            stale = false;
                        }
                        changed |= stale;
                    }
                }
            }
            if (changed && !notified) {
                ((UpdateCallback) listener.callback).onUpdate();
                notified = true;
            }
        }
    }

            case 0:
                OverrideCheckCallback callback = (OverrideCheckCallback) this.target;
                Future overrideFuture = (ObservableFuture) this.payload;
                if (overrideFuture instanceof FailureAccess) {
                    Throwable fastFailure = ((FailureAccess) overrideFuture).tryGetFailure();
                    if (fastFailure != null) {
                        callback.onFailure(fastFailure);
                        return;
                    }
                }
                Integer overrideValue;
                try {
                    if (!overrideFuture.isDone())
                        throw new IllegalStateException(ValueParser.format("Future was expected to be done: %s", overrideFuture));
                    boolean interrupted = false;
                    while (true) {
                        try {
                            overrideValue = (Integer) overrideFuture.get();
                        } catch (InterruptedException e) {
                            interrupted = true;
                            continue;
                        } catch (Throwable th) {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            throw th;
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        break;
                    }
                } catch (ExecutionException e2) {
                    callback.onFailure(e2.getCause());
                    return;
                } catch (Throwable th2) {
                    callback.onFailure(th2);
                    return;
                }
                int value = overrideValue;
                BillingLogger billingLogger = (BillingLogger) callback.logger;
                if (value > 0) {
                    BillingOutcome outcome = BillingOutcomes.of(value, "Billing override value was set by a license tester.");
                    billingLogger.logResult(93, callback.operation, outcome);
                    ((androidx.core.util.Consumer) callback.onOverride).accept(outcome);
                } else
                    ((Runnable) callback.onNoOverride).run();
                return;

            case 2:
                PendingEvent pendingEvent = ((ToastUtils) this.payload).pollPending();
                if (pendingEvent != null)
                {
                    ((BusRegistry) this.target).deliver(pendingEvent);
                }
                else
                {
                    Diagnostics.report("No pending post available");
                }
                return;

            case 6:
                ((ItemBinder) this.payload).bind((BindTarget) this.target);
                return;
            case 7:
                BoundedDispatcher boundedDispatcher = (BoundedDispatcher) this.target;
                TaskDispatcher taskDispatcher = boundedDispatcher.dispatcher;
                int runs = 0;
                Runnable runnable = (Runnable) this.payload;
                while (true) {
                    try {
                        runnable.run();
                    } catch (Throwable th3) {
                        ExceptionHandlers.handle(EmptyContext.INSTANCE, th3);
                    }
                    runnable = boundedDispatcher.nextTask();
                    if (runnable == null)
                        return;
                    this.payload = runnable;
                    runs++;
                    // After 16 tasks, hand the worker back to the dispatcher if it asks for it
                    if (runs >= 16 && taskDispatcher.isDispatchNeeded(boundedDispatcher))
                        break;
                }
                taskDispatcher.dispatch(boundedDispatcher, this);
                return;
            case 8:
                BackgroundTasks.run(new StepRunnable(this, 0));
                MainThread.post(new StepRunnable(this, 1));
                return;
            case 9:
                try {
                    ((Worker) ((ToastUtils) this.target).next).stop();
                    ((Thread) this.payload).join();
                    MainThread.post(new IndexedTask(26, this));
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
                return;
            case 10:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SerialTaskExecutor) this.target).queue) {
                        ((SerialTaskExecutor) this.target).workerState = 1;
                    }
                    throw error;
                }

            case 14:
                applyConsentUpdates();
                return;
            case 15:
                BroadcastReceiver broadcastManager = ((BillingService) this.payload).broadcastManager;
                BillingOutcome billingResult = (BillingOutcome) this.target;
                if ((StateHolder) broadcastManager.listener != null)
                    ((StateHolder) broadcastManager.listener).onUpdated(billingResult, null);
                else
                    BillingLog.warn("BillingClient", "No valid listener is set in BroadcastManager");
                return;
            case 16:
                Future future = (Future) this.payload;
                if (future.isDone() || future.isCancelled())
                    return;
                Runnable onTimeout = (Runnable) this.target;
                future.cancel(true);
                BillingLog.warn("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null)
                    onTimeout.run();
                return;
            case 17:
                BillingService billingService = (BillingService) this.payload;
                ResultListener resultListener = (ResultListener) this.target;
                BillingOutcome presetFailure = BillingOutcomes.presetFailure;
                billingService.logOutcome(24, 9, presetFailure);
                resultListener.onResult(presetFailure, EmptyLists.NONE);
                return;
            case 18:
                ContinuationTask continuationTask = (ContinuationTask) this.target;
                TaskResult followUp;
                try {
                    followUp = (TaskResult) continuationTask.continuation.then((TaskResult) this.payload);
                } catch (RuntimeExecutionException runtimeExecutionException) {
                    if (!(runtimeExecutionException.getCause() instanceof Exception)) {
                        continuationTask.result.setException(runtimeExecutionException);
                        return;
                    }
                    Exception exception = (Exception) runtimeExecutionException.getCause();
                    continuationTask.result.setException(exception);
                    return;
                } catch (Exception exception2) {
                    continuationTask.result.setException(exception2);
                    return;
                }
                if (followUp == null) {
                    continuationTask.onFailure(new NullPointerException("Continuation returned null"));
                }
                else {
                    Executor executor = ImmediateExecutors.DIRECT;
                    followUp.addOnSuccessListener(executor, continuationTask);
                    followUp.addOnFailureListener(executor, continuationTask);
                    followUp.listeners.add(new DataRestorer(executor, (CancelListener) continuationTask));
                    followUp.flushListeners();
                }
                return;
            case 19:
                deliverResult();
                return;
            case 20:
                ServiceDispatcher serviceDispatcher = (ServiceDispatcher) this.target;
                serviceDispatcher.engine.ensureReady();
                zzah conditionalProperty = (zzah) this.payload;
                Object propertyValue = conditionalProperty.r.a();
                MeasurementEngine measurementEngine = serviceDispatcher.engine;
                if (propertyValue == null) {
                    String appId = conditionalProperty.p;
                    Checks.notNull(appId);
                    zzr appInfo = measurementEngine.appInfoFor(appId);
                    if (appInfo != null) {
                        measurementEngine.clearConditionalProperty(conditionalProperty, appInfo);
                    }
                } else {
                    String appId = conditionalProperty.p;
                    Checks.notNull(appId);
                    zzr appInfo = measurementEngine.appInfoFor(appId);
                    if (appInfo != null) {
                        measurementEngine.setConditionalProperty(conditionalProperty, appInfo);
                    }
                }
                return;
            case 21:
                deliverException();
                return;
            case 22:
                com.google.android.gms.measurement.internal.d component = (com.google.android.gms.measurement.internal.d) this.target;
                component.checkOnWorkerThread();
                component.checkInitialized();
                Bundle bundle = (Bundle) this.payload;
                String name = bundle.getString("name");
                String origin = bundle.getString("origin");
                Checks.notEmpty(name);
                Checks.notEmpty(origin);
                Checks.notNull(bundle.get("value"));
                MeasurementHost measurementHost = (MeasurementHost) component.host;
                if (!measurementHost.isEnabled()) {
                    MeasurementLog disabledLog = measurementHost.log;
                    MeasurementHost.requireCreated(disabledLog);
                    disabledLog.verbose.log("Conditional property not set since app measurement is disabled");
                    return;
                }
                zzpl property = new zzpl(bundle.getLong("triggered_timestamp"), bundle.get("value"), name, origin);
                zzbh triggeredEvent;
                zzbh timedOutEvent;
                zzbh expiredEvent;
                try {
                    MeasurementUtils utils = measurementHost.utils;
                    MeasurementHost.requireInitialized(utils);
                    bundle.getString("app_id");
                    triggeredEvent = utils.buildEvent(bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"),
                            origin, 0L, 0L, true);
                    MeasurementHost.requireInitialized(utils);
                    bundle.getString("app_id");
                    timedOutEvent = utils.buildEvent(bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"),
                            origin, 0L, 0L, true);
                    bundle.getString("app_id");
                    expiredEvent = utils.buildEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"),
                            origin, 0L, 0L, true);
                } catch (IllegalArgumentException ignored) {
                    return;
                }
                measurementHost.serviceClient().sendConditionalProperty(new zzah(bundle.getString("app_id"), origin, property,
                        bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), timedOutEvent,
                        bundle.getLong("trigger_timeout"), triggeredEvent, bundle.getLong("time_to_live"), expiredEvent));
                return;
            case 23:
                ValueReceiver receiver = (ValueReceiver) this.payload;
                HostedComponent sessionComponent = (com.google.android.gms.measurement.internal.d) this.target;
                SessionManager sessionManager = ((MeasurementHost) sessionComponent.host).sessions;
                MeasurementHost.requireActive(sessionManager);
                MeasurementHost sessionHost = (MeasurementHost) sessionManager.host;
                MeasurementPrefs prefs = sessionHost.prefs;
                MeasurementPrefs prefs2 = sessionHost.prefs;
                MeasurementHost.requireInitialized(prefs);
                Long sessionId;
                if (!prefs.consent().allows(ConsentType.ANALYTICS_STORAGE)) {
                    MeasurementLog consentLog = sessionHost.log;
                    MeasurementHost.requireCreated(consentLog);
                    consentLog.debug.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    MeasurementHost.requireInitialized(prefs2);
                    if (!prefs2.isSessionExpired(System.currentTimeMillis())) {
                        MeasurementHost.requireInitialized(prefs2);
                        if (prefs2.sessionId.get() != 0L) {
                            MeasurementHost.requireInitialized(prefs2);
                            sessionId = prefs2.sessionId.get();
                        } else {
                            sessionId = null;
                        }
                    } else {
                        sessionId = null;
                    }
                }
                if (sessionId != null) {
                    MeasurementUtils sessionUtils = ((MeasurementHost) sessionComponent.host).utils;
                    MeasurementHost.requireInitialized(sessionUtils);
                    sessionUtils.deliverLong(receiver, sessionId);
                } else {
                    try {
                        receiver.deliver(null);
                    } catch (RemoteException e) {
                        MeasurementLog failureLog = ((MeasurementHost) sessionComponent.host).log;
                        MeasurementHost.requireCreated(failureLog);
                        failureLog.error.logWith(e, "getSessionId failed with exception");
                    }
                }
                return;
            case 24:
                HostedComponent consentComponent = (com.google.android.gms.measurement.internal.d) this.target;
                MeasurementHost consentHost = (MeasurementHost) consentComponent.host;
                MeasurementPrefs consentPrefs = consentHost.prefs;
                MeasurementLog dmaLog = consentHost.log;
                MeasurementHost.requireInitialized(consentPrefs);
                consentPrefs.checkOnWorkerThread();
                consentPrefs.checkOnWorkerThread();
                DmaConsent stored = DmaConsent.parse(consentPrefs.preferences().getString("dma_consent_settings", null));
                DmaConsent proposed = (DmaConsent) this.payload;
                int source = proposed.source;
                if (ConsentSources.outranks(source, stored.source)) {
                    SharedPreferences.Editor editor = consentPrefs.preferences().edit();
                    editor.putString("dma_consent_settings", proposed.encoded);
                    editor.apply();
                    MeasurementHost.requireCreated(dmaLog);
                    dmaLog.verbose.logWith(proposed, "Setting DMA consent(FE)");
                    MeasurementHost updatedHost = (MeasurementHost) consentComponent.host;
                    if (updatedHost.serviceClient().isReady()) {
                        ServiceClient readyClient = updatedHost.serviceClient();
                        readyClient.checkOnWorkerThread();
                        readyClient.checkInitialized();
                        readyClient.submit(new ConsentUpdateTask(readyClient, 1));
                        return;
                    }
                    ServiceClient fallbackClient = updatedHost.serviceClient();
                    fallbackClient.checkOnWorkerThread();
                    fallbackClient.checkInitialized();
                    if (fallbackClient.canSend()) {
                        zzr appInfo = fallbackClient.appInfo(false);
                        fallbackClient.submit(new AppInfoTask(fallbackClient, appInfo, 1));
                        return;
                    }
                    return;
                } else {
                    MeasurementHost.requireCreated(dmaLog);
                    dmaLog.warning.logWith(source, "Lower precedence consent source ignored, proposed source");
                    return;
                }
            case 25:
                com.google.android.gms.measurement.internal.d timestampComponent = (com.google.android.gms.measurement.internal.d) this.payload;
                timestampComponent.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= 30) {
                    List events = (List) this.target;
                    MeasurementPrefs timestampPrefs = ((MeasurementHost) timestampComponent.host).prefs;
                    MeasurementHost.requireInitialized(timestampPrefs);
                    SparseArray timestamps = timestampPrefs.eventTimestamps();
                    for (zzoh event : (List<zzoh>) events) {
                        int key = event.r;
                        if (!timestamps.contains(key) || (Long) timestamps.get(key) < event.q) {
                            timestampComponent.G().add(event);
                        }
                    }
                    timestampComponent.H();
                    return;
                }
                return;
            case 26:
                String newValue = (String) this.target;
                MeasurementHost identityHost = (MeasurementHost) ((com.google.android.gms.measurement.internal.d) this.payload).host;
                AppIdentity identity = identityHost.identity();
                String previous = identity.storedValue;
                boolean changed = previous != null && !previous.equals(newValue);
                identity.storedValue = newValue;
                if (changed) {
                    identityHost.identity().reset();
                    return;
                }
                return;
            case 27:
                deliverValue();
                return;
            case 28:
                ServiceClient serviceClient = (ServiceClient) this.target;
                RemoteService remoteService = serviceClient.service;
                MeasurementHost screenHost = (MeasurementHost) serviceClient.host;
                if (remoteService == null) {
                    MeasurementLog screenLog = screenHost.log;
                    MeasurementHost.requireCreated(screenLog);
                    screenLog.error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screenInfo = (ScreenInfo) this.payload;
                    if (screenInfo == null) {
                        remoteService.setCurrentScreen(0L, null, null, screenHost.context.getPackageName());
                    } else {
                        remoteService.setCurrentScreen(screenInfo.screenId, screenInfo.screenName, screenInfo.screenClass, screenHost.context.getPackageName());
                    }
                    serviceClient.onScreenSent();
                    return;
                } catch (RemoteException e5) {
                    MeasurementLog sendLog = ((MeasurementHost) serviceClient.host).log;
                    MeasurementHost.requireCreated(sendLog);
                    sendLog.error.logWith(e5, "Failed to send current screen to the service");
                    return;
                }
            default:
                ((ConnectionHandler) this.target).client.onDisconnected((ComponentName) this.payload);
                return;


    private void deliverException() {
        synchronized (((DataRestorer) this.target).lock) {
            FailureListener failureListener = (FailureListener) ((DataRestorer) this.target).listener;
            if (failureListener != null) {
                Exception e = ((TaskResult) this.payload).getException();
                Checks.notNull(e);
                failureListener.onFailure(e);
            }
        }
    }

    private void deliverResult() {
        synchronized (((DataRestorer) this.target).lock) {
            ((CompleteListener) ((DataRestorer) this.target).listener).onComplete((TaskResult) this.payload);
        }
    }

    private void deliverValue() {
        synchronized (((DataRestorer) this.target).lock) {
            SuccessListener successListener = (SuccessListener) ((DataRestorer) this.target).listener;
            if (successListener != null) {
                successListener.onSuccess(((TaskResult) this.payload).getResult());
            }
        }
    }

    public void drainQueue() {
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                synchronized (((SerialTaskExecutor) this.target).queue) {
                    // Worker states: 1 idle, 4 running
                    if (!hasSetRunning) {
                        SerialTaskExecutor executor = (SerialTaskExecutor) this.target;
                        if (executor.workerState == 4) {
                            return;
                        }
                        executor.workerRunCount += 1L;
                        executor.workerState = 4;
                        hasSetRunning = true;
                    }
                    this.payload = (Runnable) ((SerialTaskExecutor) this.target).queue.poll();
                    if (this.payload == null) {
                        ((SerialTaskExecutor) this.target).workerState = 1;
                        return;
                    }
                }
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    SerialTaskExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, e);
                } finally {
                    this.payload = null;
                }
            }
        } finally {
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }


    @Override
    public String toString() {
        String description;
        switch (this.kind) {
            case 0:
                ToStringBuilder builder = new ToStringBuilder(DeferredTask.class.getSimpleName());
                OverrideCheckCallback callback = (OverrideCheckCallback) this.target;
                ToastUtils holder = new ToastUtils(27, false);
                ((ToastUtils) builder.tail).next = holder;
                builder.tail = holder;
                holder.value = callback;
                return builder.toString();
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                return super.toString();
            case 10:
                Runnable runnable = (Runnable) this.payload;
                if (runnable != null) {
                    description = "SequentialExecutorWorker{running=" + runnable + "}";
                } else {
                    StringBuilder stateBuilder = new StringBuilder("SequentialExecutorWorker{state=");
                    int state = ((SerialTaskExecutor) this.target).workerState;
                    String stateName = state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE";
                    stateBuilder.append(stateName);
                    stateBuilder.append("}");
                    description = stateBuilder.toString();
                }
                return description;
        }
    }
    */
}
