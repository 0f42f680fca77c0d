/*
 * Shows items from a subclass's data source in a grid sorted by label, and runs a selection mode
 * whose bottom-bar actions go through AppActionHandler. onViewsCreated builds the grid, adapter,
 * selection helpers and bottom bar, then registers for event-bus events that trigger refreshList;
 * onDestroyView unregisters. startActionMode enters selection mode, and updateActionBar keeps the
 * bottom bar and title in step with the selected count. The selection-mode flag and scroll values
 * are saved in the instance state and read back when views are recreated.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the data source, the adapter, the bottom-bar action items and per-item
 * binding; accept2 answers the bottom-bar item choices.
 */
public abstract class BaseAppListFragment extends BaseFragment2 implements ItemFilter {

    public GridView gridView;
    public SortableListAdapter adapter;
    public ToastUtils binding;

    public BottomBarController bottomBar;

    public GroupActionHandler selectionHelper;
    public AppActionHandler actionModeHelper;

    /**
     * Taken from settings.itemViewType, or 1 when that is null; it feeds the column width
     * calculation.
     */
    public int columns;

    public ActivityHost settings;

    /**
     * Both constructors set the same list layout; this one also keeps the host settings that
     * onViewsCreated reads.
     */
    public BaseAppListFragment(ActivityHost settings) {
        this.settings = settings;
        layoutId = R.layout.fragment_list;
    }

