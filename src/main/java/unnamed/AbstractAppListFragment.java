/*
 * Runs a page that lists apps either as expandable groups in a GroupedGridView or as a flat
 * GridView, and switches between the two from stored preferences. onViewsCreated wires the views,
 * handlers and adapters and sets viewsReady last. onEnter, which onDestroyView also reaches, saves
 * the scroll position, releases the adapters and unregisters from the event bus. Most setters
 * rebuild views only while viewsReady is true. A multi-select mode runs through the shared
 * actionBar and locks the pager and drawers until reloadContent unlocks them. Menu picks come back
 * through accept2 and onMenuOptionSelected, and event-bus handlers keep groups, sort order and
 * toolbar in step with outside changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;
import com.tordatia.common.tools.ExceptionMessage;
import com.tordatia.common.ui.common.CustomViewPager;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractAppListFragment extends PausableBase implements ItemFilter, DrawerStateListener, Reloadable
{
    /**
     * Runs app actions on whatever selection it is pointed at: the grouped adapter, the flat
     * adapter, or a one-item SingleSelection for a context menu.
     */
    public AppActionHandler selectionHelper;
    public GroupActionHandler groupActionHandler;
    public BottomBarController bottomBarController;
    /**
     * Set to !allGroupsCollapsed() whenever a toolbar or selection bar is built. The
     * ItemStateEvent handler compares against it to tell whether the collapsed state has flipped
     * since then.
     */
    public boolean groupsAutoExpanded;
    /**
     * Holds the last value of pref_group_close_others. While it is true, the group expand/collapse
     * buttons are left out of both toolbars.
     */
    public boolean groupsExpanded;
    public boolean hideEmptyGroups;
    public int itemViewMode;
    /**
     * True while the selection acts on the grouped adapter's helper instead of the adapter itself.
     * Counts and select-all then go through getHelper().
     */
    public boolean inSecondaryMode;
    /**
     * Guard for saveScrollPosition: once a position is saved, no further save happens until
     * restoreScrollPosition clears the flag.
     */
    public boolean restoringScroll;
    public boolean filterEnabled;
    public boolean sortEnabled;
    public PopupMenuController filterPopup;
    public PopupMenuController sortPopup;
    /**
     * 0 means no filter and 1 means favorites only. Any other value is accepted only if a
     * subclass's selectFilter takes it.
     */
    public int filterMode;
    /**
     * String resource shown as the bar title for the active filter. 0 hides the title.
     */
    public int filterTitleRes;
    public WidgetSettingsDialog selectViewFragment;
    public ToastUtils binding;
    public AppSettings appSettings;
    public ActivityHost activityRef;
    public GroupedListController groupedAdapter;
    public SortableListAdapter flatAdapter;
    public ItemListActions currentAdapter;
    public ViewGroup currentContainer;
    public GridView gridView;
    public GroupedGridView groupedGridView;
    public TextView emptyView;
    /**
     * Volatile and false until onViewsCreated finishes. Setters check it so they only change the
     * stored state, and do not touch adapters that do not exist yet.
     */
    public volatile boolean viewsReady = false;
    public boolean groupedMode = true;
    public SortMode sortType = SortMode.ByLabel;
    public boolean sortAscending = true;
    /**
     * Reads list preferences under per-page keys. onCreate sets its suffix from the page title, so
     * each subclass keeps its own settings.
     */
    public final PrefStore prefsHelper;

    public AbstractAppListFragment()
    {
        // Both default and local prefs start as the same new AppSettings built from the shared
        // preferences' context and SharedPreferences.
        PrefStore store = new PrefStore();
        AppSettings settings = ContextHelper.preferences;
        store.defaultPrefs = store.localPrefs = new AppSettings((Context) settings.tertiary, (SharedPreferences) settings.primary);
        prefsHelper = store;
        layoutResId = R.layout.fragment_apps_grouped_list;
    }

    /**
     * Acts only while selection mode is on. In grouped mode the toggle goes to the adapter that
     * raised the event; otherwise it goes to the single flat adapter. The bar is refreshed
     * afterwards.
     */
    public static void refreshAdapter(AbstractAppListFragment fragment, AppItem3 item, SortableListAdapter adapter, ListItemView sender)
    {
        if (fragment.actionBar.active)
        {
            if (fragment.groupedMode)
            {
                adapter.toggleSelection(item, sender);
            }
            else
            {
                fragment.flatAdapter.toggleSelection(item, sender);
            }
            fragment.updateSelectionBar();
        }
    }

    /**
     * Entry point for a long press. The first press starts selection mode and selects the item. A
     * later press clears the current selection and then toggles the item. In every case the bar
     * count is rebuilt at the end.
     */
    public static void onItemSelected(AbstractAppListFragment fragment, AppItem3 item, SortableListAdapter adapter, ListItemView sender)
    {
        if (!fragment.actionBar.active)
        {
            // fromMenu is true, so startSelection skips its own bar update; the one at the end of
            // this method covers it after the toggle.
            fragment.startSelection(true);
            if (fragment.groupedMode)
            {
                adapter.toggleSelection(item, sender);
                // Marks the grouped view as holding a selection and redraws every child view so
                // they show their checkable state.
                fragment.groupedGridView.hasSelection = true;
                GroupedListController grouped = fragment.groupedAdapter;
                if (grouped != null)
                    grouped.notifyAllViews();
            }
            else
            {
                fragment.flatAdapter.toggleSelection(item, sender);
            }
        }
        else if (fragment.groupedMode)
        {
            GroupedListController grouped = fragment.groupedAdapter;
            if (grouped != null)
                grouped.clearSelection();
            adapter.toggleSelection(item, sender);
        }
        else
        {
            // Deselects every flat item before toggling the pressed one.
            fragment.flatAdapter.setAllSelected(false, true);
            fragment.flatAdapter.toggleSelection(item, sender);
        }
        fragment.updateSelectionBar();
    }

    /**
     * Order matters here. The flat grid is detached and its adapter cache released before the new
     * grouped adapter is built. The new adapter gets filter, empty-group and sort settings and
     * loads its items before setGroupAdapter attaches it. The action handlers are redirected to it
     * last, so they never point at the released flat adapter.
     */
    public final void showGroupedView()
    {
        groupedGridView.setVisibility(View.VISIBLE);
        currentContainer = groupedGridView;
        gridView.setAdapter(null);
        gridView.setVisibility(View.GONE);

        SortableListAdapter flat = flatAdapter;
        if (flat != null)
        {
            flat.invalidateCache();
            flatAdapter = null;
        }
        activityRef.flatMode = false;
        ((FilterableAdapter) (groupedAdapter = createGroupedAdapter())).setPosition(filterMode);
        groupedAdapter.setSyncWithParent(hideEmptyGroups);
        groupedAdapter.setSortOrder(sortType, sortAscending);
        // setItems(null) makes the adapter load its own items under the filter and sort just set.
        groupedAdapter.setItems(null);
        GroupedListController adapter = groupedAdapter;
        adapter.eventBus = ContextHelper.eventBus;
        currentAdapter = adapter;
        GroupedGridView view = groupedGridView;
        view.itemClickListener = new ResetHandler(this);
        view.itemLongClickListener = new ExpandListener(this);
        view.groupClickListener = new OwnerHandler(this);
        view.groupLongClickListener = view.actionHandler = new NavigationActionHandler(this);
        view.childClickListener = new ResetHandler(this);
        view.childGroupClickListener = new OwnerHandler(this);
        view.childLongClickListener = new ExpandListener(this);
        view.longClickListener = groupActionHandler;
        // Click, long-click and group listeners are new wrapper objects around this fragment. Item
        // and child clicks share the same handler types, so they behave alike at both levels.
        view.gridCallback = new GridCallback(16);
        view.showGroupIcon = appSettings.getBoolean("pref_show_group_icon", true);
        groupedGridView.closeOthers = appSettings.getBoolean("pref_group_close_others", false);
        groupedGridView.setGroupAdapter(groupedAdapter);
        groupActionHandler.setCallback(groupedAdapter);
        selectionHelper.selection = groupedAdapter;
    }

    /**
     * Sets the size delta, padding and colour on the host config before
     * IconSizeCalculator.calculate reads the config, so the computed icon size reflects the new
     * values.
     */
    public final void applyIconSettings()
    {
        activityRef.setIconSizeDelta(prefsHelper.getInt("pref_icon_size_delta"));
        activityRef.iconPadding = AppUiUtils.strokeWidth;
        activityRef.appIconColor = AppUiUtils.appIconColor;
        AdapterConfig config = activityRef;
        config.iconSize = IconSizeCalculator.calculate(config);
    }

    /**
     * Reacts only when the stored view type differs from the cached itemViewMode and from the
     * host's itemViewType. View type 1 maps to layout kind 1 and every other type maps to 2. For
     * example, a stored 3 gives kind 2, and in flat mode applyGridLayout then drops to a single
     * column.
     */
    public final void updateItemView()
    {
        int view = prefsHelper.getInt("mp_i_item_view");
        if (view != itemViewMode)
        {
            itemViewMode = view;
            Integer current = activityRef.itemViewType;
            if (current == null || view != current.intValue())
            {
                activityRef.itemViewType = itemViewMode;
                int type = activityRef.itemViewType;
                AdapterConfig config = activityRef;
                if (type == 1)
                    config.itemLayoutKind = 1;
                else
                    config.itemLayoutKind = 2;
                // With no adapter yet, as during onViewsCreated, only the config changes; the
                // adapter picks it up when it is created.
                ItemListActions adapter = currentAdapter;
                if (adapter != null)
                {
                    ((Callback) adapter).invoke();
                    applyGridLayout();
                }
            }
        }
    }

    /**
     * Despite its name, this reads the item widths stored under keys "1" and "2" into the host
     * config. It re-lays out the flat grid, since the grouped view does its own layout.
     */
    public final void applyFilterPrefs()
    {
        AdapterConfig config = activityRef;
        String key = Integer.toString(1);
        PrefStore store = prefsHelper;
        config.setItemWidths(store.getItemWidth(key), store.getItemWidth(Integer.toString(2)));
        if (!groupedMode)
            applyGridLayout();
    }

    /**
     * Mirror of showGroupedView. The grouped view is detached and its adapters reset before a new
     * flat adapter is made. The grid layout and sort are applied before the grid gets the adapter,
     * and only then are the click listeners and action handlers pointed at it.
     */
    public final void showFlatView()
    {
        gridView.setVisibility(View.VISIBLE);
        currentContainer = gridView;
        groupedGridView.setGroupAdapter(null);
        groupedGridView.setVisibility(View.GONE);

        GroupedListController grouped = groupedAdapter;
        if (grouped != null)
        {
            grouped.resetAllAdapters();
            groupedAdapter = null;
        }
        activityRef.flatMode = true;
        currentAdapter = flatAdapter = createFlatAdapter();
        applyGridLayout();
        flatAdapter.applySort(sortType, sortAscending);
        gridView.setAdapter(flatAdapter);
        gridView.setOnItemClickListener(new ItemClickHandler(1, this));
        gridView.setOnItemLongClickListener(new GridLongClickListener(2, this));
        groupActionHandler.setCallback(flatAdapter);
        selectionHelper.selection = flatAdapter;
    }

    /**
     * The action bar is shared between pages, so action mode counts as active here only when this
     * fragment owns it.
     */
    public final boolean isActionModeActive()
    {
        ActionBarController bar = actionBar;
        return bar.active && this == bar.owner;
    }

    /**
     * Positions come from the saved bundle when there is one; otherwise from the process-wide
     * bundle. lvFirstPos carries the pixel offset and lvFirstTop the first visible item index, as
     * written by saveScrollPosition. Nothing happens when both are 0. In grouped mode the offset
     * is posted to run after layout. In flat mode the index is clamped to the last item and
     * selected, and then the pixel offset is posted.
     */
    public final void restoreScrollPosition(Bundle savedInstanceState)
    {
        int first;
        int top;

        if (savedInstanceState != null)
        {
            first = savedInstanceState.getInt("lvFirstPos", 0);
            top = savedInstanceState.getInt("lvFirstTop", 0);
        }
        else
        {
            if (ContextHelper.stateBundle == null) ContextHelper.stateBundle = new Bundle();

            // Positions are kept per fragment class in a process-wide bundle
            String key = Integer.toString(this.getClass().getSimpleName().hashCode());
            first = ContextHelper.stateBundle.getInt(key + "lvFirstPos", 0);
            top = ContextHelper.stateBundle.getInt(key + "lvFirstTop", 0);
        }
        if (first != 0 || top != 0)
        {
            if (groupedMode)
            {
                rootView.post(new ScrollRestoreRunnable(this, first, 0));
            }
            else
            {
                if (gridView.getAdapter().getCount() <= top)
                {
                    top = gridView.getAdapter().getCount() - 1;
                }
                gridView.setSelection(top);
                rootView.post(new ScrollRestoreRunnable(this, first, 1));
            }
        }
        // Clearing the flag lets the next saveScrollPosition write again.
        restoringScroll = false;
    }

    /**
     * While selection mode is on, the selection bar replaces the normal toolbar hint.
     */
    public final void refreshToolbar()
    {
        if (actionBar.active)
        {
            updateSelectionBar();
            return;
        }
        showHint();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activityRef = new ActivityHost((ToolbarActivity) getActivity());
        appSettings = ContextHelper.preferences;

        // For a title of "Apps" the suffix becomes "_apps", which PrefStore uses to keep this
        // page's preferences apart from other pages.
        String suffix = "_" + getTitle().toLowerCase();
        prefsHelper.suffix = suffix;
    }

    /**
     * Hook for filter ids other than 0 and 1. The default returns false, which makes accept2 go on
     * to its sort and action checks.
     */
    public boolean selectFilter(int mode) { return false; }

    /**
     * Returns true without any work when the mode is already set and force is false. Mode 0 clears
     * the title and mode 1 sets the favorites title; any other id is delegated to selectFilter.
     * For example, filter menu item 301 reaches here as id 1.
     */
    public final boolean setFilterMode(int id, boolean force)
    {
        if (filterMode != id || force)
        {
            switch (id)
            {
                case 0:
                    filterMode = 0;
                    filterTitleRes = 0;
                    break;
                case 1:
                    filterMode = 1;
                    filterTitleRes = R.string.favorites_only;
                    break;
                default:
                    return selectFilter(id);
            }
        }
        return true;
    }

    @Override
    public void onDestroyView()
    {
        // Runs the teardown in onEnter only if the views were fully set up, so a half-built view
        // is not unregistered or saved.
        if (viewsReady)
            onEnter();
        super.onDestroyView();
    }

    /**
     * Hook run after a filter change from the menu. Empty by default.
     */
    public void onSelectionChanged() { }

    /**
     * Hook run with every menu option id before onMenuOptionSelected acts on it.
     */
    public void onViewModeChanged(int mode) { }

    /**
     * Re-reads every list preference in the same order onViewsCreated uses, so a change made
     * elsewhere brings this page fully up to date. The grouping and hide-empty setters rebuild
     * views only when their values differ.
     */
    public final void applyPreferences()
    {
        updateItemView();
        applyIconSettings();
        applyFilterPrefs();
        applyItemTitleSettings();
        PrefStore store = prefsHelper;
        setGroupingEnabled(store.getBoolean("mp_g_enabled"));
        setHideEmptyGroups(store.getBoolean("mp_g_hide_empty_gr"));

        boolean groupSync = appSettings.getBoolean("pref_group_sync", true);
        boolean shouldExpand = appSettings.getBoolean("pref_group_close_others", false);
        if (groupedMode)
        {
            groupedGridView.showGroupIcon = store.getBoolean("pref_show_group_icon");
            groupedGridView.closeOthers = shouldExpand;
        }

        // This runs only when close-others is on and has just changed, and only on the current
        // page or when group sync is off. node.dirty holds the expanded state, because
        // ItemStateEvent writes event.expanded into it. Of the locked, expanded groups, all but
        // the first are collapsed.
        if (groupedMode && shouldExpand && (currentPage || !groupSync) && shouldExpand != groupsExpanded)
        {
            // Only the first expanded group stays open
            boolean first = true;
            // Groups are visited in adapter order, so the group that stays open is the topmost
            // expanded one.
            GroupedListController adapter = groupedAdapter;

            for (Object entry : adapter.groups)
            {
                ListNode node = (ListNode) entry;
                if (node.locked && node.dirty)
                {
                    if (!first)
                        adapter.collapseGroup(node, false);
                    first = false;
                }
            }
            // One notify after the loop redraws all collapsed groups at once.
            adapter.notifyDataChanged();
        }
        // Stored even when nothing was collapsed, so the next call only acts on a fresh change to
        // the preference.
        groupsExpanded = shouldExpand;
    }

    @Override
    public final void onPause()
    {
        // Open popups are dismissed and dropped on pause so they do not outlive the fragment's
        // window.
        PopupMenuController popup = filterPopup;
        if (popup != null)
        {
            popup.dismissPopup();
            filterPopup = null;
        }
        PopupMenuController sort = sortPopup;
        if (sort != null)
        {
            sort.dismissPopup();
            sortPopup = null;
        }
        super.onPause();
    }

    /**
     * Hook for subclasses to add toolbar ids after the shared ones; getToolbarItems calls it only
     * when the list is not empty.
     */
    public void onToolbarItemsBuilt(AppHelper data) { }

    /**
     * Only the visible page posts the task to the main activity, so pages in the background do not
     * rebuild the shared toolbar.
     */
    public final void showHint()
    {
        ActivityMain activity = (ActivityMain) activityRef.getBaseContext();
        if (currentPage)
        {
            rootView.post(new ActivityMainTask(activity, 1));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // The action-mode flag is read back in onViewsCreated to restart selection after
        // recreation.
        outState.putBoolean("mActionMode", isActionModeActive());
        saveScrollPosition(outState);
    }

    /**
     * In grouped mode only the view's vertical scroll is kept. In flat mode the first visible
     * index and the first child's top offset, negated to a positive pixel count, are kept. The
     * values go into the given bundle when there is one, and always into ContextHelper.stateBundle
     * under a key built from the hash of the class's simple name, so each subclass has its own
     * slot.
     */
    public final void saveScrollPosition(Bundle outState)
    {
        if (!restoringScroll)
        {
            int top = 0;
            int firstVisible = 0;

            if (groupedMode)
            {
                if (groupedGridView != null)
                {
                    top = groupedGridView.getScrollY();
                }
            }
            else if (gridView != null)
            {
                firstVisible = gridView.getFirstVisiblePosition();
                if (gridView.getChildAt(0) != null)
                {
                    top = -gridView.getChildAt(0).getTop();
                }
            }
            if (outState != null)
            {
                outState.putInt("lvFirstPos", top);
                outState.putInt("lvFirstTop", firstVisible);
            }

            if (ContextHelper.stateBundle == null) ContextHelper.stateBundle = new Bundle();
            String key = Integer.toString(this.getClass().getSimpleName().hashCode());
            ContextHelper.stateBundle.putInt(key + "lvFirstPos", top);
            ContextHelper.stateBundle.putInt(key + "lvFirstTop", firstVisible);

            restoringScroll = true;
        }
    }

    /**
     * Switching to flat mode while manual sort is active first falls back to sort by label, since
     * that switch happens before groupedMode changes. Views are rebuilt only when ready and a view
     * type is known. During onViewsCreated just the field changes, and the caller builds the
     * matching view itself.
     */
    public final void setGroupingEnabled(boolean enabled)
    {
        if (groupedMode != enabled)
        {
            if (viewsReady && !enabled && sortType == SortMode.Manual)
            {
                setSortOrder(SortMode.ByLabel, null);
            }
            groupedMode = enabled;
            if (viewsReady && activityRef.itemViewType != null)
            {
                if (groupedMode)
                    showGroupedView();
                else
                    showFlatView();
                refreshViews();
            }
        }
    }

    /**
     * Passes the flag to the grouped adapter when one exists, then redraws and re-checks whether
     * the empty text should show.
     */
    public final void setHideEmptyGroups(boolean hide)
    {
        if (hideEmptyGroups != hide)
        {
            hideEmptyGroups = hide;
            if (viewsReady)
            {
                if (groupedMode)
                    groupedAdapter.setSyncWithParent(hide);
                refreshViews();
                updateEmptyState();
            }
        }
    }

    /**
     * A null argument leaves that part of the order unchanged. The call does nothing unless a
     * given value differs from the current one. Grouped mode re-sorts the adapter and scrolls to
     * the top. Flat mode re-sorts and re-sets the grid adapter so the grid rebuilds from the first
     * row.
     */
    public void setSortOrder(SortMode mode, Boolean ascending)
    {
        if (mode != null && sortType != mode || ascending != null && sortAscending != ascending.booleanValue())
        {
            if (mode != null)
                sortType = mode;
            if (ascending != null)
                sortAscending = ascending;
            if (viewsReady)
            {
                if (groupedMode)
                {
                    groupedAdapter.setSortOrder(sortType, sortAscending);
                    groupedGridView.scrollTo(0, 0);
                    return;
                }
                flatAdapter.applySort(sortType, sortAscending);
                gridView.setAdapter(flatAdapter);
            }
        }
    }

    /**
     * Uses the item's first group id, and an id of 0 maps to the pinned group. Setting dirty marks
     * the group expanded before it is rebound. The view then scrolls to it and, 100 ms later, runs
     * a task on that group.
     */
    public final void expandGroupOf(AppItem3 item)
    {
        if (groupedMode && item != null)
        {
            int id = item.groupIds.getIds()[0];
            if (id == 0) id = GroupManager.getInstance().pinnedOne.groupId;
            GroupedGridView view = groupedGridView;
            ListNode group = view.findGroupNode(id);
            if (group != null)
            {
                group.dirty = true;
                LinearLayout layout = view.findGroupLayout(group);
                if (layout != null)
                {
                    view.bindGroup(group, layout);
                    view.scrollToGroup(layout);
                    view.postDelayed(new TaskRunnable(view, group, 4, false), 100L);
                }
            }
        }
    }

    /**
     * Acts only while the list container is hidden, so repeat calls are harmless. It swaps the
     * empty TextView back out for the list.
     */
    public void hideEmptyView()
    {
        if (currentContainer.getVisibility() == View.GONE)
        {
            currentContainer.setVisibility(View.VISIBLE);
            rootView.removeView(emptyView);
            this.emptyView = null;
        }
    }

    /**
     * Builds the same group menu as the bottom bar. It wraps the single item in a SingleSelection,
     * as both the primary item and a one-element list, and points both action handlers at it, so
     * the chosen action applies to that item alone and not to the current selection. Entries that
     * the updated menu marks invisible stay in the list but are disabled.
     */
    public final void showContextMenu(AppItem3 item)
    {
        AppHelper data = new AppHelper(2);
        addGroupMenuItems(data);
        TabList list = AppUtils2.buildShortcutItems(data);

        SingleSelection props = new SingleSelection();
        ArrayList selected = new ArrayList<>(1);
        props.secondary = selected;
        props.primary = item;
        selected.add(item);

        AppActionHandler menuHelper = selectionHelper;
        menuHelper.selection = props;
        menuHelper.updateMenu(list);
        groupActionHandler.setCallback(props);

        int len = list.size();
        for (int i = 0; i < len; ++i)
        {
            ActionItem action = (ActionItem) list.get(i);
            if (!action.visible)
            {
                action.enabled = false;
            }
        }
        new PopupMenuController(activityRef, list, new AdapterCallback(this)).openMenu(false);
    }

    /**
     * Item ids are 300 plus the filter mode, which is how accept2 maps a pick back to
     * setFilterMode. A subclass can add more entries through addExtraMenuItems. The popup is shown
     * from a posted DrawerRunnable rather than here.
     */
    public final void showFilterMenu(boolean fromSearch)
    {
        if (!filterEnabled) return;
        TabList list = new TabList();
        ActionItem action;

        action = new ActionItem(300, R.string.def, 0, "//svg/icons/filter-reset.svg");
        action.setChecked(filterMode == 0);
        list.add(action);
        action = new ActionItem(301, R.string.favorites_only, 0, "//svg/common_icon_set/star.svg");
        action.setChecked(filterMode == 1);
        list.add(action);
        addExtraMenuItems(list);
        filterPopup = new PopupMenuController(activityRef, list, this);
        filterPopup.callback = new AdapterCallback(this);
        rootView.post(new DrawerRunnable(this, 0, fromSearch));
    }

    /**
     * Acts only while the list container is visible, so it cannot stack a second TextView. With no
     * message it uses the subclass's empty text when no filter is set, or the filter-empty text
     * otherwise. The TextView is added to the root view even when the message stays null, so
     * hideEmptyView can later remove it.
     */
    public void showEmptyView(String message)
    {
        if (currentContainer.getVisibility() == View.VISIBLE)
        {
            currentContainer.setVisibility(View.GONE);
            if (message == null)
            {
                if (filterMode == 0)
                    message = getEmptyFilterText();
                else
                    message = activityRef.getString(R.string.filter_empty_result);
            }
            TextView emptyView = this.emptyView = new TextView(activityRef);
            if (message != null)
            {
                emptyView.setText(message);
                this.emptyView.setTextAppearance(activityRef, android.R.style.TextAppearance_Medium);
                this.emptyView.setTextColor(ThemeAttrs.resolveColor(R.attr.text_secondary_color));
                this.emptyView.setGravity(Gravity.CENTER);
                Context context = activityRef;
                // The display density is cached in a shared static the first time it is needed.
                if (ShellUtils.density == 0.0F)
                {
                    ShellUtils.density = context.getResources().getDisplayMetrics().density;
                }
                // With a cached density of 2.0 this gives (int)(8.0 + 0.5) = 8 pixels of padding
                // on each side.
                int padding = (int) (16.0F / ShellUtils.density + 0.5F);
                this.emptyView.setPadding(padding, padding, padding, padding);
            }
            rootView.addView(this.emptyView);
        }
    }

    /**
     * Despite its name, this sets the bar title from filterTitleRes.
     */
    public final void updateSelectionCounter()
    {
        if (currentPage)
        {
            int labelRes = filterTitleRes;
            ActionBarController bar = actionBar;
            // Only the current page updates the title. With no filter title, the bar
            // title is hidden.
            if (labelRes == 0)
            {
                bar.hide();
                return;
            }
            String text = bar.titleText = bar.activity.getString(labelRes);
            TextView label = bar.titleView;
            label.setText(text);
            label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the fragment that owns action mode builds the bar. The shortcut ids are: expand or
     * collapse groups, chosen by whether every group is collapsed and included only while
     * groupsExpanded is false; then select-all or deselect-all. When nothing is selected the
     * bottom bar is disabled. Otherwise the action handlers are re-pointed at the current adapter
     * and the bottom bar is refilled for the screen width. The counter reads like "3/12".
     */
    public final void updateSelectionBar()
    {
        if (isActionModeActive())
        {
            AppHelper data = new AppHelper(2);
            if (groupedMode)
            {
                GroupedListController adapter = groupedAdapter;
                if (adapter != null)
                {
                    boolean collapsed = adapter.allGroupsCollapsed();
                    groupsAutoExpanded = !collapsed;
                    if (collapsed && !groupsExpanded)
                        ((ArrayList) data.primary).add("group_exp");
                    if (!collapsed && !groupsExpanded)
                        ((ArrayList) data.primary).add("group_clp");
                }
            }
            boolean allChecked = currentSelectionAdapter().isAllSelected();
            ArrayList ids = (ArrayList) data.primary;
            if (allChecked)
                ids.add("de_sel_all");
            else
                ids.add("sel_all");
            TabList items = AppUtils2.buildShortcutItems(data);
            actionBar.setItems(items, false);

            // In secondary mode the counts come from the grouped adapter's helper, matching
            // currentSelectionAdapter.
            int selected;
            int total;
            if (inSecondaryMode)
            {
                selected = groupedAdapter.getHelper().getSelectedCount();
                total = groupedAdapter.getHelper().getItemCount();
            }
            else
            {
                selected = currentAdapter.getSelectedCount();
                total = currentAdapter.getItemCount();
            }
            BottomBarController bar = bottomBarController;
            if (selected == 0)
            {
                bar.setAllEnabled(false);
            }
            else
            {
                bar.setAllEnabled(true);
                AppActionHandler handler = selectionHelper;
                ItemListActions adapter = currentAdapter;
                handler.selection = adapter;
                groupActionHandler.setCallback(adapter);
                TabList barItems = bottomBarController.items;
                selectionHelper.updateMenu(barItems);
                bottomBarController.populate(RuntimeData.mScreenWidth);
            }
            actionBar.setCounter(selected + "/" + total);
        }
    }

    /**
     * Returns null until the views are ready. The auto_grouping entry appears only when the group
     * with id 1 has a locked node.
     */
    @Override
    public final TabList getToolbarItems()
    {
        if (!viewsReady)
            return null;
        updateSelectionCounter();
        AppHelper data = new AppHelper(2);
        data.secondary = ContextHelper.preferences.getStringPref("pref_toolbar_mnu", null);
        if (emptyView == null && groupedMode)
        {
            ArrayList groups = groupedAdapter.groups;
            int size = groups.size();
            boolean visible = false;
            for (int i = 0; i < size; i++)
            {
                ListNode node = (ListNode) groups.get(i);
                if (((AppGroup) node.state.group).groupId == 1)
                {
                    visible = node.locked;
                    break;
                }
            }
            if (visible)
                ((ArrayList) data.primary).add("auto_grouping");
        }
        // The filter button stays when the list is empty only if a filter is active, so a filter
        // that emptied the list can still be cleared.
        if (filterEnabled && (emptyView == null || filterMode != 0))
            ((ArrayList) data.primary).add("filter");
        // An empty list gets no group, search, sort or view buttons, and the subclass hook is
        // skipped as well.
        if (emptyView == null)
        {
            if (groupedMode && !groupsExpanded)
            {
                boolean collapsed = groupedAdapter.allGroupsCollapsed();
                groupsAutoExpanded = !collapsed;
                ArrayList ids = (ArrayList) data.primary;
                if (!collapsed)
                    ids.add("group_clp");
                else
                    ids.add("group_exp");
            }
            ((ArrayList) data.primary).add("search");
            if (sortEnabled)
                ((ArrayList) data.primary).add("sort");
            ((ArrayList) data.primary).add("view");
            onToolbarItemsBuilt(data);
        }
        return AppUtils2.buildShortcutItems(data);
    }

    /**
     * Grouped mode reloads through the adapter with the current filter. Flat mode builds a fresh
     * source from the subclass for the filter, with no query, sorts it and hands it to the
     * adapter. Both then re-check the empty text and refresh the toolbar.
     */
    public final void reloadList()
    {
        if (groupedMode)
        {
            ((FilterableAdapter) groupedAdapter).setPosition(filterMode);
            groupedAdapter.setItems(null);
            groupedAdapter.notifyDataChanged();
        }
        else
        {
            ObservableArrayList source = createSortSource(filterMode, null);
            source.setMode(sortType, sortAscending);
            flatAdapter.setItems(source);
            flatAdapter.notifyDataSetChanged();
        }
        updateEmptyState();
        refreshToolbar();
    }

    /**
     * Results are offered first to the selection helper. Next comes a pending shared subgroup
     * dialog, which on success is cleared and triggers a reload. Last, a picked image for request
     * 104 with RESULT_OK is saved as an icon for ViewHolder.currentGroup, or else for currentPack.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (!selectionHelper.handleActivityResult((Activity) activityRef.getBaseContext(), requestCode, resultCode))
        {
            GroupActionHandler handler = groupActionHandler;
            Activity activity = (Activity) activityRef.getBaseContext();
            AppHelper2 pending = GroupActionHandler.sharedSubgroupDialog;
            if (pending != null)
            {
                if (pending.handleShortcutResult(requestCode, resultCode, intent))
                {
                    GroupActionHandler.sharedSubgroupDialog = null;
                    ContextHelper.getLoader((ActivityHost) handler.activity).refresh();
                    return;
                }
            }
            ViewHolder picker = (ViewHolder) handler.menuHelper;
            if (requestCode == 104 && resultCode == -1 && intent != null)
            {
                try
                {
                    Bitmap bitmap = ImagePickerUtils.getBitmap(activity, resultCode, intent);
                    if (bitmap != null)
                    {
                        if (ViewHolder.currentGroup != null)
                        {
                            // Saved group icons use a prefix such as "Group7-" for group id 7; app
                            // icons use "App-".
                            String prefix = "Group" + Integer.toString(ViewHolder.currentGroup.groupId) + "-";
                            String path = AppSettings.bitmapKeyHelper.saveBitmapIcon(prefix, bitmap);
                            if (path != null)
                                ViewHolder.currentGroup.updateIconPath(path);
                        }
                        else if (ViewHolder.currentPack != null)
                        {
                            String path = AppSettings.bitmapKeyHelper.saveBitmapIcon("App-", bitmap);
                            if (path != null)
                            {
                                ViewHolder.currentPack.setCustomIcon(path);
                                AppManagerHelper.postGroupIds(ViewHolder.currentPack);
                            }
                        }
                        // A ClickEvent is posted after any decoded bitmap, whether or not a target
                        // took it; this fragment's handler refreshes the toolbar.
                        ContextHelper.eventBus.post(new ClickEvent());
                        return;
                    }
                }
                catch (InvalidParameterException e)
                {
                    picker.showError(new ExceptionMessage(((ToolbarActivity) picker.owner)
                            .getString(R.string.error_file_format)));
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * The empty text shows when the current adapter has no items and either no grouped adapter
     * exists, empty groups are hidden, or no groups load at all. In grouped mode with empty groups
     * shown, the group headers stay visible instead.
     */
    public final void updateEmptyState()
    {
        if (currentAdapter.getItemCount() == 0)
        {
            GroupedListController adapter = groupedAdapter;
            if (adapter == null || hideEmptyGroups || adapter.loadItems().size() == 0)
            {
                showEmptyView(null);
                return;
            }
        }
        hideEmptyView();
    }

    /**
     * A pick is tried as a filter first. Ids from 300 up become setFilterMode(id - 300). For
     * example, 331 becomes mode 31, which only a subclass's selectFilter can accept, so in the
     * base class 331 falls through to the sort branch at 330 and above. Manual sort without a
     * licence opens the purchase dialog. 77 and 78 set only the direction.
     */
    @Override
    public final boolean accept2(ActionItem item)
    {
        int id = item.id;
        if (id >= 300 && setFilterMode(id - 300, false))
        {
            reloadList();
            updateSelectionCounter();
            onSelectionChanged();
            return true;
        }
        int itemId = item.id;
        if (itemId >= 330)
        {
            if ((SortMode) item.payload == SortMode.Manual && !LicenseManager.getInstance().isLicensed())
            {
                AppDbDialogUtils.showBuyNowDialog((ToolbarActivity) activityRef.getBaseContext(), "ManualSorting-Apps");
                return true;
            }
            // Passing the current direction means only the mode can change here.
            setSortOrder((SortMode) item.payload, sortAscending);
            return true;
        }
        if (itemId == 77)
        {
            setSortOrder(null, Boolean.FALSE);
            return true;
        }
        if (itemId == 78)
        {
            setSortOrder(null, Boolean.TRUE);
            return true;
        }
        // Any other id is an action on the selection. The group handler's target and the shared
        // ViewHolder icon targets are cleared, and its presenter is re-initialized with those
        // nulls before the action runs, so no earlier group or item leaks into it.
        GroupActionHandler groupHelper = groupActionHandler;
        groupHelper.group = null;
        groupHelper.selectedItem = null;
        ViewHolder.currentGroup = null;
        ViewHolder.currentPack = null;
        ((GroupMenuBuilder) groupHelper.presenter).init((ActivityHost) groupHelper.activity,
                (androidx.fragment.app.FragmentManager) groupHelper.fragmentManager, (AppGroup) groupHelper.group,
                (ItemListActions) groupHelper.callback, (AppInfo) groupHelper.selectedItem);
        // The action bar closes only when the handler reports the action as done.
        if (selectionHelper.processSelectedItem(item.id))
        {
            actionBar.close(false);
        }
        return true;
    }

    /**
     * The title text size is read directly. For the single-line flag, a pending value wins while
     * the view dialog is open, which onMenuOptionSelected marks with status 1. viewKey comes from
     * Integer.toString and is never null, so the stored lookup reads per-view keys: localPrefs
     * under the prefixed key plus the view number gives the fallback for defaultPrefs under the
     * resolved key.
     */
    public final void applyItemTitleSettings()
    {
        AdapterConfig config = activityRef;
        PrefStore store = prefsHelper;
        config.setTitleTextSize(store.getFloat("mp_i_item_title_size"));
        AdapterConfig titleConfig = activityRef;
        String viewKey = Integer.toString(itemViewMode);
        AppSettings local = store.localPrefs;
        int status = store.status;
        String key = "mp_i_item_title_sl";
        boolean singleLine;
        // Pending values from the view dialog win over stored ones
        if (status != 0 && store.remote != null)
        {
            singleLine = (Boolean) store.getRemoteValue("mp_i_item_title_sl");
        }
        else
        {
            boolean base = local.getBoolPref(viewKey != null ? PrefStore.addPrefix("mp_i_item_title_sl").concat(viewKey)
                    : local.hasPref("mp_i_item_title_sl") ? "mp_i_item_title_sl" : PrefStore.addPrefix("mp_i_item_title_sl"),
                    (Boolean) store.getDefault("mp_i_item_title_sl"));
            String localKey = viewKey != null ? "mp_i_item_title_sl".concat(viewKey) : key;
            singleLine = store.defaultPrefs.getBoolPref(store.resolveKey(localKey), base);
        }
        titleConfig.titleSingleLine = singleLine;
    }

    /**
     * Both grids are required. missingId follows which lookup failed, so if only the grouped
     * container is missing, the error names R.id.groupedContainerApp. The found views are kept in
     * binding for onViewsCreated.
     */
    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container)
    {
        View view = inflater.inflate(R.layout.fragment_apps_grouped_list, container, false);
        int missingId = R.id.gridViewApp;
        GridView grid = (GridView) view.findViewById(R.id.gridViewApp);
        if (grid != null)
        {
            missingId = R.id.groupedContainerApp;
            GroupedGridView grouped = (GroupedGridView) view.findViewById(
                    R.id.groupedContainerApp);
            if (grouped != null)
            {
                LinearLayout layout = (LinearLayout) view;
                binding = new ToastUtils(layout, grid, grouped, 0);
                return layout;
            }
        }
        ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Flat mode only, since the grouped view lays itself out. The divider size is used for both
     * spacings and the padding. View type 3 gets one column. Other types get auto-fit columns (-1)
     * at the width from ShellUtils.
     */
    public final void applyGridLayout()
    {
        if (!groupedMode)
        {
            gridView.setVerticalSpacing(AppUiUtils.dividerSize);
            gridView.setHorizontalSpacing(AppUiUtils.dividerSize);
            int spacing = AppUiUtils.dividerSize;
            gridView.setPadding(spacing, spacing, spacing, spacing);
            int type = activityRef.itemViewType;
            if (type == 3)
            {
                gridView.setNumColumns(1);
                return;
            }
            gridView.setNumColumns(-1);
            gridView.setColumnWidth(ShellUtils.getItemPadding(activityRef, itemViewMode));
        }
    }

    /**
     * Each key updates only what depends on it. Several also post PreferencesChangedEvent, which
     * every registered list page, this one included, answers with applyPreferences and an adapter
     * refresh.
     */
    @Override
    public final void onPreferenceChanged(String key)
    {
        PrefStore store = prefsHelper;
        switch (key)
        {
            case "mp_i_item_width":
                applyFilterPrefs();
                ContextHelper.eventBus.post(new PreferencesChangedEvent());
                return;
            case "mp_g_hide_empty_gr":
                setHideEmptyGroups(store.getBoolean("mp_g_hide_empty_gr"));
                return;
            case "mp_i_item_view":
                updateItemView();
                return;
            case "pref_group_size":
            {
                // The group header height is the base dimension plus 3 dp per size step, so a
                // stored size of 4 adds 12 dp.
                int size = store.getInt("pref_group_size");
                ActivityHost host = activityRef;
                host.groupHeaderHeight = (int) (host.getResources().getDimension(R.dimen.Header_Height)
                        + ShellUtils.dpToPx(activityRef, size * 3));
                if (groupedMode)
                    groupedAdapter.notifyDataChanged();
                break;
            }
            case "mp_i_item_title_size":
            case "mp_i_item_title_sl":
                applyItemTitleSettings();
                ContextHelper.eventBus.post(new PreferencesChangedEvent());
                return;
            case "mp_g_enabled":
                setGroupingEnabled(store.getBoolean("mp_g_enabled"));
                return;
            case "pref_show_group_icon":
                ContextHelper.eventBus.post(new PreferencesChangedEvent());
                return;
            case "pref_icon_size_delta":
                applyIconSettings();
                ContextHelper.eventBus.post(new PreferencesChangedEvent());
                return;
            default:
                break;
        }
    }

    @Override
    public final boolean isReady()
    {
        return viewsReady;
    }

    /**
     * Id 29 opens a tag search fragment tagged "search-" plus the title, so onViewsCreated can
     * find and re-link it after recreation. Id 143 opens the view dialog with status 1, so pending
     * values take effect. Ids 57 and 58 both toggle every group. Id 11 toggles select-all on the
     * active selection.
     */
    @Override
    public final void onMenuOptionSelected(int id)
    {
        onViewModeChanged(id);
        switch (id)
        {
            case 29:
                TagSearchFragment searchFragment = new TagSearchFragment();
                searchFragment.settings = activityRef;
                searchFragment.listFragment = this;
                searchFragment.tagStore = this;
                drawerHost.showFragment(searchFragment, "search-".concat(getTitle()));
                return;
            case 143:
                WidgetSettingsDialog fragment = new WidgetSettingsDialog();
                selectViewFragment = fragment;
                fragment.initialSettings = this;
                fragment.gravityEnabled = true;
                fragment.useSharedPrefs = true;
                PrefStore store = prefsHelper;
                store.status = 1;
                fragment.widgetConfig = store;
                fragment.listener = new ResetHandler(this);
                fragment.show(getChildFragmentManager(), "select_view");
                activityRef.selectViewActive = Boolean.TRUE;
                return;
            case 61:
                showFilterMenu(false);
                return;
            case 16:
                ((ActivityMain) getActivity()).groupActions.syncAutoGroups();
                return;
            case 74:
                // Ids 77 and 78 go into group 1 of the popup, so they form their own set apart
                // from the subclass's sort entries; accept2 handles picks from this popup.
                if (sortEnabled)
                {
                    TabList items = new TabList();
                    addSortMenuItems(items);
                    ActionItem action = new ActionItem(77, R.string.ascending, 0, "//svg/gui_icon_set/arrow-up.svg");
                    action.groupId = 1;
                    action.setChecked(!sortAscending);
                    items.add(action);
                    action = new ActionItem(78, R.string.descending, 0, "//svg/gui_icon_set/arrow-down.svg");
                    action.groupId = 1;
                    action.setChecked(sortAscending);
                    items.add(action);
                    sortPopup = new PopupMenuController(activityRef, items, this);
                    sortPopup.callback = new ResetHandler(this);
                    rootView.post(new UiUpdateRunnable(18, this));
                }
                return;
            case 57:
            case 58:
                if (groupedAdapter != null)
                {
                    if (groupedAdapter.allGroupsCollapsed())
                        groupedAdapter.expandAllGroups();
                    else
                        groupedAdapter.collapseAllGroups();
                }
                return;
            case 11:
                if (currentSelectionAdapter().isAllSelected())
                    currentSelectionAdapter().clearSelection();
                else
                {
                    // Selecting all in grouped mode also expands every group so the selected items
                    // can be seen.
                    currentSelectionAdapter().selectAll();
                    if (groupedMode) groupedAdapter.expandAllGroups();
                }
                refreshToolbar();
                return;
        }
    }

    @Override
    public final boolean onSearchRequested()
    {
        if (filterEnabled)
        {
            showFilterMenu(true);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onSelectAll() { return actionBar.close(false); }

    /**
     * The order is important. Handlers are created before the grouping, item, icon and title
     * preferences are applied. While viewsReady is still false these only set fields, and the
     * matching view is then built once. Saved state restores the dialog, action mode and scroll.
     * The final preference pass and the forced filter mode run before viewsReady turns true.
     */
    @Override
    public final void onViewsCreated(Bundle savedInstanceState)
    {
        ToastUtils views = binding;
        gridView = (GridView) views.gridView;
        GroupedGridView grouped = (GroupedGridView) views.groupedView;
        groupedGridView = grouped;
        ActivityHost host = activityRef;
        grouped.activity = host;
        grouped.isCurrentPage = currentPage;
        groupActionHandler = new GroupActionHandler(host, getActivity().getSupportFragmentManager());
        (selectionHelper = new AppActionHandler((ToolbarActivity) getActivity())).profileState = groupActionHandler;
        setGroupingEnabled(prefsHelper.getBoolean("mp_g_enabled"));
        setHideEmptyGroups(prefsHelper.getBoolean("mp_g_hide_empty_gr"));
        updateItemView();
        applyIconSettings();
        applyFilterPrefs();
        applyItemTitleSettings();
        if (groupedMode)
            showGroupedView();
        else
            showFlatView();

        BottomBarController bar = new BottomBarController(activityRef, (LinearLayout) rootView.findViewById(R.id.bottom_bar));
        bottomBarController = bar;
        bar.overflowMenu = this;
        bar.setBackgroundAttr(R.attr.bottomBar_background);
        bottomBarController.setIconColorAttr(R.attr.bottomBar_icon_color);
        bottomBarController.iconSize = (int) getActivity().getResources().getDimension(R.dimen.Common_Icon_Size);
        if (savedInstanceState != null)
        {
            // A recreated view dialog is re-linked to this fragment and its stored prefs, then
            // dismissed at once, so the user does not see a dialog built from the earlier state.
            WidgetSettingsDialog dialog = (WidgetSettingsDialog) getChildFragmentManager().findFragmentByTag("select_view");
            selectViewFragment = dialog;
            if (dialog != null)
            {
                dialog.initialSettings = this;
                dialog.widgetConfig = prefsHelper;
                dialog.useSharedPrefs = true;
                dialog.listener = new ResetHandler(this);
                dialog.dismiss();
                selectViewFragment = null;
            }
            if (savedInstanceState.getBoolean("mActionMode", false))
                startSelection(false);
            restoreScrollPosition(savedInstanceState);
            selectionHelper.attachActivity((ToolbarActivity) getActivity());
            groupActionHandler.attachFragments();
            TagSearchFragment searchFragment = (TagSearchFragment) drawerHost.findFragment("search-".concat(getTitle()));
            if (searchFragment != null)
            {
                searchFragment.settings = activityRef;
                searchFragment.listFragment = this;
                searchFragment.tagStore = this;
            }
        }
        else
        {
            restoreScrollPosition(null);
        }
        updateEmptyState();
        applyPreferences();
        ContextHelper.eventBus.register(this);
        // force is true so the title resource is set even when filterMode is already at its value.
        setFilterMode(filterMode, true);
        updateSelectionCounter();
        viewsReady = true;
    }

    @Override
    public final void onEnter()
    {
        // The scroll position is saved before the adapters go, so the next onViewsCreated can
        // restore it.
        saveScrollPosition(null);
        viewsReady = false;
        GroupedListController grouped = groupedAdapter;
        if (grouped != null)
        {
            grouped.resetAllAdapters();
            groupedAdapter = null;
        }
        SortableListAdapter flat = flatAdapter;
        if (flat != null)
        {
            flat.invalidateCache();
            flatAdapter = null;
        }
        // Unregistering here pairs with the register at the end of onViewsCreated.
        ContextHelper.eventBus.unregister(this);
    }

    /**
     * Also tells the grouped view, which uses the flag separately from this fragment.
     */
    @Override
    public void setCurrentPage(boolean current)
    {
        this.currentPage = current;
        GroupedGridView view = groupedGridView;
        if (view != null)
        {
            view.isCurrentPage = current;
        }
    }

    /**
     * Undoes startSelection. When the drawer host has no state, pager swiping comes back and both
     * drawers unlock (mode 0 for left 3 and right 5). The selection is cleared on whichever side
     * was active: the helper in secondary mode or the adapter, or else the flat adapter. Then
     * secondary mode ends, the bottom bar empties and the hint is posted.
     */
    @Override
    public final void reloadContent()
    {
        IconCache2 host = this.drawerHost;
        if (host.getState() == null)
        {
            CustomViewPager pager = host.pager;
            if (pager != null) pager.swipeEnabled = true;
            DrawerManager drawer = host.drawerManager;
            drawer.isDisabled = false;
            DrawerLayout layout = drawer.drawerLayout;
            layout.setDrawerLockMode(0, 3);
            layout.setDrawerLockMode(0, 5);
        }

        GroupedListController adapter;
        if (groupedMode && (adapter = groupedAdapter) != null)
        {
            groupedGridView.selectionMode = false;
            if (inSecondaryMode)
            {
                groupedGridView.secondarySelection = false;
                adapter.getHelper().clearSelection();
            }
            else
            {
                groupedGridView.hasSelection = false;
                adapter.clearSelection();
            }
            groupedAdapter.notifyDataChanged();
        }
        else if (flatAdapter != null)
        {
            flatAdapter.setAllSelected(false, true);
        }
        inSecondaryMode = false;
        bottomBarController.clear();
        showHint();
    }

    /**
     * Does nothing until the views are ready. It redraws the active adapter, lets an open view
     * dialog resize, and refills the bottom bar for the screen width.
     */
    @Override
    public final void refreshViews()
    {
        if (viewsReady)
        {
            WidgetSettingsDialog dialog = selectViewFragment;
            if (dialog != null)
                dialog.updateWindowSize();
            if (groupedMode)
                groupedAdapter.notifyDataChanged();
            else
                flatAdapter.notifyDataSetChanged();
            showHint();
            BottomBarController bar = bottomBarController;
            if (bar != null)
                bar.populate(RuntimeData.mScreenWidth);
        }
    }

    /**
     * Per-item hook with an empty default; the static onItemSelected above is separate from it.
     */
    public void onItemSelected(View sender, AppItem3 item) { }

    /**
     * A top-level group is removed from the list. Otherwise the handler looks for a child node
     * with that id. When it finds one, it drops every child of the same parent whose group is
     * marked deleted, walking a copy so removal does not disturb the loop. Afterwards the first
     * category group of type 1 has its state refreshed and its lock set to the inverse of whether
     * it can be selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupRemovedEvent event)
    {
        GroupedListController adapter = groupedAdapter;
        if (adapter != null)
        {
            int groupId = event.groupId;
            ArrayList groups = adapter.groups;
            ListNode node = adapter.findGroup(groupId);
            if (node == null)
            {
                // The removed group may be a subgroup; drop removed children from its parent
                ListNode child = null;
                search:
                for (int i = 0; i < adapter.getGroupCount(); i++)
                {
                    ListNode group = (ListNode) groups.get(i);
                    if (group.hasChildren())
                    {
                        ArrayList children = group.children;
                        int size = children.size();
                        for (int j = 0; j < size; j++)
                        {
                            ListNode candidate = (ListNode) children.get(j);
                            if (((AppGroup) candidate.state.group).groupId == groupId)
                            {
                                child = candidate;
                                break search;
                            }
                        }
                    }
                }
                if (child != null)
                {
                    ListNode parent = child.parent;
                    ArrayList copy = new ArrayList<>(parent.children);
                    int size = copy.size();
                    for (int i = 0; i < size; i++)
                    {
                        ListNode entry = (ListNode) copy.get(i);
                        if (((AppGroup) entry.state.group).deleted)
                        {
                            parent.children.remove(entry);
                        }
                    }
                }
            }
            else
            {
                groups.remove(node);
            }
            int size = groups.size();
            for (int i = 0; i < size; i++)
            {
                ListNode group = (ListNode) groups.get(i);
                NodeState state = group.state;
                AppGroup item = (AppGroup) state.group;
                if (item instanceof GroupCategory && ((GroupCategory) item).groupType == 1)
                {
                    state.refreshState();
                    group.locked = !state.isSelectable();
                    adapter.notifyDataChanged();
                    break;
                }
            }
            adapter.notifyDataChanged();
            refreshToolbar();
        }
    }

    /**
     * Takes the shared action bar, disables pager swiping and locks both drawers closed (mode 1
     * for left 3 and right 5) until reloadContent unlocks them. Secondary mode offers only the
     * remove-group-shortcut action; otherwise the subclass supplies the bottom bar items. Grouped
     * mode turns off reordering while selecting.
     */
    public final void startSelection(boolean fromMenu)
    {
        actionBar.attach(this);

        IconCache2 host = this.drawerHost;
        CustomViewPager pager = host.pager;
        if (pager != null) pager.swipeEnabled = false;
        DrawerManager drawer = host.drawerManager;
        drawer.isDisabled = true;
        DrawerLayout layout = drawer.drawerLayout;
        layout.setDrawerLockMode(1, 3);
        layout.setDrawerLockMode(1, 5);
        if (!fromMenu) updateSelectionBar();

        AppHelper data = new AppHelper(2);
        if (inSecondaryMode)
        {
            ArrayList list = new ArrayList<>();
            data.primary = list;
            list.add("rem_group_shortcut");
        }
        else
        {
            addGroupMenuItems(data);
        }
        TabList items = AppUtils2.buildShortcutItems(data);
        bottomBarController.items = items;

        if (groupedMode)
        {
            groupedGridView.reorderEnabled = false;
            groupedGridView.selectionMode = true;
        }
    }

    /**
     * The grouped adapter's helper stands in for the adapter only while selection mode is on and
     * secondary mode is set.
     */
    public final ItemListActions currentSelectionAdapter()
    {
        ItemListActions adapter = currentAdapter;
        if (actionBar.active && inSecondaryMode)
        {
            return groupedAdapter.getHelper();
        }
        return adapter;
    }

    /**
     * Hook to append entries to the filter menu. Empty by default.
     */
    public void addExtraMenuItems(TabList list) { }

    /**
     * Posted by this and other pages after a preference change. The adapter's callback runs after
     * the preferences are applied, so it sees the new config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferencesChangedEvent event)
    {
        applyPreferences();
        ((Callback) currentAdapter).invoke();
    }

    /**
     * A full list reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupsChangedEvent event)
    {
        reloadList();
        updateEmptyState();
    }

    /**
     * Grouped mode updates only the named groups in place. Flat mode reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupIdEvent event)
    {
        if (groupedMode)
        {
            groupedAdapter.applyItemChanges(event.groupIds);
            refreshToolbar();
        }
        else
        {
            reloadList();
        }
        updateEmptyState();
    }

    /**
     * Turns a result into a GroupIdEvent. A LabelItem gives its group ids, or a list of just 1
     * when it has none. A collection is passed through as it is. Any other payload gives null ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultEvent event) { onEvent(new GroupIdEvent(event.payload instanceof LabelItem ? (((LabelItem) event.payload).groupIds.isEmpty() ? java.util.Collections.singletonList(1) : ((LabelItem) event.payload).groupIds.toList()) : event.payload instanceof java.util.Collection ? (java.util.Collection) event.payload : null)); }

    /** A package was added, changed or removed: its groups (all, when it has none) list again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PackageEvent event) { onEvent(event.groupIds.isEmpty() ? new GroupIdEvent(0) : new GroupIdEvent(event.groupIds)); }

    /**
     * Icons changed, so the active adapter redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IconsChangedEvent event)
    {
        if (groupedMode)
        {
            groupedAdapter.notifyAllViews();
            return;
        }
        flatAdapter.notifyDataSetChanged();
    }

    /**
     * The event's flags choose whether to close action mode and whether to clear the selection
     * before the toolbar is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickEvent event)
    {
        if (event.closeActionMode) actionBar.close(false);
        if (event.clearSelection) currentAdapter.clearSelection();
        refreshToolbar();
    }

    /**
     * For each group id, grouped mode re-sorts that group only if the page sorts by usage or the
     * group's own sort for the current column count is by usage; other groups are skipped. Flat
     * mode re-sorts by usage data once for each id in the batch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemBatch event)
    {
        ArrayList ids = event.items;
        int size = ids.size();
        for (int i = 0; i < size; i++)
        {
            Integer groupId = (Integer) ids.get(i);
            GroupedListController adapter = groupedAdapter;
            SortMode mode = sortType;
            SortMode byUsage = SortMode.ByUsage;
            if (adapter != null)
            {
                if (mode != byUsage)
                {
                    AppGroup group = GroupManager.getInstance().getGroup(groupId);
                    if (group == null || group.getSortModeFor(groupedAdapter.getColumnCount()) != byUsage)
                    {
                        continue;
                    }
                }
                groupedAdapter.applySortMode(groupId);
                groupedAdapter.notifyDataChanged();
                continue;
            }
            if (mode == byUsage)
            {
                ((ObservableArrayList) flatAdapter.items).onChanged();
                flatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Subscribed and empty: this event type is received and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoOpEvent event) { }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemStateEvent event)
    {
        if (activityRef != null)
        {
            GroupedListController adapter = groupedAdapter;
            if (adapter != null)
            {
                // Off the current page, the event's expanded flag is copied into
                // the nodes. On the current page the toolbar is refreshed only when
                // allGroupsCollapsed() equals groupsAutoExpanded. That field was set to !collapsed
                // when the toolbar was built, so equality means the collapsed state has flipped
                // since then.
                if (!currentPage)
                {
                    int groupId = event.groupId;
                    boolean expanded = event.expanded;
                    if (adapter.context != null)
                    {
                        ArrayList groups = adapter.groups;
                        int size = groups.size();
                        boolean changed = false;
                        for (int i = 0; i < size; i++)
                        {
                            ListNode node = (ListNode) groups.get(i);
                            // A group id of 0 matches every group; a specific id updates that one
                            // node, refreshes it and stops.
                            if (((AppGroup) node.state.group).groupId != groupId && groupId != 0)
                            {
                                continue;
                            }
                            if (expanded != node.dirty)
                            {
                                node.dirty = expanded;
                                changed = true;
                            }
                            if (groupId != 0)
                            {
                                adapter.refreshGroup(node);
                                return;
                            }
                        }
                        if (changed)
                        {
                            adapter.notifyDataChanged();
                            return;
                        }
                    }
                }
                else if (adapter.allGroupsCollapsed() == groupsAutoExpanded)
                {
                    if (actionBar.active)
                    {
                        updateSelectionBar();
                        return;
                    }
                    showHint();
                }
            }
        }
    }

    /**
     * A selected flag reloads everything through the GroupsChangedEvent handler, which does not
     * use its argument. Otherwise each matching node's expanded state is reset from the stored
     * group state for the adapter's profile. Index 0 covers every group, and a specific index
     * refreshes just that group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexedFlag event)
    {
        GroupedListController adapter = groupedAdapter;
        if (adapter != null)
        {
            if (event.selected)
            {
                onEvent((GroupsChangedEvent) null);
                return;
            }
            int groupId = event.index;
            int profileId = adapter.getProfileId();
            ArrayList groups = adapter.groups;
            int size = groups.size();
            for (int i = 0; i < size; i++)
            {
                ListNode node = (ListNode) groups.get(i);
                NodeState state = node.state;
                if (groupId != 0 && ((AppGroup) state.group).groupId != groupId)
                {
                    continue;
                }
                node.dirty = adapter.settings.getGroupState(profileId, ((AppGroup) state.group).groupId).isEnabled();
                if (groupId != 0)
                {
                    adapter.refreshGroup(node);
                    return;
                }
            }
            adapter.notifyDataChanged();
        }
    }

    /**
     * Walks the groups as the adapter would load them now, and inserts each new, not yet shown
     * group at its index in that list. For example, loading A, B, C where only B is new puts B at
     * position 1. New nodes start locked and collapsed. Matching children are added under every
     * group that has children, new or not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupAddedEvent event)
    {
        GroupedListController adapter = groupedAdapter;
        if (adapter != null)
        {
            HashSet gids = event.groupIds;
            ArrayList items = adapter.loadItems();
            int size = items.size();
            int position = 0;
            for (int i = 0; i < size; i++)
            {
                AppGroup group = (AppGroup) items.get(i);
                int groupId = group.groupId;
                if (gids.contains(groupId) && adapter.findGroup(groupId) == null)
                {
                    if (adapter.showGroupIcon)
                    {
                        group.loadIcon(AppUiUtils.collapseThreshold, AppUiUtils.groupIconColor, null, false);
                    }
                    NodeState state = new NodeState(adapter, adapter.context, group);
                    ListNode node = new ListNode();
                    node.state = state;
                    node.locked = true;
                    node.dirty = false;
                    adapter.groups.add(position, node);
                }
                if (group.hasChildren())
                {
                    adapter.insertMatchingChildren(adapter.findGroup(groupId), group, gids, new IntHolder2(0));
                }
                ++position;
            }
            adapter.notifyDataChanged();
        }
    }

    /**
     * Collapses every group on reload; flat mode has nothing to collapse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadEvent event)
    {
        GroupedListController adapter = groupedAdapter;
        if (adapter != null) adapter.collapseAllGroups();
    }

    /**
     * Adds the subclass's sort entries; accept2 expects their ids to be 330 or more, with a
     * SortMode payload.
     */
    public abstract void addSortMenuItems(TabList items);

    /**
     * Fills the id list for the bottom bar and the single-item context menu.
     */
    public abstract void addGroupMenuItems(AppHelper data);

    /**
     * Text for an empty list when no filter is set.
     */
    public abstract String getEmptyFilterText();

    public abstract GroupedListController createGroupedAdapter();

    public abstract SortableListAdapter createFlatAdapter();

    public abstract SortableListAdapter createSortedAdapter(ObservableArrayList source);

    /**
     * Builds the flat list's items for a filter mode; reloadList passes a null query.
     */
    public abstract ObservableArrayList createSortSource(int mode, String query);

    /**
     * Names the page and drives the per-page preference suffix and the search fragment's tag.
     */
    public abstract String getTitle();
}
