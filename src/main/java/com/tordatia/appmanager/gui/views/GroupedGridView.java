package com.tordatia.appmanager.gui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.AdapterConfig;
import unnamed.ShellUtils;
import unnamed.ActionHandler;
import unnamed.ActionPredicate;
import unnamed.ActivityHost;
import unnamed.AdapterObserver;
import unnamed.AppGroup;
import unnamed.AppHelper2;
import unnamed.AppItem3;
import unnamed.AppUiUtils;
import unnamed.DelegatingHandler;
import unnamed.GridCallback;
import unnamed.GridLayoutView;
import unnamed.GroupedListController;
import unnamed.ListNode;
import unnamed.MagnifierOverlay;
import unnamed.LongClickHandler;
import unnamed.NavigationActionHandler;
import unnamed.NodeState;
import unnamed.TaskDispatcher;
import unnamed.ThemeAttrs;
import unnamed.TripleAction;

/**
 * The grouped list: one section per group node of the controller, each a header (item_group) and a
 * body holding a grid of the group's sub-group cards (id listView) and a grid of its apps. A header
 * tap expands or collapses the section (ActionClickListener 15); the body is shown only while the
 * node is expanded (ListNode.dirty) and the section only while the node is visible (locked).
 */
public class GroupedGridView extends ScrollView {
    /** Long press on a group header; gets the section's node. */
    public interface GroupLongClickListener {
        void onItemLongClick(ListNode node);
    }

    // taps and long presses on apps, and on sub-group cards, of top-level sections and of child sections
    public TripleAction itemClickListener;
    public ActionPredicate itemLongClickListener;
    public ActionHandler groupClickListener;
    public ActionHandler groupLongClickListener;
    public TripleAction childClickListener;
    public ActionHandler childGroupClickListener;
    public ActionPredicate childLongClickListener;
    public GroupLongClickListener longClickListener;
    public GridCallback gridCallback;
    public NavigationActionHandler actionHandler;
    public DelegatingHandler changeHandler;
    public GroupedListController groupController;
    public ActivityHost activity;

    public ListNode pendingGroup;
    public ListNode currentGroup;
    public ListNode expandingGroup;
    public boolean showGroupIcon;
    public boolean closeOthers;
    public boolean hasSelection;
    public boolean selectionMode;
    public boolean secondarySelection;
    public boolean reorderEnabled = true;
    public boolean groupsLocked;
    public boolean itemsLocked;
    public boolean isCurrentPage;
    public boolean smoothScroll = true;
    public boolean notifyEnabled = true;
    public boolean expandPending;
    public boolean longClickHandled;

    public final LinearLayout container;
    public final AdapterObserver dataObserver = new AdapterObserver(1, this);
    // what the grids reach this view through (GridLongClickListener, GridLayoutView.onItemDropped);
    // kind 12 is a plain holder of this view in both
    public final DelegatingHandler decorator = new DelegatingHandler(12, (Object) this);
    public final TaskDispatcher gridHost = new TaskDispatcher(12, this);

    public GroupedGridView(Context context) {
        this(context, null);
    }

