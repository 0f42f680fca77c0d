/*
 * Fragment listing the items of the shared AppRepositoryStore. It filters them by one of six
 * modes, builds filter and action menus, and runs numbered view-mode commands: posting backup
 * requests, rescanning storage, and opening APK file or folder choosers. The sort direction and
 * filter mode are read from preferences when the view is created and written back when they
 * change. Store access goes through the store's own monitor. When the list is empty, a "fix"
 * button is added below the empty text and removed again when the list has content.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepositoryFragment extends AbstractAppListFragment {
    /**
     * Exists only while the empty view shows: created in showEmptyView and removed and nulled in
     * hideEmptyView.
     */
    public Button fixButton;
    public AppHelper menuContext;
    public SettingsBuilder repositoryHelper;

    /**
     * Built once and cached, with the host activity as primary and the parent fragment manager as
     * secondary. Later calls reuse those first two objects. The import dialogs and the listener
     * restore in onCreateView all go through this helper.
     */
    public final AppHelper getMenuContext() {
        if (menuContext == null) {
            ActivityHost activityHost = activityRef;
            FragmentManager fragmentManager = getParentFragmentManager();
            AppHelper gearHelper = new AppHelper(3, false);
            gearHelper.primary = activityHost;
            gearHelper.secondary = fragmentManager;
            menuContext = gearHelper;
        }
        return menuContext;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Walks up the parent fragments looking for an injector host.
        Fragment parent = this;
        do {
            parent = parent.getParentFragment();
        } while (parent != null);
        // Only an ActivityMain host is accepted; any other host ends in an
        // IllegalArgumentException naming this class.
        Activity host = getActivity();
        if (host instanceof ActivityMain) {
            ActivityMain activity = (ActivityMain) host;
            if (Log.isLoggable("dagger.android.support", 3)) {
                activity.getClass();
            }
            // What the Dagger fragment injector supplied (the component is never built).
            SettingsBuilder androidInjector = activity.settingsBuilder;
            // A null settingsBuilder fails here with a NullPointerException carrying the formatted
            // activity class name, before any menu flags are changed.
            com.google.common.base.Preconditions.checkNotNull(androidInjector, "%s.supportFragmentInjector() returned null", activity.getClass());
            repositoryHelper = androidInjector;
            // Turns on filter, sort, view and search menus on the host. This fragment enables its
            // own filter but leaves its own sort switch off.
            activityRef.filterMenuEnabled = true;
            activityRef.sortMenuEnabled = true;
            activityRef.viewMenuEnabled = true;
            activityRef.searchEnabled = true;
            filterEnabled = true;
            sortEnabled = false;
        } else {
            host.getApplication();
            throw new IllegalArgumentException("No injector was found for ".concat(getClass().getCanonicalName()));
        }
    }

    @Override
    public final void onViewModeChanged(int viewMode) {
        // The item store is loaded on first use (nothing loads it at startup).
        AppRepositoryStore.getEmptyInstance().init();
        switch (viewMode) {
            case 66: {
                AppRepositoryStore storage = AppRepositoryStore.getEmptyInstance();
                // The whole scan and post run under the store's monitor, so the map is not changed
                // while it is read.
                synchronized (storage) {
                    ArrayList<BackupRequest> itemList = new ArrayList<>();
                    for (LabelItem ri : ((HashMap<?, LabelItem>) storage.holder).values()) {
                        // Only stored items with primary or secondary items produce a request,
                        // carrying both flags and false. For example, an item with only secondary
                        // items gives (key, false, true, false). The list is posted with code 1
                        // even when empty.
                        if (ri.isStored())
                            if (ri.hasPrimaryItems() || ri.hasSecondaryItems())
                                itemList.add(new BackupRequest(ri.key, ri.hasPrimaryItems(), ri.hasSecondaryItems(), false));
                    }
                    RepositoryStore.getInstance().post(1, itemList, true, true);
                }
                break;
            }
            case 67: {
                BackupManager fileStorage = ((BackupManager) AppRepositoryStore.getEmptyInstance().repositoryTracker);
                // Without a repositoryTracker nothing happens. Otherwise the items are cleared and
                // refreshed, the local path is re-initialised, and RepositoryStore refreshes only
                // if local storage reports ready afterwards.
                if (fileStorage != null) {
                    AppRepositoryStore.getEmptyInstance().clearItems();
                    AppRepositoryStore.getEmptyInstance().refreshAll();
                    fileStorage.initLocalPath();
                    if (BackupManager.localStorageReady)
                        RepositoryStore.getInstance().refresh(true);
                }
                break;
            }
            case 81: {
                AppHelper gearHelper = getMenuContext();
                final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                Bundle bundle = new Bundle();
                // Open mode limited to "apk" files, starting at the external storage root. The
                // "importAPK" tag is what onCreateView searches for to reattach the result
                // listener after recreation.
                bundle.putBoolean("open", true);
                Context context = (Context) gearHelper.primary;
                bundle.putString("title", context.getString(R.string.import_apk));
                bundle.putString("dir", path);
                bundle.putStringArray("mFilter", new String[]{"apk"});
                final FileChooserFragment chooseDialog = new FileChooserFragment();
                chooseDialog.setArguments(bundle);
                chooseDialog.resultListener = new DelegatingHandler(4, gearHelper);
                ContextHelper.getHost(context).showFragment(chooseDialog, "importAPK");
                break;
            }
            case 82: {
                AppHelper gearHelper = getMenuContext();
                final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                Bundle bundle = new Bundle();
                // Folder-selection mode with directory creation disabled, shown under the
                // "importAllAPK" tag.
                bundle.putBoolean("select_folder", true);
                Context context = (Context) gearHelper.primary;
                bundle.putString("title", context.getString(R.string.import_all_apk));
                bundle.putString("dir", path);
                bundle.putBoolean("allow_mk_dir", false);
                final FileChooserFragment chooseDialog = new FileChooserFragment();
                chooseDialog.setArguments(bundle);
                chooseDialog.resultListener = new AdapterListener(4, gearHelper);
                ContextHelper.getHost(context).showFragment(chooseDialog, "importAllAPK");
                break;
            }
        }
    }

    @Override
    public final void setSortOrder(SortMode order, Boolean reverse) {
        super.setSortOrder(order, reverse);
        // Only the reverse flag is persisted, and only once views are ready. A null reverse writes
        // nothing but still applies pending preferences. The call from onCreateView happens before
        // super.onCreateView, so the value just read is not written back if viewsReady is still
        // false there.
        if(viewsReady) {
            if (reverse != null)
                ContextHelper.preferences.putBooleanPref("pref_repository_view_sort_rev", reverse);
            ContextHelper.preferences.applyPrefs();
        }
    }

    /**
     * Returns a new list of 15 action keys on each call. onToolbarItemsBuilt appends to it, so
     * sharing one list would pile up entries.
     */
    public static ArrayList<String> getDefaultActionNames() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("install");
        list.add("restore_data");
        list.add("bak_apk");
        list.add("rem_apk");
        list.add("manage");
        list.add("launch");
        list.add("move");
        list.add("groups");
        list.add("uninstall");
        list.add("store");
        list.add("share");
        list.add("fav_add");
        list.add("fav_rem");
        list.add("rep_rem");
        list.add("prop");
        return list;
    }

    @Override
    public final void addSortMenuItems(TabList items) {
        // The repository list adds no entries here.
    }

    @Override
    public final GroupedListController createGroupedAdapter() {
        return new TypedListLoader(activityRef, 1);
    }

    @Override
    public final SortableListAdapter createFlatAdapter() {
        return new ItemListAdapter(activityRef, createSortSource(filterMode, null));
    }
    @Override
    public final SortableListAdapter createSortedAdapter(ObservableArrayList itemList) {
        return new ItemListAdapter(activityRef, itemList);
    }
    @Override
    public final ObservableArrayList createSortSource(int type, String query) {
        AppRepositoryStore storage = AppRepositoryStore.getEmptyInstance();
        int storeFilter = HashUtils.bitForIndex(type);
        synchronized (storage) {
            return (SortedItemList) storage.filterItems(0, storeFilter, query, false);
        }
    }
    @Override
    public final void addExtraMenuItems(TabList items) {
        // Each menu id is 300 plus the filterMode it reflects (304→4, 305→5, 309→9, 308→8, 302→2,
        // 303→3), so exactly the item for the current mode is checked; other modes such as 0 check
        // none.
        ActionItem installed = new ActionItem(304, R.string.installed, 0, "//svg/common_icon_set/download.svg");
        installed.setChecked(filterMode == 4);
        items.add(installed);
        ActionItem notInstalled = new ActionItem(305, R.string.not_installed, 0, "//svg/gui_icon_set/remove.svg");
        notInstalled.setChecked(filterMode == 5);
        items.add(notInstalled);
        ActionItem installedNoBackups = new ActionItem(309, R.string.installed_no_backups, 0, "//svg/icons/pkg-remove.svg");
        installedNoBackups.setChecked(filterMode == 9);
        items.add(installedNoBackups);
        ActionItem notInstalledBackups = new ActionItem(308, R.string.not_installed_backups, 0, "//svg/icons/pkg-add.svg");
        notInstalledBackups.setChecked(filterMode == 8);
        items.add(notInstalledBackups);
        ActionItem backupsOnly = new ActionItem(302, R.string.backups_only, 0, "//svg/icons/pkg.svg");
        backupsOnly.setChecked(filterMode == 2);
        items.add(backupsOnly);
        ActionItem notBackups = new ActionItem(303, R.string.not_backups, 0, "//svg/icons/pkg-remove.svg");
        notBackups.setChecked(filterMode == 3);
        items.add(notBackups);
    }
    @Override
    public final String getEmptyFilterText() {
        // When storage is ready the text is the help string, a blank line, then the description;
        // otherwise it is the data-path error.
        BackupManager fileStorage = (BackupManager) AppRepositoryStore.getEmptyInstance().repositoryTracker;
        if(fileStorage.isStorageReady())
            return getString( R.string.empty_repository_help) + "\n\n" +getString(R.string.repository_description);
        else
            return getString(R.string.app_data_path_error);
    }
    @Override
    public final void addGroupMenuItems(AppHelper gearHelper) {
        // Fills primary with the default actions and secondary with the saved custom menu string,
        // or null when none was saved.
        gearHelper.primary = getDefaultActionNames();
        gearHelper.secondary = ContextHelper.preferences.getStringPref("pref_repository_ctc_mnu", null);
    }
    @Override
    public final String getTitle() {
        return "Repository";
    }
    @Override
    public final void onToolbarItemsBuilt(AppHelper gearHelper) {
        // Adds "update_apk" at most once, on the first item that has primary items, then always
        // the three import and refresh actions. primary must already be the ArrayList<String> that
        // addGroupMenuItems stores.
        AppRepositoryStore holder2 = AppRepositoryStore.getEmptyInstance();
        synchronized (holder2) {
            for(LabelItem ri : ((HashMap<?, LabelItem>) holder2.holder).values()) {
                if (ri.hasPrimaryItems()) {
                    ((ArrayList<String>) gearHelper.primary).add("update_apk");
                    break;
                }
            }
        }
        ((ArrayList<String>) gearHelper.primary).add("import_apk");
        ((ArrayList<String>) gearHelper.primary).add("import_all_apk");
        ((ArrayList<String>) gearHelper.primary).add("refresh_stor");
    }
    @Override
    public final void onItemSelected(View v, AppItem3 item) {
        // Taps are ignored during action mode. The default-action preference (default values[0])
        // picks the command: values[0] runs 33, values[1] runs 39 for a stored item or 40
        // otherwise, values[2] runs 141, and anything else opens the context menu.
        if(!isActionModeActive()) {
            Resources r = activityRef.getResources();
            String[] values = r.getStringArray(R.array.repository_actions_values);
            String actionName = appSettings.getStringPref(
                    "pref_rep_def_action", values[0]);
            selectionHelper.setSelectedItem2(item);
            if (actionName.equals(values[0]))
                selectionHelper.processSelectedItem(33);
            else if(actionName.equals(values[1]))
                if(((LabelItem) item).isStored())
                    selectionHelper.processSelectedItem(39);
                else
                    selectionHelper.processSelectedItem(40);
            else if(actionName.equals(values[2]))
                selectionHelper.processSelectedItem(141);
            else
                showContextMenu((LabelItem) item);
            // The selection holds only for this single tap, so later commands do not act on a
            // stale item.
            selectionHelper.selectedItem = null;
        }
    }

    @Override
    public final void onSelectionChanged() {
        // putIntPref takes the value first and the key second.
        ContextHelper.preferences.putIntPref(filterMode, "pref_repository_filter");
        ContextHelper.preferences.applyPrefs();
    }

    @Override
    public final void hideEmptyView() {
        super.hideEmptyView();
        if(fixButton != null) {
            rootView.removeView(fixButton);
            fixButton = null;
        }
    }

    @Override
    public final void showEmptyView(String emptyViewText) {
        super.showEmptyView(emptyViewText);
        if(fixButton == null) {
            fixButton = new Button(getContext());
            fixButton.setText(R.string.fix);
            fixButton.setOnClickListener(new ClickListener(5, this));
            rootView.addView(fixButton);
            // Layout params exist only after addView, so the width is set afterwards.
            fixButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public final boolean selectFilter(int id) {
        // Only ids 2, 3, 4, 5, 8 and 9 are accepted; each becomes the filterMode with its title
        // string. Any other id returns false and changes nothing.
        switch(id) {
            case 4 : {
                filterMode = 4;
                filterTitleRes = R.string.installed;
                return true;
            }
            case 5 : {
                filterMode = 5;
                filterTitleRes = R.string.not_installed;
                return true;
            }
            case 8 : {
                filterMode = 8;
                filterTitleRes = R.string.not_installed_backups;
                return true;
            }
            case 9 : {
                filterMode = 9;
                filterTitleRes = R.string.installed_no_backups;
                return true;
            }
            case 2 : {
                filterMode = 2;
                filterTitleRes = R.string.backups_only;
                return true;
            }
            case 3 : {
                filterMode = 3;
                filterTitleRes = R.string.not_backups;
                return true;
            }
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sort is forced to label order with the saved direction, and the filter defaults to 0,
        // both before the base view is created.
        boolean reverse = ContextHelper.preferences.getBoolPref(
                "pref_repository_view_sort_rev", false);
        setSortOrder(SortMode.ByLabel, reverse);
        filterMode = ContextHelper.preferences.getIntPref(0, "pref_repository_filter");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        selectionHelper.isAppMode = false;
        // After recreation a chooser tagged "importAPK" may survive without its listener, so a new
        // DelegatingHandler is attached to it.
        if(savedInstanceState != null) {
            AppHelper gearHelper = getMenuContext();
            Fragment fragment = ((FragmentManager) gearHelper.secondary).findFragmentByTag("importAPK");
            if(fragment != null)
                ((FileChooserFragment) fragment).resultListener = new DelegatingHandler(4, gearHelper);
        }
        // The store is loaded without forcing, both here and whenever this page becomes current.
        AppRepositoryStore.getEmptyInstance().ensureLoaded(false);
        return view;
    }

    @Override
    public final void setCurrentPage(boolean current) {
        super.setCurrentPage(current);
        if(current) {
            AppRepositoryStore.getEmptyInstance().ensureLoaded(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceInfo event) {
        BackupManager fileStorage = ((BackupManager) AppRepositoryStore.getEmptyInstance().repositoryTracker);
        if(fileStorage.isStorageReady()) {
            onEvent(new GroupsChangedEvent());
        } else {
            showEmptyView(event.name);
        }
    }
}
