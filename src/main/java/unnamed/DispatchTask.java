package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * One Runnable for several jobs, chosen by kind. The meaning and type of first, second and third
 * depend on kind, and each branch casts them to what it expects.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always kind 0. savedState is not stored.
     */
    public DispatchTask(AdBannerManager manager, ToolbarActivity activity, ViewGroup container, Bundle savedState) {
        this.kind = 0;
        this.first = manager;
        this.second = activity;
        this.third = container;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdBannerManager bannerManager = (AdBannerManager) this.first;
                ToolbarActivity activity = (ToolbarActivity) this.second;
                ViewGroup adsContainer = (ViewGroup) this.third;

                // A timer is present only if setup has not run yet. It is cancelled and cleared
                // before the layout is built, so the layout is set up at most once.
                DelayedRunnable timer = bannerManager.timer;
                if (timer != null) {
                    timer.cancel();
                    bannerManager.timer = null;
                    bannerManager.setupLayout(activity, adsContainer);
                }
                return;
            }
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
        }
    }

    /**
     * The argument order differs from the kind-0 constructor: kind comes last.
     */
    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
