package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.core.server.model.AppItem;
import com.tordatia.appmanager.core.server.model.AppsGroupingResponse;
import com.tordatia.appmanager.core.server.model.GroupItem;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityAppGroup;
import com.tordatia.appmanager.gui.widgets.WidgetConfigViewActivity;
import com.tordatia.appmanager.gui.widgets.WidgetGroup;
import com.tordatia.appmanager.repository.ActivityAddToRepository;
import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.TransparentActivity;
import com.tordatia.common.ui.components.ComboBoxView;
import com.google.android.gms.common.ConnectionResult;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Library roles R8 merged into AdapterListener; the program never calls them. Kept out of the build.
 * Moved unchanged from AdapterListener (same kind/target scheme): GMS ConnectionTracker (kind 1,
 * getInstance, bind/unbind tracking), GMS onConnectionFailed, Crashlytics settings cache (kind 10) and
 * analytics _ae events, retrofit callback (onResponse/onFailure), Subscribable, a Type holder, a
 * HashSet snapshot, kind 25 (DelegateHolder). Also uncalled program-style roles whose owners are not
 * in the tree: checkPendingUpdate (UpdateController), hideView (ViewController), accept2 (store-link
 * editor: ItemProvider mStore/mEntry/mBinding).
 */
public final class AdapterListenerLib implements AppEventListener, SelectionHandler, RequestCallback, StateObserver, ValueSource, ItemCallback, TaskListener, DataListener, ChangeCallback, CompletionCallback {
    public final int kind;

    public Object target;

