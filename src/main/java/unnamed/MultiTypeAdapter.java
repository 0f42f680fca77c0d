/*
 * Combines static throw helpers with a task object whose work is chosen by the integer id given at
 * construction. runTask dispatches on that id to refresh services, rebuild backup lists, reload
 * repositories, update the usage scan interval, reload auto grouping or, by default, rebuild the
 * group state lists. Several branches lock a singleton store before touching its holder.
 * Independently of the id, the object pads a view by the system bar insets, and onRestore copies
 * one bundle flag into preferences.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.tordatia.appmanager.core.services.ServiceKeepInMemory;
import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.base.ContextHelper;
import com.google.gson.JsonIOException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;


public final class MultiTypeAdapter implements OnApplyWindowInsetsListener, ViewStateHandler {

    public final int id;

    public MultiTypeAdapter(int i2) {
        this.id = i2;
    }

    /**
     * Never returns normally; a null obj fails with NullPointerException from toString() before
     * the intended exception is built.
     */
    public static void throwIllegalArgument(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    /**
     * The message is the prefix str followed by obj's text, so str "bad: " with obj 5 gives "bad:
     * 5".
     */
    public static void throwJsonError(Object obj, String str) {
        throw new JsonIOException(new StringBuilder(str).append((Object) obj.toString()).toString());
    }

    public static void throwIllegalArgumentMessage(String str) {
        throw new IllegalArgumentException(str);
    }

    /**
     * Appends the number to the prefix, so ("size ", 42) throws with the message "size 42".
     */
    public static void throwIllegalArgumentWithValue(String str, long j) {
        String message = new StringBuilder(str).append(j).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwAssertion(Object obj) {
        throw new AssertionError(obj);
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    /**
     * Holds the store's monitor for the whole loop and the post, so filling backup lists for each
     * LabelItem in holder and posting the ResultEvent do not interleave with other code
     * synchronized on the same store.
     */
    private final void clearCachedPrefs() {
        AppRepositoryStore emptyInstance = AppRepositoryStore.getEmptyInstance();
        synchronized (emptyInstance) {
            for (LabelItem item : (Collection<LabelItem>) ((HashMap) emptyInstance.holder).values()) {
                ((BackupManager) emptyInstance.repositoryTracker).fillBackupLists(item);
            }
            ContextHelper.eventBus.post(new ResultEvent());
        }
    }

    /**
     * Runs loadAutoGrouping while holding the AppPrefs singleton's monitor, so it does not
     * interleave with other code synchronized on that instance.
     */
    private final void flushStorage() {
        AppPrefs instance = AppPrefs.getInstance();
        synchronized (instance) {
            ((AppMonitor) instance.appMonitor).loadAutoGrouping();
        }
    }

    @Override
    public void runTask() {
        // Ids 3 to 7 select a specific job; any other id, including 0 to 2, falls through to the
        // group-state rebuild under default.
        switch (this.id) {
            case 3:
                ServiceKeepInMemory.refresh();
                return;
            case 4:
                clearCachedPrefs();
                return;
            case 5:
                // Order matters: the store is initialized, cleared and refreshed before the backup
                // path is set up, and the repository refresh runs only when
                // BackupManager.localStorageReady is true afterwards.
                AppRepositoryStore.getEmptyInstance().init();
                BackupManager backupManager = (BackupManager) AppRepositoryStore.getEmptyInstance().repositoryTracker;
                // Fails fast with NullPointerException if the store has no tracker, before any
                // items are cleared.
                Objects.requireNonNull(backupManager);
                AppRepositoryStore.getEmptyInstance().clearItems();
                AppRepositoryStore.getEmptyInstance().refreshAll();
                backupManager.initLocalPath();
                if (BackupManager.localStorageReady) {
                    RepositoryStore.getInstance().refresh(true);
                }
                return;
            case 6:
                // Passes the current value of pref_most_used_time_span to the shared scanner's
                // interval.
                UsageStatsScanner.instance.setScanInterval(ContextHelper.preferences.getIntPref(7, "pref_most_used_time_span"));
                return;
            case 7:
                flushStorage();
                return;
            default:
                AppRepositoryStore store = AppRepositoryStore.getInstance();
                synchronized (store) {
                    // flushGroupStates runs once before the reload and again after the copy loop,
                    // all under the store's lock, so other synchronized callers never see a
                    // half-copied state.
                    AppRepositoryStore.flushGroupStates(store);
                    store.loadGroupStates();
                    int count = ((SparseArray) store.holder).size();
                    // Copy the first state of each entry into the remaining slots
                    for (int i = 0; i < count; i++) {
                        ArrayList list = (ArrayList) ((SparseArray) store.holder).valueAt(i);
                        // Entries whose list is null or empty, or whose first element is null, are
                        // skipped.
                        if (list != null && list.size() > 0) {
                            LazyFlag state = (LazyFlag) list.get(0);
                            if (state != null) {
                                // Only slots 1 and 2 are filled. For example, a first state S with
                                // state.state k is set at index 1 of ensureGroupList(1, k) and at
                                // index 2 of ensureGroupList(2, k), and initialValue is cleared on
                                // each pass.
                                for (int slot = 1; slot < 3; slot++) {
                                    store.ensureGroupList(slot, state.state).set(slot, state);
                                    state.initialValue = null;
                                }
                            }
                        }
                    }
                    AppRepositoryStore.flushGroupStates(store);
                }
                return;
        }
    }

    public void onRestore(Bundle bundle, boolean z) {
        // Only a true hide_checked flag writes the preference; a missing or false flag leaves
        // preferences untouched.
        if (bundle.getBoolean("hide_checked", false)) {
            AppHelper2 appHelper2 = ContextHelper.preferences;
            appHelper2.putBooleanPref("pref_widget_header_hiding_hide", true);
            appHelper2.applyPrefs();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The view is padded by these insets on all four sides, and returning CONSUMED reports
        // that no insets remain for its descendants.
        Insets systemBars = insets.getInsets(647);
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
