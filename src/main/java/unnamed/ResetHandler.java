/*
 * Handles three callbacks for an app list fragment. An item click refreshes the adapter and then
 * selects the item. Closing the dialog tears down the select view and then reloads data or view
 * settings. Dismissing the sort popup clears the fragment's reference to it.
 */
package unnamed;

import com.tordatia.common.base.ContextHelper;

import java.io.File;

public final class ResetHandler implements ClickListener2, TripleAction, SettingsListener {
  public final AbstractAppListFragment presenter;

  public ResetHandler(AbstractAppListFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(AppItem3 item, SortableListAdapter adapter, ListItemView view) {
    AbstractAppListFragment fragment = presenter;
    AbstractAppListFragment.refreshAdapter(fragment, item, adapter, view);
    fragment.onItemSelected(view, item);
  }

  @Override
  public void onDialogClosed(boolean full) {
    AbstractAppListFragment fragment = presenter;
    // With no select view open this returns at once, so repeated close calls reset only once.
    if (fragment.selectViewFragment == null) {
      return;
    }
    fragment.prefsHelper.status = 0;
    fragment.selectViewFragment = null;
    fragment.activityRef.selectViewActive = Boolean.FALSE;
    AppUiUtils.initDimensions();
    // A full close refreshes the repository, clears the monitor caches and deletes the file held
    // by the icon-cache dispatcher, all under the AppPrefs instance lock. A failed delete is only
    // logged.
    if (full) {
      AppPrefs state = AppPrefs.getInstance();
      synchronized (state) {
        AppRepositoryStore.getEmptyInstance().refreshAll();
        ((AppMonitor) state.appMonitor).clearAllCaches();
        TaskDispatcher response = TaskDispatcher.getIconCache();
        response.getClass();
        try {
          AppUtils2.deleteRecursively((File) response.target);
        } catch (Exception e) {
          Logger2.log(e);
        }
      }
    } else {
      // Otherwise only view preferences are reapplied: iconSize is cleared, grouping flags are
      // read from prefs, then item, icon, filter and title settings are applied.
      fragment.activityRef.iconSize = null;
      fragment.setGroupingEnabled(fragment.prefsHelper.getBoolean("mp_g_enabled"));
      fragment.setHideEmptyGroups(fragment.prefsHelper.getBoolean("mp_g_hide_empty_gr"));
      fragment.updateItemView();
      fragment.applyIconSettings();
      fragment.applyFilterPrefs();
      fragment.applyItemTitleSettings();
    }
    // Both paths end by posting a DataResetEvent on the shared event bus.
    ContextHelper.eventBus.post(new DataResetEvent());
  }

  @Override
  public void onDismiss() {
    AbstractAppListFragment fragment = presenter;
    fragment.sortPopup = null;
  }
}