    public BaseAppListFragment() {
        layoutId = R.layout.fragment_list;
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The grid view is required: without it the method reports the missing resource name
        // through throwNullPointer and returns null instead of a view.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        int id = R.id.gridViewApp;
        GridView gridView = (GridView) view.findViewById(id);
        if (gridView != null) {
            LinearLayout rootView = (LinearLayout) view;
            binding = new ToastUtils(rootView, gridView, null, 0);
            return rootView;
        }
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onViewsCreated(Bundle savedInstanceState) {
        // binding is created in inflateView, so that must run before this method.
        gridView = (GridView) binding.gridView;
        gridView.setVisibility(View.VISIBLE);

        // The reverse-sort flag comes from shared preferences and defaults to false.
        boolean sortReversed = ContextHelper.preferences.getBoolean("pref_activities_view_sort_rev", false);

        ObservableArrayList items = getDataSource();

        // With no data yet, work is deferred to a runnable posted on the root view, and the method
        // returns before the adapter, helpers or event registration exist; refreshList checks for
        // a null adapter to cover this case.
        if (items == null) {
            rootView.post(new DispatchRunnable(12, this));
            return;
        }

        adapter = createAdapter(items);
        adapter.applySort(SortMode.ByLabel, sortReversed);

        // The same divider size is used for spacing and padding, so gaps between cells match the
        // border around them.
        gridView.setVerticalSpacing(AppUiUtils.dividerSize);
        gridView.setHorizontalSpacing(AppUiUtils.dividerSize);
        gridView.setPadding(AppUiUtils.dividerSize, AppUiUtils.dividerSize, AppUiUtils.dividerSize, AppUiUtils.dividerSize);

        Integer gridColumns = settings.itemViewType;
        if (gridColumns != null) {
            columns = gridColumns;
        } else
            columns = 1;

        gridView.setColumnWidth(ShellUtils.getItemPadding(settings, columns));
        if (columns == 3)
            gridView.setNumColumns(1);
        gridView.setOnItemClickListener(new ItemClickHandler(2, this));
        gridView.setOnItemLongClickListener(new GridLongClickListener(3, this));
        gridView.setAdapter(adapter);

        // isAppMode is true only when the data source is a SortableList; the adapter serves as
        // both the selection source here and the group handler's callback.
        actionModeHelper = new AppActionHandler((ToolbarActivity) getActivity());
        actionModeHelper.isAppMode = (items instanceof SortableList);
        actionModeHelper.selection = adapter;

        selectionHelper = new GroupActionHandler(settings, getActivity().getSupportFragmentManager());
        selectionHelper.setCallback(adapter);

        // The action handler reaches the group handler through profileState, so selectionHelper
        // has to be built first.
        actionModeHelper.profileState = selectionHelper;

        final LinearLayout ab = rootView.findViewById(R.id.bottom_bar);
        bottomBar = new BottomBarController(getActivity(), ab);
        bottomBar.overflowMenu = this;
        bottomBar.setBackgroundAttr(R.attr.bottomBar_background);
        bottomBar.iconSize = (int) getContext().getResources().getDimension(R.dimen.Common_Icon_Size);
        bottomBar.setIconColorAttr(R.attr.header_icon_color);

        // Posted to the grid so the update runs on a later pass of the main thread, after the grid
        // has its adapter.
        gridView.post(new UiUpdateRunnable(19, this));

        if (savedInstanceState != null) {
            // Passing false re-enters selection mode with the action bar refreshed at once.
            if (savedInstanceState.getBoolean("mActionMode", false))
                startActionMode(false);

            // Restore position in the list
            int index = savedInstanceState.getInt("lvFirstPos", 0);
            int top = savedInstanceState.getInt("lvFirstTop", 0);
            // The grid is moved only when either saved value is nonzero; otherwise it stays at the
            // top.
            if ((index != 0) || (top != 0)) {
                gridView.setSelection(top);
            }

            // Helpers are reattached only after recreation, when a saved state exists.
            actionModeHelper.attachActivity((ToolbarActivity) getActivity());
            selectionHelper.attachFragments();
        }

        // Registration happens last, so events cannot reach refreshList before the adapter is set.
        ContextHelper.eventBus.register(this);
    }

    @Override
    public final void onPause() {
        // Selection mode is closed when the fragment leaves the foreground, so it never stays open
        // in the background.
        if (actionBar.active) {
            actionBar.close(false);
        }
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        // Pairs with the register call at the end of onViewsCreated.
        ContextHelper.eventBus.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickEvent event) {
        // Any ClickEvent clears every selection in the adapter.
        adapter.setAllSelected(false, true);
    }

    /**
     * Attaches the action bar, clears earlier selections and installs the subclass's action items
     * in the bottom bar; with skipActionBar true the caller must call updateActionBar itself.
     */
    public void startActionMode(boolean skipActionBar) {
        actionBar.attach(new TaskDispatcher(15, this));
        adapter.setAllSelected(false, true);
        final TabList actionCallback = createActionCallback();

        bottomBar.items = actionCallback;
        if (!skipActionBar) {
            updateActionBar();
        }
        onActionModeStarted();
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onActionModeStarted() {
    }

    public void onListUpdated() {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the mode flag, the first visible position and the pixel offset of the first child,
        // which is 0 when the grid has no children.
        boolean mActionMode = actionBar.active;
        int firstPosition = gridView.getFirstVisiblePosition();
        View v = gridView.getChildAt(0);
        int firstTop = (v == null) ? 0 : v.getTop();
        outState.putBoolean("mActionMode", mActionMode);
        outState.putInt("lvFirstTop", firstPosition);
        outState.putInt("lvFirstPos", firstTop);
    }

    /**
     * Does nothing before the adapter exists or while the data source is null; otherwise it hands
     * the new data to the adapter, redraws, and refreshes the bar if selection mode is open.
     */
    public final void refreshList() {
        if (adapter == null)
            return;

        ObservableArrayList items = getDataSource();

        if (items == null)
            return;

        adapter.updateSettings(items);
        adapter.notifyDataSetChanged();

        if (actionBar.active)
            updateActionBar();
    }

    public abstract TabList createActionCallback();

    public abstract ObservableArrayList getDataSource();

    public abstract SortableListAdapter createAdapter(ObservableArrayList items);

    public abstract void onItemBound(View view, AppItem3 item);

    /**
     * Does nothing outside selection mode. With zero selected, every button is disabled and the
     * menu is not rebuilt; otherwise the handler updates the menu before the bar is laid out for
     * the screen width.
     */
    public final void updateActionBar() {
        if (actionBar.active) {
            if (adapter.getSelectedCount() == 0) {
                bottomBar.setAllEnabled(false);
            } else {
                bottomBar.setAllEnabled(true);

                TabList menu = bottomBar.items;

                actionModeHelper.updateMenu(menu);

                bottomBar.populate(RuntimeData.mScreenWidth);
            }

            // For example, 2 selected out of 10 items gives the title "2/10".
            actionBar.setTitle(adapter.getSelectedCount() + "/" + adapter.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataResetEvent event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContentChangedEvent event) {
        refreshList();
    }

    @Override
    public final boolean onBackPressed() {
        // Back closes selection mode and consumes the press if it was open; otherwise false lets
        // the host handle it.
        boolean handled = actionBar.close(false);
        if (handled)
            return true;

        return false;
    }

    @Override
    public boolean accept2(ActionItem item) {
        // Only when the handler processes the chosen item id is the mode closed and the list
        // refreshed; the method returns true in every case.
        if (actionModeHelper.processSelectedItem(item.id)) {
            if (actionBar.active)
                actionBar.close(false);
            refreshList();

            if (adapter.getCount() == 0)
                onPause();
        }
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results go to the action handler; the request code is not checked here.
        actionModeHelper.handleActivityResult(getActivity(), requestCode, resultCode);
    }
}