    public GroupedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        addView(this.container, new LayoutParams(-1, -2));
    }

    public final void setGroupAdapter(GroupedListController controller) {
        GroupedListController old = this.groupController;
        if (old != null && old.dataObserver == this.dataObserver) {
            old.dataObserver = null;
        }
        this.groupController = controller;
        if (controller != null) {
            controller.dataObserver = this.dataObserver;
        }
        rebuild();
    }

    /** Top-level nodes, each followed by its (flattened) descendants. */
    public final ArrayList<ListNode> allNodes() {
        ArrayList<ListNode> nodes = new ArrayList<>();
        GroupedListController controller = this.groupController;
        if (controller == null) {
            return nodes;
        }
        for (int i = 0; i < controller.getGroupCount(); i++) {
            ListNode node = controller.getGroup(i);
            nodes.add(node);
            if (node.hasChildren()) {
                nodes.addAll(node.children);
            }
        }
        return nodes;
    }

    /** Lays out one section per node again, reusing the sections whose node is unchanged. */
    public final void rebuild() {
        if (!this.notifyEnabled) {
            return;
        }
        ArrayList<ListNode> nodes = allNodes();
        for (int i = this.container.getChildCount() - 1; i >= 0; i--) {
            if (!nodes.contains(this.container.getChildAt(i).getTag())) {
                this.container.removeViewAt(i);
            }
        }
        for (int i = 0; i < nodes.size(); i++) {
            ListNode node = nodes.get(i);
            LinearLayout layout = findGroupLayout(node);
            if (layout == null) {
                layout = createGroupLayout(node);
            }
            if (this.container.indexOfChild(layout) != i) {
                if (layout.getParent() != null) {
                    this.container.removeView(layout);
                }
                this.container.addView(layout, i);
            }
            bindGroup(node, layout);
        }
    }

    public final LinearLayout createGroupLayout(ListNode node) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        layout.setTag(node);
        View header = LayoutInflater.from(context).inflate(R.layout.item_group, layout, false);
        header.setClickable(true);
        header.setLongClickable(true);
        header.setOnClickListener(new ActionClickListener(15, this));
        header.setOnLongClickListener(new LongClickHandler(1, this));
        // the action icon opens the group menu as a long press on the header does
        ImageView action = (ImageView) header.findViewById(R.id.ivAction);
        if (this.longClickListener != null) {
            AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/more_overflow.svg", action.getLayoutParams().width,
                    ThemeAttrs.resolveColor(R.attr.menu_item_icon_color), true, action, 0, null, true, false);
            action.setOnClickListener(v -> this.longClickListener.onItemLongClick(node));
        } else {
            action.setVisibility(View.GONE);
        }
        layout.addView(header);
        // the body: a relative layout the grids measure their width against
        RelativeLayout body = new RelativeLayout(context);
        body.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        LinearLayout grids = new LinearLayout(context);
        grids.setOrientation(LinearLayout.VERTICAL);
        body.addView(grids, new RelativeLayout.LayoutParams(-1, -2));
        GridLayoutView cards = new GridLayoutView(context, body, getWidth());
        cards.setId(R.id.listView);
        GridLayoutView apps = new GridLayoutView(context, body, getWidth());
        for (GridLayoutView grid : new GridLayoutView[]{cards, apps}) {
            grid.decorator = this.decorator;
            grid.gridHost = this.gridHost;
            grid.recycler = new MagnifierOverlay((Activity) context, grid);
            grid.spacing = AppUiUtils.dividerSize;
            grids.addView(grid);
        }
        layout.addView(body);
        return layout;
    }

    public final View headerOf(LinearLayout layout) {
        return layout.getChildAt(0);
    }

    public final LinearLayout gridsOf(LinearLayout layout) {
        return (LinearLayout) ((RelativeLayout) layout.getChildAt(1)).getChildAt(0);
    }

    /** Shows the node's section (if visible) with its header up to date and its body open or closed. */
    public final void bindGroup(ListNode node, LinearLayout layout) {
        if (!node.locked || (node.parent != null && !node.parent.dirty)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        NodeState state = node.state;
        AppGroup group = state.group;
        View header = headerOf(layout);
        ((TextView) header.findViewById(R.id.tvName)).setText(group.getTitle());
        int count = state.isBound() ? state.getItemCount() : this.groupController.getItemType(group);
        ((TextView) header.findViewById(R.id.tvInfo)).setText("(" + count + ")");
        ImageView icon = (ImageView) header.findViewById(R.id.ivIcon);
        if (this.showGroupIcon) {
            icon.setVisibility(View.VISIBLE);
            group.loadIcon(AppUiUtils.collapseThreshold, AppUiUtils.groupIconColor, icon, false);
        } else {
            icon.setVisibility(View.GONE);
        }
        header.setSelected(node.dirty);
        View body = layout.getChildAt(1);
        LinearLayout grids = gridsOf(layout);
        GridLayoutView cards = (GridLayoutView) grids.getChildAt(0);
        GridLayoutView apps = (GridLayoutView) grids.getChildAt(1);
        if (!node.dirty) {
            body.setVisibility(View.GONE);
            return;
        }
        body.setVisibility(View.VISIBLE);
        if (group.hasItems()) {
            cards.setVisibility(View.VISIBLE);
            cards.setAdapter(state.getSubAdapter());
        } else {
            cards.setVisibility(View.GONE);
            cards.setAdapter(null);
        }
        // cells as wide and rows as high as the list's view type makes an item
        AdapterConfig config = (AdapterConfig) state.getAdapter().context;
        for (GridLayoutView grid : new GridLayoutView[]{cards, apps}) {
            grid.columnWidth = ShellUtils.getItemPadding(config, config.itemViewType);
            grid.rowHeight = ShellUtils.computeTotalWidth(config, config.itemViewType, this.groupController.sortMode);
        }
        apps.setAdapter(state.getAdapter());
        apps.refresh(true);
        cards.refresh(true);
    }

    /** Opens the section of currentGroup in the given layout (TaskRunnable 3). */
    public final void expandGroup(LinearLayout layout) {
        ListNode node = this.currentGroup;
        if (node == null) {
            return;
        }
        node.dirty = true;
        bindGroup(node, layout);
    }

    public final ListNode findGroupNode(int groupId) {
        for (ListNode node : allNodes()) {
            if (node.state.group.groupId == groupId) {
                return node;
            }
        }
        return null;
    }

    public final LinearLayout findGroupLayout(ListNode node) {
        for (int i = 0; i < this.container.getChildCount(); i++) {
            View child = this.container.getChildAt(i);
            if (child.getTag() == node) {
                return (LinearLayout) child;
            }
        }
        return null;
    }

    public final LinearLayout getGroupView(ListNode node) {
        return findGroupLayout(node);
    }

    public final void updateGroupView(ListNode node, LinearLayout layout) {
        if (node.dirty && this.closeOthers && node == this.pendingGroup) {
            // opening a section closes the other open sections at its level
            for (ListNode other : allNodes()) {
                if (other != node && other.dirty && other.parent == node.parent) {
                    this.groupController.collapseGroup(other, false);
                }
            }
        }
        bindGroup(node, layout);
        if (node.hasChildren()) {
            for (ListNode child : node.children) {
                LinearLayout childLayout = findGroupLayout(child);
                if (childLayout != null) {
                    bindGroup(child, childLayout);
                }
            }
        }
        if (node == this.pendingGroup) {
            this.pendingGroup = null;
            if (node.dirty) {
                post(new unnamed.DeferredTask(this, node, 4, false));
            }
        }
    }

    public final int topMargin() {
        return this.gridCallback != null ? this.gridCallback.getMargin(getContext()) : 0;
    }

    public final void scrollToGroup(LinearLayout layout) {
        int y = Math.max(0, layout.getTop() - topMargin());
        if (this.smoothScroll) {
            smoothScrollTo(0, y);
        } else {
            scrollTo(0, y);
        }
    }

    public final boolean isRowOutOfView(LinearLayout layout) {
        int top = getScrollY();
        return layout.getTop() < top || layout.getBottom() > top + getHeight();
    }

    /** Scrolls so the node's whole section is in view; a section taller than the view is shown from its top. */
    public final void revealItem(ListNode node) {
        LinearLayout layout = findGroupLayout(node);
        if (layout == null || !isRowOutOfView(layout)) {
            return;
        }
        if (layout.getHeight() > getHeight() || layout.getTop() < getScrollY()) {
            scrollToGroup(layout);
        } else {
            int y = layout.getBottom() - getHeight();
            if (this.smoothScroll) {
                smoothScrollTo(0, y);
            } else {
                scrollTo(0, y);
            }
        }
    }

    /** The group whose app adapter or card adapter is the given one. */
    public static AppGroup findGroup(GroupedGridView view, Adapter adapter) {
        for (ListNode node : view.allNodes()) {
            NodeState state = node.state;
            if (state.adapter == adapter || state.subAdapter == adapter) {
                return state.group;
            }
        }
        return null;
    }

    /**
     * Starts dragging an app or card within its grid: the grid records where the drag began and the
     * view is lifted into the grid's overlay. The grid's onItemDropped ends it.
     */
    public static void startItemDrag(GroupedGridView view, AppGroup group, AppItem3 item, GridLayoutView grid, View v) {
        if (!view.reorderEnabled || grid.recycler == null || grid.reorderPending) {
            return;
        }
        grid.originalPosition = grid.itemViews.indexOf(v);
        grid.newPosition = -1;
        grid.reorderPending = true;
        grid.recycler.showMagnifier(grid, (ImageView) v.findViewById(R.id.icon), v);
        v.setVisibility(View.INVISIBLE);
    }
}
