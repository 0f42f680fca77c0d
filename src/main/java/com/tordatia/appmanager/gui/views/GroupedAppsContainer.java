/*
 * Shows application groups as expandable rows, each with a header built by getGroupView and a grid
 * built by getChildView, over BaseGroupedContainer's groupList of GroupItem entries whose data is
 * GroupData. Header binding reads selectionMode, set through setSelectionMode, to show or hide
 * check boxes and load group icons into them. Grid binding reads each group's GroupSettings to
 * choose item spacing. openGroup expands a group found by its id and posts a DelayedDragStart.
 * setAdapter expects an AppGroupAdapter, since it casts the adapter to read its checkable flag.
 */
package com.tordatia.appmanager.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.tordatia.appmanager.config.AppConstants;
import com.tordatia.appmanager.groups.AppGroupAdapter;
import com.tordatia.appmanager.groups.GroupData;
import com.tordatia.appmanager.groups.GroupSettings;
import com.tordatia.appmanager.core.applications.ApplicationGroup;
import com.tordatia.appmanager.core.applications.SortOrder;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.ui.components.GroupedContainer.ContainerGridView;
import com.tordatia.common.ui.components.GroupedContainer.BaseGroupedContainer;
import com.tordatia.common.ui.components.GroupedContainer.GridSpacing;
import com.tordatia.common.ui.components.GroupedContainer.GroupAdapter;
import com.tordatia.common.ui.components.GroupedContainer.GroupItem;

public class GroupedAppsContainer extends BaseGroupedContainer {

    /**
     * These decorations, listeners and the view pool are created once per container and given to
     * every grid that getChildView creates, so all grids share the same instances.
     */
    private GridSpacing leftDecoration = new GridSpacing();
    private GridSpacing rightDecoration = new GridSpacing();
    private SelectionListener groupHeaderListener = new SelectionListener();
    private ViewPool groupFooterListener = new ViewPool();
    private ReorderListener groupTouchListener = new ReorderListener();
    OnGroupClickListener groupClickListener;
    OnGroupLongClickListener itemClickListener;

    private boolean selectionMode;
    /**
     * needsRefresh is raised by markNeedsRefresh and cleared by resetRefresh; checkable comes from
     * the adapter in setAdapter or from setCheckable.
     */
    boolean needsRefresh;
    boolean checkable;

    public GroupedAppsContainer(Context context) {
        super(context);
    }

    public GroupedAppsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupedAppsContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the group whose grid adapter is the given one, or null.
     */
    ApplicationGroup findGroupByAdapter(Adapter adapter) {
        // Linear scan that skips groups without settings and compares each group's GroupSettings
        // with the adapter by reference, so the first identical object wins and null is returned
        // when nothing matches.
        for (int i=0; i<groupList.size(); i++) {
            GroupData data = (GroupData) groupList.get(i).data;
            if (data.hasSettings() && data.getSettings() == adapter) {
                return data.getGroup();
            }
        }
        return null;
    }

    /**
     * Always returns true after raising the flag.
     */
    boolean markNeedsRefresh() {
        needsRefresh = true;
        return true;
    }

    public final void setGroupClickListener(OnGroupClickListener listener) {
        this.groupClickListener = listener;
    }

    public final void setItemClickListener(OnGroupLongClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public final void setAdapter(GroupAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // The cast holds only for AppGroupAdapter instances, and any other GroupAdapter throws
            // ClassCastException here; a null adapter leaves checkable at its previous value.
            checkable = ((AppGroupAdapter) adapter).isCheckable();
        }
    }

    public final void openGroup(int groupId) {
        // item is reset to null at the end of each non-matching pass, so after the loop it is the
        // first group with this id, or null when none matches or the list is empty.
        GroupItem item = null;
        for (int i=0; i<groupList.size(); i++) {
            item = groupList.get(i);
            GroupData data = (GroupData) item.data;
            if (data.getGroup().getId() == groupId) {
                break;
            }
            item = null;
        }
        if (item != null) {
            item.expanded = true;
            // The expanded flag is set even when no view is found for the group; the expand, the
            // animation and the delayed drag start run only when a view exists.
            LinearLayout layout = findGroupView(item);
            if (layout != null) {
                expandGroup(item, layout);
                animateLayout(layout);
                // The drag start is posted on this view's queue to run 100 ms later, after the
                // expand and its animation have begun.
                postDelayed(new DelayedDragStart(item), 100);
            }
        }
    }

