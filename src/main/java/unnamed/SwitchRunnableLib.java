package unnamed;

import android.util.Log;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

/**
 * Library-only roles moved unchanged out of SwitchRunnable (stays out of the build): datatransport event scheduling (1; ApkImportFooter's datatransport role), Crashlytics session metadata write (default). Kind 0 (Play Billing product query + launch, reached from AppRepositoryStore.launchPurchase) stays until the billing stand-in decides it.
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class SwitchRunnableLib {
    /*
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
    */
}
