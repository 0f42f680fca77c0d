package unnamed;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

public final class SwitchRunnable implements Runnable {
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;
    public final int type;

    public SwitchRunnable(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                QueryHelper helper = (QueryHelper) first;
                String id = (String) second;
                Activity activity = (Activity) third;
                ResultCallback callback = (ResultCallback) fourth;
                DeferredAction action = new DeferredAction(helper, activity, callback);
                ArrayList list = new ArrayList<>();
                list.add(id);
                ((QueryClient) helper.client).query(QueryHelper.buildQuery(list), new IndexedCallback(3, action));
                return;
            }
            case 1: {
                EventScheduler scheduler = (EventScheduler) first;
                TransportTarget target = (TransportTarget) second;
                String backendName = target.backendName;
                ScheduleCallback callback = (ScheduleCallback) third;
                TransportEvent event = (TransportEvent) fourth;
                Logger logger = EventScheduler.LOGGER;
                try {
                    EventBackend backend = scheduler.backends.lookup(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.onScheduled(new IllegalArgumentException(message));
                    } else {
                        TransportEvent decorated = ((DecoratingBackend) backend).decorate(event);
                        scheduler.guard.runCritical(new DeferredAction(scheduler, target, decorated, 3));
                        callback.onScheduled(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onScheduled(e);
                }
                return;
            }
            default: {
                SessionMetadata metadata = (SessionMetadata) first;
                String sessionId = (String) second;
                Map map = (Map) third;
                List list = (List) fourth;
                MetadataStore store = (MetadataStore) metadata.store;
                AtomicMarkableReference userIdRef = (AtomicMarkableReference) metadata.userIdRef;
                if ((String) userIdRef.getReference() != null) {
                    store.writeUserId(sessionId, (String) userIdRef.getReference());
                }
                if (!map.isEmpty()) {
                    store.writeKeys(sessionId, map, false);
                }
                if (!list.isEmpty()) {
                    File file = store.files.getSessionFile(sessionId, "rollouts-state");
                    if (list.isEmpty()) {
                        if (file.exists() && file.delete()) {
                            file.getAbsolutePath();
                        }
                    } else {
                        BufferedWriter writer = null;
                        try {
                            String json = MetadataStore.toJson(list);
                            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),
                                    MetadataStore.UTF8));
                            writer.write(json);
                            writer.flush();
                        } catch (Exception e) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                            MetadataStore.deleteQuietly(file);
                        } finally {
                            IoUtils.closeOrLog(writer, "Failed to close rollouts state file.");
                        }
                    }
                }
                return;
            }
        }
    }
}