    @Override
    public final View getGroupView(GroupItem item, View v, ViewGroup parent) {
        GroupView groupView;
        if (v == null) {
            // A new header is inflated without attaching it to parent and made clickable and
            // long-clickable; a recycled view is reused as it is.
            groupView = (GroupView) inflater.inflate(R.layout.item_group, parent, false);
            assert groupView != null;
            groupView.setClickable(true);
            groupView.setLongClickable(true);
            groupView.initialize();
        } else {
            groupView = (GroupView) v;
        }

        // The holder comes from the view's tag, so both new and recycled views must carry a
        // GroupHolder at this point.
        GroupHolder holder = (GroupHolder) groupView.getTag();
        groupView.resetBinding();

        // Steps back from this item's index past hidden items, stopping at index 0. Children are
        // shown if there is no earlier entry, or if that entry is visible and expanded and its
        // count is positive. Example: at index 3, with index 2 hidden and index 1 visible,
        // position ends at 1 and the state of index 1 decides.
        boolean isChildVisible = true;
        int position = groupList.indexOf(item);
        do {
            position--;
        } while(position > 0 && !groupList.get(position).visible);

        if (position >= 0) {
            GroupItem parentItem = groupList.get(position);
            if (!parentItem.visible || !parentItem.expanded || ((GroupData) parentItem.data).getCount() <= 0) {
                isChildVisible = false;
            }
        } else if (position < 0) {
            isChildVisible = true;
        } else {
            isChildVisible = false;
        }

        // Visibility is changed only when it differs from the flag cached in the holder, so
        // rebinding an unchanged header does no view update.
        if (holder.childrenVisible != isChildVisible) {
            holder.childContainer.setVisibility(isChildVisible ? View.VISIBLE : View.GONE);
            holder.childrenVisible = isChildVisible;
        }

        ApplicationGroup group = ((GroupData) item.data).getGroup();
        int count = ((GroupData) item.data).getCount();
        // In selection mode the group icon is loaded into the check box at the AppConstants icon
        // width and height.
        if (selectionMode) {
            group.loadIcon(AppConstants.iconWidth, AppConstants.iconHeight, holder.checkBox);
        }

        // Check box visibility is switched only when it disagrees with selectionMode.
        boolean isCheckVisible = holder.checkBox.getVisibility() == View.VISIBLE;
        if (isCheckVisible != selectionMode) {
            groupView.setCheckVisible(selectionMode);
        }

        // System groups are shown in brackets, as "[ Name ]". The count label reads "(5)" for 5
        // apps, or the localized empty string in parentheses for 0.
        String name = group.isSystemGroup() ? ("[ " + group.getName() + " ]") : group.getName();
        holder.titleView.setText(name);
        name = count == 0 ? ("(" + getContext().getString(R.string.empty) + ")") : ("(" + Integer.toString(count) + ")");
        holder.countView.setText(name);
        return groupView;
    }

    @Override
    public final View getChildView(GroupItem item, View v, ViewGroup parent) {
        ContainerGridView containerView;
        if (v != null) {
            containerView = (ContainerGridView) v;
        } else {
            containerView = new ContainerGridView(getContext(), parent);
            containerView.setLeftDecoration(leftDecoration);
            containerView.setRightDecoration(rightDecoration);
            containerView.setHeaderListener(groupHeaderListener);
            containerView.setFooterListener(groupFooterListener);
            containerView.setTouchListener(groupTouchListener);
        }
        // Icon size, padding, spacing and settings are applied on every bind, recycled grids
        // included, so a reused grid picks up the current group's settings.
        GroupSettings settings = ((GroupData) item.data).getSettings();
        containerView.setIconSize(AppConstants.iconSize);
        containerView.setIconPadding(AppConstants.iconPadding);
        int spacing = AppConstants.spacing;
        SortOrder order = settings.getSortOrder();
        // Groups sorted by size or by install date get AppConstants.extraSpacing added to the base
        // spacing; every other sort order uses the base spacing alone.
        if (order == SortOrder.BySize || order == SortOrder.ByInstallDate) {
            spacing += AppConstants.extraSpacing;
        } 
        containerView.setItemSpacing(spacing);
        containerView.setSettings(settings);
        return containerView;
    }

    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public final void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public final void resetRefresh() {
        needsRefresh = false;
    }

}
