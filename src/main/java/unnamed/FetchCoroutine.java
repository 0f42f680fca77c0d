/*
 * Suspend lambda with two variants that transform SessionData2. invoke gets a fresh instance bound
 * to the continuation through create, stores the incoming session data in value and runs
 * invokeSuspend with KotlinUnit. Variant 0 returns a copy stamped with Clock.now(). Variant 1
 * decides whether the session is stale or needs replacing and refreshes the process metadata. When
 * a new session is needed, it publishes the newly generated session in the background.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class FetchCoroutine extends SizedEntry implements KotlinProperty {
    public final int variant;
    public final SessionCoordinator coordinator;
    public Object value;

    public FetchCoroutine(SessionCoordinator coordinator, ValueContext continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Both variants take the same path here; the variant carried over by create
                // decides the work done in invokeSuspend.
                return ((FetchCoroutine) create((ValueContext) obj2, (SessionData2) obj)).invokeSuspend(KotlinUnit.INSTANCE);
            default:
                return ((FetchCoroutine) create((ValueContext) obj2, (SessionData2) obj)).invokeSuspend(KotlinUnit.INSTANCE);
        }
    }

    @Override
    public final ValueContext create(ValueContext continuation, Object value) {
        switch (this.variant) {
            case 0: {
                SessionCoordinator coordinator = this.coordinator;
                FetchCoroutine fetchCoroutine = new FetchCoroutine(coordinator, continuation, 0);
                fetchCoroutine.value = value;
                return fetchCoroutine;
            }
            default: {
                SessionCoordinator coordinator = this.coordinator;
                FetchCoroutine fetchCoroutine = new FetchCoroutine(coordinator, continuation, 1);
                fetchCoroutine.value = value;
                return fetchCoroutine;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0: {
                CoroutineHelpers.throwOnFailure(obj);
                SessionData2 sessionData = (SessionData2) this.value;
                return SessionData2.copy(sessionData, null, Clock.now(), null, 5);
            }

            default: {
                CoroutineHelpers.throwOnFailure(obj);
                SessionData2 sessionData = (SessionData2) this.value;
                SessionCoordinator coordinator = this.coordinator;
                SessionMetadataProvider sessionMetadataProvider = coordinator.metadataProvider;
                final boolean needsNew = coordinator.needsNewSession(sessionData);
                Map map = sessionData.processDataMap;
                boolean stale = true;
                // A null processDataMap leaves stale true, which forces a new session.
                if (map != null) {
                    stale = false;
                    // Once the provider is initialized, the stored map is kept as it is and the
                    // process check below is skipped.
                    if (!sessionMetadataProvider.initialized) {
                        ArrayList list = ProcessUtils.listProcesses(sessionMetadataProvider.context);
                        ArrayList arrayList = new ArrayList();
                        // Pairs each running process with the stored info under the same process
                        // name; processes with no stored info are dropped.
                        for (final Object item : list) {
                            final RunningProcess process = (RunningProcess) item;
                            final ProcessInfo info = (ProcessInfo) map.get(process.processName);
                            final ValuePair pair = (info != null) ? new ValuePair(process, info) : null;
                            if (pair != null) {
                                arrayList.add(pair);
                            }
                        }
                        // Stale unless some running process still matches its stored metadata
                        stale = true;
                        for (final Object item : arrayList) {
                            final ValuePair pair = (ValuePair) item;
                            final RunningProcess process = (RunningProcess) pair.first;
                            ProcessInfo processInfo = (ProcessInfo) pair.second;
                            // The process named by getSessionId must match both pid and build id,
                            // while any other process only needs the same pid. Example: stored pid
                            // 100 and a running process with pid 100 and another name make the
                            // data not stale; pid 200 instead keeps it stale.
                            final boolean sameProcess = ErrorReporter.areEqual(sessionMetadataProvider.getSessionId(), process.processName);
                            final int pid = process.pid;
                            boolean matches;
                            if (sameProcess) {
                                matches = pid == processInfo.pid && ErrorReporter.areEqual((String) sessionMetadataProvider.buildIdLazy.getValue(), processInfo.buildId);
                            }
                            else {
                                matches = (pid == processInfo.pid);
                            }
                            if (matches) {
                                stale = false;
                                break;
                            }
                        }
                    }
                }
                final boolean needsUpdate = coordinator.needsMetadataUpdate(sessionData);
                // Stale data rebuilds the metadata from an empty map. Otherwise metadata is added
                // to the current map only when an update is due.
                if (stale) {
                    map = sessionMetadataProvider.addProcessMetadata(EmptyMapHolder.INSTANCE);
                }
                else if (needsUpdate) {
                    map = sessionMetadataProvider.addProcessMetadata(map);
                }
                // Stale details are not passed on, so the factory generates the new details
                // without previous ones.
                final SessionDetails sessionDetails = stale ? null : sessionData.sessionDetails;
                if (needsNew || stale) {
                    final SessionDetails newDetails = coordinator.sessionFactory.generate(sessionDetails);
                    final SessionPublisher publisher = coordinator.publisher;
                    // Publishing is launched on the publisher's background context and not
                    // awaited. initialized is then set so later calls skip the process check.
                    CoroutineHelpers.launch(ScopeFactory.create(publisher.backgroundContext), new PublishSessionTask(publisher, newDetails, null));
                    sessionMetadataProvider.initialized = true;
                    sessionData = new SessionData2(newDetails, null, map);
                    return sessionData;
                }
                // Without a new session, only a due metadata update produces a copy; otherwise the
                // data is returned unchanged.
                if (needsUpdate) {
                    sessionData = SessionData2.copy(sessionData, null, null, sessionMetadataProvider.addProcessMetadata(map), 3);
                    return sessionData;
                }
                return sessionData;
            }
        }
    }
}