    public static volatile AdapterListener defaultInstance;
    public static volatile AdapterListener cacheInstance;
    /**
     * Guards only the lazy creation of cacheInstance.
     */
    public static final Object lock = new Object();
    /**
     * Kind 1 gets a ConcurrentHashMap for service connection tracking; every other kind gets a
     * HashSet, read through getSnapshot.
     */
    public AdapterListenerLib(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                target = new ConcurrentHashMap<>();
                break;
            default:
                target = new HashSet<>();
        }
    }
    /**
     * Double-checked locking: the volatile field publishes a fully built instance, and the lock
     * keeps two threads from creating two.
     */
    public static AdapterListener getInstance() {
        if (cacheInstance == null) {
            synchronized (lock) {
                if (cacheInstance == null) {
                    cacheInstance = new AdapterListener(1);
                }
            }
        }
        final AdapterListener instance = cacheInstance;
        Checks.checkNotNull(instance);
        return instance;
    }
    /**
     * Acts only on an active controller. A finished one is completed and updatePending is left as
     * it is; an unfinished one is cancelled and dismissed, and the pending flag is cleared.
     */
    public void checkPendingUpdate() {
        UpdateController controller = (UpdateController) target;
        if (controller.isActive()) {
            if (controller.progress.isFinished()) {
                controller.complete();
                return;
            }
            controller.setCancelled(true);
            controller.dismiss();
            RepositoryStore.getInstance().updatePending = false;
        }
    }
    /**
     * A detached view is left as it is, but the controller is updated with 0 either way.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((ViewController) target).update(0);
    }
    /**
     * Returns null when the file is missing, unreadable or not valid JSON; the stream is closed in
     * every case.
     */
    public JSONObject readCachedSettings() {
        Log.isLoggable("FirebaseCrashlytics", 3);
        FileInputStream fileInputStream = null;
        try {
            final File settingsFile = (File) target;
            if (!settingsFile.exists()) {
                // Level 2 is Log.VERBOSE.
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(settingsFile);
            return new JSONObject(FileReader2.readString(fileInputStream));
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            FileReader2.closeQuietly(fileInputStream, "Error while closing settings cache file.");
        }
    }
    /**
     * A tracked connection is unbound through its recorded entry, and that entry is removed even
     * if unbinding throws. The three ignored exceptions make unbinding an unbound connection a
     * no-op.
     */
    public void unbindQuietly(Context context, ServiceConnection connection) {
        final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = (ConcurrentHashMap<ServiceConnection, ServiceConnection>) target;
        if (!(connection instanceof ServiceConnectionManager) && connections.containsKey(connection)) {
            try {
                final ServiceConnection original = connections.get(connection);
                try {
                    context.unbindService(original);
                } catch (final IllegalArgumentException e) {
                } catch (final IllegalStateException e) {
                } catch (final NoSuchElementException e) {
                }
            } finally {
                connections.remove(connection);
            }
        } else {
            try {
                context.unbindService(connection);
            } catch (final IllegalArgumentException ignored) {
            } catch (final IllegalStateException ignored) {
            } catch (final NoSuchElementException ignored) {
            }
        }
    }
    /**
     * Returns false without binding when the target package is stopped. Otherwise the connection
     * is recorded before binding and dropped again if the bind fails or throws, so a failed bind
     * leaves no entry.
     */
    public boolean bindServiceTracked(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        boolean bound;
        final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = (ConcurrentHashMap<ServiceConnection, ServiceConnection>) target;
        final ComponentName component = intent.getComponent();
        if (component != null) {
            final String pkg = component.getPackageName();
            "com.google.android.gms".equals(pkg);
            boolean stopped = false;
            // A package that is not installed is not treated as stopped, and the bind is still
            // attempted.
            try {
                // ApplicationInfo.FLAG_STOPPED
                stopped = (PackageHelper.get(context).context.getPackageManager().getApplicationInfo(pkg, 0).flags & 2097152) != 0;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        // ServiceConnectionManager instances are never recorded, which matches unbindQuietly.
        if (!(connection instanceof ServiceConnectionManager)) {
            // putIfAbsent keeps the first mapping; a second bind with the same connection only
            // logs a warning and still binds.
            final ServiceConnection existing = connections.putIfAbsent(connection, connection);
            if (!(existing == null || connection == existing)) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{connection, callerName, intent.getAction()}));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of bindService exists from API 29 on. Below that, or
                // without an executor, the plain overload is used.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(intent, flags, executor, connection);
                } else {
                    bound = context.bindService(intent, connection, flags);
                }
                if (!bound) {
                    // The two-argument remove deletes the entry only while it still maps to this
                    // connection.
                    connections.remove(connection, connection);
                    return bound;
                }
            } catch (Throwable th) {
                connections.remove(connection, connection);
                throw th;
            }
        } else {
            if (executor == null) {
                executor = null;
            }
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = context.bindService(intent, flags, executor, connection);
            } else {
                bound = context.bindService(intent, connection, flags);
            }
        }
        return bound;
    }
    /**
     * item.position must be a valid index into the registered stores. Always returns true.
     */
    @Override
    public boolean accept2(final ItemFilter item) {
        final ItemProvider wrapper = (ItemProvider) target;
        final ArrayList<AppStore> storeList = StoreRegistry.instance.stores;
        wrapper.mStore = storeList.get(item.position);
        wrapper.mEntry.title = wrapper.mStore.getName();
        // For a web store the title comes from the input only when that is non-empty and not a
        // URL, and is saved only then; otherwise the store name set above stays unsaved. Other
        // stores save the store name.
        if (wrapper.mStore instanceof WebStore) {
            if (wrapper.mBinding.input.getText().length() > 0 && !UrlUtils.isValidUrl(wrapper.mBinding.input.getText().toString())) {
                wrapper.mEntry.title = wrapper.mBinding.input.getText().toString();
                wrapper.mEntry.save();
            }
        } else {
            wrapper.mEntry.title = wrapper.mStore.getName();
            wrapper.mEntry.save();
        }
        wrapper.updateView();
        return true;
    }
    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        ((ConnectionFailedListener) target).onConnectionFailed(result);
    }
    /**
     * Unsuccessful HTTP responses reach the same handler as failures, wrapped in an HttpException
     * inside Failure2.
     */
    @Override
    public void onResponse(final BackgroundRunnable task, final TaskResult message) {
        if (message.raw.isSuccessful()) {
            ((mg) target).e(message.body);
        } else {
            final HttpException exception = new HttpException(message);
            ((mg) target).e(new Failure2(exception));
        }
    }
    @Override
    public void onFailure(final BackgroundRunnable task, final Throwable exception) {
        ((mg) target).e(new Failure2(exception));
    }
    @Override
    public Type getType() {
        return (Type) target;
    }
    @Override
    public Object createSubscription(final Subscribable call) {
        final SubscriptionCallback callback = new SubscriptionCallback(call);
        call.addListener(new DelegatingHandler(10, callback));
        return callback;
    }
    /**
     * Sends the event to analytics under origin clx and name _ae, with _r set to 1. It is skipped
     * if either is blocked or the params hold any retained key.
     */
    @Override
    public void logAppEvent(final Bundle params) {
        final AnalyticsListenerRegistry wrapper = (AnalyticsListenerRegistry) (AnalyticsBridge) target;
        if (!EventFilters.blockedOrigins.contains("clx")) {
            if (!EventFilters.blockedEvents.contains("_ae")) {
                final ParamList retainedKeys = EventFilters.retainedParams;
                final int size = retainedKeys.size;
                boolean cleanParams = false;
                for (int i = 0; i < size; i++) {
                    // Stops at the first retained key found; when no keys are configured, the
                    // event is sent.
                    cleanParams = params.containsKey((String) retainedKeys.get(i));
                    if (cleanParams) {
                        break;
                    }
                }
                if (!cleanParams) {
                    params.putLong("_r", 1L);
                    wrapper.analytics.logEvent("clx", "_ae", params);
                    return;
                }
                return;
            }
        }
    }
    /**
     * Returns a read-only view, not a copy. Later changes to the set show through it, and the lock
     * covers only creating the wrapper.
     */
    public Set getSnapshot() {
        final HashSet set = (HashSet) target;
        synchronized (set) {
            return Collections.unmodifiableSet(set);
        }
    }
    public AdapterListenerLib(DelegateHolder holder) {
        this.kind = 25;
        this.target = (Delegate) holder.delegate;
    }
    /**
     * Kind 10 points at the settings cache file read by readCachedSettings.
     */
    public AdapterListenerLib(OwnerHolder owner) {
        this.kind = 10;
        this.target = new File((File) owner.filesDir, "com.crashlytics.settings.json");
    }
}
