package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tordatia.appmanager.gui.views.GroupView;
import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ExtCheckBox;

import java.util.ArrayList;

/**
 * One small callback per kind, on payload:
 * 4 saves the note typed in the "edit_note" dialog (payload the AppItem3);
 * 6 a GroupAdapter checkbox (payload the adapter): 1 checks the group (refused past checkedLimit),
 *   0 unchecks it (a group of selectedItems2 becomes excluded), 2 takes it out of the excluded ones;
 * 9 an ActionConfigAdapter row checkbox (no payload): sets the row item's showAsAction;
 * 15 the confirmed "stop" of a BackupProgressDialog (payload its DialogClickListener);
 * 17 the confirmed removal of the selected backups (payload the AppBackupFragment);
 * 18 page changes of the AppPropertiesFragment (payload) indicator: the new page's toolbar items are shown;
 * 21 "retry" on a failed FeedbackSendTask (payload) notice: sends it again (UiUpdateRunnable 23);
 * 23 the welcome hint's option boxes (payload the HintController): 0 terms, 1 usage statistics.
 * getInstance() is the favourites editor (setFavorites).
 */
public final class ResultCallback implements BooleanCallback, BooleanCallback2, BundleReceiver2, CheckBoxListener, ViewPager.OnPageChangeListener {
    private static ResultCallback instance;

    public final int kind;
    public final Object payload;

    public ResultCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public static synchronized ResultCallback getInstance() {
        if (instance == null) {
            instance = new ResultCallback(0, null);
        }
        return instance;
    }

    /**
     * Marks (or unmarks) every AppInfo in items as a favourite, tells their groups and rebuilds the
     * favourites system group.
     */
    public synchronized void setFavorites(ArrayList items, boolean favorite) {
        for (Object item : items) {
            if (!(item instanceof AppInfo)) {
                continue;
            }
            AppInfo app = (AppInfo) item;
            if (favorite) {
                app.addFavorite();
            } else {
                app.clearFavorite();
            }
            AppManagerHelper.postGroupIds(app);
        }
        SystemGroupsManager.getInstance().loadFavGroup();
    }

    /** Kinds 15 and 17: a confirmation dialog's answer. */
    @Override
    public void onChanged(boolean confirmed) {
        if (!confirmed) {
            return;
        }
        switch (kind) {
            case 15: {
                BackupProgressDialog dialog = (BackupProgressDialog) ((DialogClickListener) payload).target;
                if (dialog.worker != null) {
                    dialog.worker.requestCancel();
                }
                dialog.cancelled = true;
                dialog.dismiss();
                return;
            }
            case 17: {
                AppBackupFragment fragment = (AppBackupFragment) payload;
                BackupDeleteRequest request = new BackupDeleteRequest();
                request.label = fragment.app;
                request.items = new ArrayList<>(fragment.adapter.getSelectedItems());
                RepositoryStore.getInstance().post(4, request, true, false);
                fragment.actionHandler.close(false);
                return;
            }
            default:
                onResult(true);
        }
    }

    /** Kind 21: the action of the failed task's notice was pressed. */
    @Override
    public void onResult(boolean result) {
        if (kind == 21 && result) {
            new Handler(Looper.getMainLooper()).post(new UiUpdateRunnable(23, this));
        }
    }

    /** Kind 4: the note text, stored on the app or on the repository label. */
    @Override
    public void onBundleReceived(String text, Bundle bundle) {
        AppItem3 item = (AppItem3) payload;
        if (item instanceof AppInfo) {
            AppItem2.of((AppInfo) item).note.setText(text);
        } else {
            ((LabelItem) item).note.setText(text);
        }
        AppManagerHelper.postGroupIds(item);
    }

    /** Kind 6: returns false when the change is refused. Kind 9: shows or hides the row's action. */
    @Override
    public boolean onCheckChanged(ExtCheckBox checkBox, int state) {
        if (kind == 9) {
            View actionRow = checkBox;
            while (actionRow != null && !(actionRow.getTag() instanceof ActionItemHolder)) {
                actionRow = (View) actionRow.getParent();
            }
            if (actionRow == null) {
                return false;
            }
            ((ActionItemHolder) actionRow.getTag()).item.showAsAction = state == 1;
            return true;
        }
        GroupAdapter adapter = (GroupAdapter) payload;
        View row = checkBox;
        while (row != null && !(row instanceof GroupView)) {
            row = (View) row.getParent();
        }
        if (row == null) {
            return false;
        }
        AppGroup group = ((GroupView) row).getHolder().group;
        if (adapter.selectedItems == null) {
            adapter.selectedItems = new ArrayList();
        }
        switch (state) {
            case 1:
                if (adapter.checkedLimit > 0 && adapter.selectedItems.size() >= adapter.checkedLimit) {
                    return false;
                }
                if (!adapter.selectedItems.contains(group)) {
                    adapter.selectedItems.add(group);
                }
                if (adapter.excludedItems != null) {
                    adapter.excludedItems.remove(group);
                }
                return true;
            case 0:
                adapter.selectedItems.remove(group);
                if (adapter.selectedItems2 != null && adapter.selectedItems2.contains(group)) {
                    if (adapter.excludedItems == null) {
                        adapter.excludedItems = new ArrayList();
                    }
                    if (!adapter.excludedItems.contains(group)) {
                        adapter.excludedItems.add(group);
                    }
                }
                return true;
            default:
                adapter.selectedItems.remove(group);
                if (adapter.excludedItems != null) {
                    adapter.excludedItems.remove(group);
                }
                return true;
        }
    }

    /** Kind 23: option 0 (terms accepted) unlocks the next step, option 1 allows usage statistics. */
    public void onOptionChecked(int option, boolean checked) {
        HintController hints = (HintController) payload;
        if (option == 0) {
            ((View) hints.popup.mainButton).setEnabled(checked);
        } else {
            hints.prefs.putBoolean("pref_stat_allow_sent", checked);
            hints.prefs.apply();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** Kind 18. */
    @Override
    public void onPageSelected(int position) {
        ((AppPropertiesFragment) payload).persistChanges(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
