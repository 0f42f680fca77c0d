package unnamed;

import android.content.Context;
import android.util.Log;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Library-only roles moved unchanged out of DispatchTask (stays out of the build): Play Billing purchase query (1), Crashlytics custom keys (2), retrofit ExecutorCallbackCall delivery (3, 4; Injectable = retrofit Callback), androidx.emoji2 font loading (default).
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class DispatchTaskLib {
    /*
            case 1: {
                AppRepositoryStore manager = (AppRepositoryStore) this.first;
                ArrayList specialFavorites = (ArrayList) this.second;
                QueryListener listener = (QueryListener) this.third;

                StoreQuery query = AppRepositoryStore.buildQuery(specialFavorites);
                ((StoreClient) manager.database).query(query, new MultiTask(0, manager, listener));
                return;
            }
            case 2: {
                CrashReportingClient reporter = (CrashReportingClient) this.first;
                String key = (String) this.second;
                String value = (String) this.third;
                ReportingCore core = reporter.core;
                try {
                    ((KeyValueStore) core.metadata.customKeys).setValue(key, value);
                } catch (IllegalArgumentException e) {
                    // In builds that are not debuggable, a rejected custom key is logged and
                    // dropped.
                    Context context = core.context;
                    // Rethrow in debuggable builds only
                    if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                        throw e;
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.",
                            null);
                }
                return;
            }
            case 3: {
                AppHelper helper = (AppHelper) this.first;
                Injectable callback = (Injectable) this.second;
                TaskResult response = (TaskResult) this.third;
                ExecutorCall2 executorCall = (ExecutorCall2) helper.secondary;
                if (executorCall.delegate.isExecuted()) {
                    callback.onFailure(executorCall, new IOException("Canceled"));
                } else {
                    callback.onResponse(executorCall, response);
                }
                return;
            }
            case 4: {
                AppHelper helper = (AppHelper) this.first;
                Injectable callback = (Injectable) this.second;
                Throwable error = (Throwable) this.third;
                callback.onFailure((ExecutorCall2) helper.secondary, error);
                return;
            }
            // Loads the emoji font on the given pool. Any failure goes to the executor, and the
            // pool is shut down so its threads do not stay alive.
            default: {
                androidx.appcompat.app.q0 config = (androidx.appcompat.app.q0) this.first;
                androidx.datastore.preferences.protobuf.w0 executor = (androidx.datastore.preferences.protobuf.w0) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;

                try {
                    androidx.emoji2.text.f fontConfig = androidx.datastore.preferences.protobuf.w0.j((Context) config.q);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.o loader = (androidx.emoji2.text.o) fontConfig.b;
                    // The loader's executor is set while holding the loader's own lock.
                    synchronized (loader.s) {
                        loader.u = threadPoolExecutor;
                    }

                    ((androidx.emoji2.text.h) fontConfig.b).h(new androidx.emoji2.text.j(executor, threadPoolExecutor));
                } catch (Throwable e) {
                    executor.v(e);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
    */
}
