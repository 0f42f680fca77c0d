/*
 * Lays out a SortableListAdapter's item views as a grid, using this vertical LinearLayout as a
 * stack of horizontal row LinearLayouts. setAdapter swaps the data observer and calls refresh,
 * which runs rebuildRows. rebuildRows derives the column count from availableWidth, columnWidth
 * and spacing, reuses or creates rows and cells through rowPool and viewPool, and sets rowCount.
 * onGlobalLayout, also run after every onMeasure, follows width changes and sets the height.
 * onItemDropped ends a drag, moving the item in a manually sorted list and saving every item's
 * position in one database transaction.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordatia.appmanager.gui.views.GroupedGridView;

import java.util.ArrayList;
import java.util.List;

public final class GridLayoutView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RelativeLayout parentLayout;
    public SortableListAdapter adapter;
    /**
     * originalPosition and newPosition are the drag's source and target indexes; a newPosition of
     * -1 means the drop moves nothing.
     */
    public int originalPosition;
    public int newPosition;
    public boolean reorderPending;
    public int columnCount;
    public int rowHeight;
    public int rowCount;
    public int columnWidth;
    public int spacing;
    /**
     * Set by setAdapter as spacing above each row plus one below the last: rowHeight 100, spacing
     * 8 and 3 rows give 3 * 108 + 8 = 332.
     */
    public int measuredHeight;
    /**
     * Width shared out among columns; while it is 0, rebuildRows does nothing.
     */
    public int availableWidth;

    public ViewCache rowPool;
    public ViewCache viewPool;

    /**
     * Cell views in adapter order; view i sits in row i / columnCount at column i % columnCount.
     */
    public final ArrayList itemViews = new ArrayList<>();
    public final AdapterObserver dataObserver = new AdapterObserver(0, this);
    public final ClickListener clickListener;
    public final GridLongClickListener longClickListener;
    public MagnifierOverlay recycler;
    public ResultCallback cellHelper;
    public DelegatingHandler decorator;
    public View footerView;
    public View headerView;
    public TaskDispatcher gridHost;

    public GridLayoutView(Context context, RelativeLayout parentLayout, int containerWidth) {
        super(context);
        this.parentLayout = parentLayout;
        this.availableWidth = containerWidth;
        if (getLayoutParams() == null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the rows.
            setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
        // 1 is VERTICAL, so rows stack top to bottom.
        setOrientation(1);
        this.clickListener = new ClickListener(1, this);
        this.longClickListener = new GridLongClickListener(0, this);
    }

    /**
     * Shows the dragged view again and clears the overlay's cache and items. reorderPending is
     * reset at the end whether or not anything moved.
     */
    public final void onItemDropped(View view) {
        view.setVisibility(0);
        MagnifierOverlay overlay = this.recycler;
        overlay.cache.clear();
        overlay.items.clear();
        int targetPosition = this.newPosition;
        if (targetPosition != -1) {
            int sourcePosition = this.originalPosition;
            // Nothing is saved when the drop lands on its start position or no group is found for
            // the adapter.
            if (sourcePosition != targetPosition) {
                TaskDispatcher taskDispatcher = this.gridHost;
                AppGroup groupForAdapter = GroupedGridView.findGroup((GroupedGridView) taskDispatcher.target, this.adapter);
                if (groupForAdapter != null) {
                    try {
                        SortableListAdapter sortableListAdapter = this.adapter;
                        // Only Manual mode reorders the list itself; other modes rewrite positions
                        // from the current order. remove(1) then add(3) on [A,B,C,D,E] gives
                        // [A,C,D,B,E].
                        if (sortableListAdapter.sortOrder == SortMode.Manual) {
                            synchronized (sortableListAdapter.items) {
                                Object moved = sortableListAdapter.items.remove(sourcePosition);
                                sortableListAdapter.items.add(targetPosition, moved);
                            }
                        }
                        AdapterListener adapterListener = AdapterListener.getDatabaseHolder();
                        List sortedItemList = sortableListAdapter.items;
                        boolean ascending = sortableListAdapter.ascending;
                        SQLiteDatabase database = (SQLiteDatabase) adapterListener.target;
                        // Store the new position of every item in one transaction
                        try {
                            database.beginTransaction();
                            for (int i = 0; i < sortedItemList.size(); i++) {
                                ObjectKeyed item = (ObjectKeyed) sortedItemList.get(i);
                                // Ascending lists count down from the size: 4 items at indexes
                                // 0..3 get 4,3,2,1; otherwise they get 0..3.
                                item.setPosition(ascending ? sortedItemList.size() - i : i);
                                adapterListener.savePosition(groupForAdapter, item);
                            }
                            database.setTransactionSuccessful();
                        } finally {
                            // endTransaction commits only if setTransactionSuccessful was reached,
                            // so a failing savePosition rolls back every position written in the
                            // loop.
                            database.endTransaction();
                        }
                        DelegatingHandler handler = ((GroupedGridView) taskDispatcher.target).changeHandler;
                        // With a change handler set, the group's id is posted through
                        // AppManagerHelper.postGroupId.
                        if (handler != null) {
                            switch (handler.kind) {
                                case 9:
                                    AppManagerHelper.postGroupId(groupForAdapter.groupId);
                                    break;
                                default:
                                    AppManagerHelper.postGroupId(groupForAdapter.groupId);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Failures while reordering or saving are logged, not rethrown, so
                        // reorderPending is still cleared.
                        Logger2.logException(e);
                    }
                }
            }
        }
        this.reorderPending = false;
    }

    /**
     * The same adapter returns at once. Otherwise the observer moves from the old adapter to the
     * new one. All rows and cells are dropped so the rebuild starts empty.
     */
    public final void setAdapter(SortableListAdapter sortableListAdapter) {
        Adapter adapter = this.adapter;
        if (sortableListAdapter == adapter) {
            return;
        }
        AdapterObserver adapterObserver = this.dataObserver;
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = sortableListAdapter;
        if (sortableListAdapter != null) {
            sortableListAdapter.registerDataSetObserver(adapterObserver);
            removeAllViews();
            itemViews.clear();
        }
        // An unset availableWidth is taken from the parent's width minus spacing. A negative
        // result then means the parent has no width yet, so the grid waits.
        View parentView = this.parentLayout;
        if (parentView != null) {
            int parentWidth = parentView.getWidth();
            int adjustedWidth = parentWidth - this.spacing;
            if (adjustedWidth < 0 && this.availableWidth == 0) {
                return;
            }
            if (this.availableWidth == 0) {
                this.availableWidth = adjustedWidth;
            }
        }
        int currentWidth = this.availableWidth;
        if (currentWidth <= 0) {
            return;
        }
        refresh(true);
        // Height is computed after refresh because rowCount is only updated there.
        this.measuredHeight = (this.rowHeight + this.spacing) * this.rowCount + this.spacing;
        getLayoutParams().height = measuredHeight;
    }

    /**
     * Each cell gets width 0 with weight 1 for an equal share of its row, rowHeight as its height,
     * and spacing as its left and top margin. It is selected only when the adapter's selectedItems
     * contains the item at position.
     */
    public final void configureItem(View view, int position) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(-2, -2));
        }

        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.height = this.rowHeight;
        params.width = 0;
        params.weight = 1.0f;

        int margin = this.spacing;
        params.setMargins(margin, margin, 0, 0);

        view.setOnClickListener(this.clickListener);
        view.setOnLongClickListener(this.longClickListener);

        SortableListAdapter adapter = this.adapter;
        if (adapter == null) {
            view.setSelected(false);
            return;
        }
        boolean selected = false;
        if (adapter.selectedItems != null) {
            Object item = adapter.getItem(position);
            selected = adapter.selectedItems.contains(item);
        }
        view.setSelected(selected);
    }

    /**
     * On OutOfMemoryError it requests a collection, pauses via HashUtils.sleepQuietly(250) and
     * retries once with a forced relayout. A second error propagates.
     */
    public final void refresh(boolean forceRelayout) {
        try {
            rebuildRows(forceRelayout);
            return;
        } catch (OutOfMemoryError oom) {
            System.gc();
            HashUtils.sleepQuietly(250);
            rebuildRows(true);
        }
    }

    /**
     * Column count is availableWidth / (columnWidth + spacing), at least 1, or exactly 1 when
     * columnWidth is -1: 500 / (112 + 8) gives 4. Without forceRelayout, an unchanged count
     * returns early.
     */
    public final void rebuildRows(boolean forceRelayout) {
        int spacingPerColumn;
        int newCount;
        int adapterCount;
        int rowsNeeded;
        int i;

        if (this.adapter == null || this.availableWidth == 0) {
            return;
        }

        int column = this.columnWidth;
        if (column == -1) {
            newCount = 1;
        } else {
            newCount = this.availableWidth / (column + this.spacing);
            if (newCount == 0) {
                newCount = 1;
            }
        }
        if (!forceRelayout && this.columnCount == newCount) {
            return;
        }

        int previousColumns = this.columnCount;
        ArrayList rowViews = this.itemViews;

        // A new column count changes every cell's row and column, so all rows and cells go back to
        // the pools and the layout is emptied.
        if (previousColumns != newCount) {
            ViewCache rowCache = this.rowPool;
            if (rowCache != null) {
                for (i = 0; i < getChildCount(); i++) {
                    ViewGroup row = (ViewGroup) getChildAt(i);
                    row.removeAllViews();
                    rowCache.cached.add(row);
                }
            }

            ViewCache itemCache = this.viewPool;
            if (itemCache != null) {
                int iv = 0;
                int size = rowViews.size();
                while (iv < size) {
                    View itemView = (View) rowViews.get(iv);
                    iv++;
                    itemCache.cached.add(itemView);
                }
            }
            rowViews.clear();
            removeAllViews();
        }

        this.columnCount = newCount;
        // Rounds up: 10 items in 4 columns need 3 rows.
        rowsNeeded = (int) Math.ceil((double) this.adapter.getCount() / this.columnCount);
        // Held cells, up to the smaller of the held and adapter counts, are rebound through
        // getView. A view the adapter replaces is swapped in at the same row and column.
        adapterCount = (rowViews.size() < this.adapter.getCount()) ? rowViews.size() : this.adapter.getCount();
        i = 0;
        while (i < adapterCount) {
            View oldView = (View) rowViews.get(i);
            View newView = this.adapter.getView(i, oldView, this);
            if (newView != oldView) {
                rowViews.set(i, newView);
                LinearLayout row = (LinearLayout) getChildAt(i / this.columnCount);
                row.removeViewAt(i % this.columnCount);
                row.addView(newView, i % this.columnCount);
            }
            configureItem(newView, i);
            i++;
        }

        // Extra cells are pooled and removed from the end, then trailing rows beyond rowsNeeded.
        if (this.adapter.getCount() < rowViews.size()) {
            while (rowViews.size() > this.adapter.getCount()) {
                int removeIndex = rowViews.size() - 1;
                View recycledView = (View) rowViews.get(removeIndex);
                ViewCache itemCache = this.viewPool;
                if (itemCache != null) {
                    itemCache.cached.add(recycledView);
                }
                rowViews.remove(removeIndex);
                ((LinearLayout) getChildAt(removeIndex / this.columnCount)).removeViewAt(removeIndex % this.columnCount);
            }

            if (this.rowCount > rowsNeeded) {
                while (getChildCount() > rowsNeeded) {
                    int removeRow = getChildCount() - 1;
                    ViewCache rowCache = this.rowPool;
                    if (rowCache != null) {
                        View row = getChildAt(removeRow);
                        rowCache.cached.add(row);
                    }
                    removeViewAt(removeRow);
                }
            }
        } else if (this.adapter.getCount() > rowViews.size()) {
            // Missing rows come from rowPool when possible, otherwise as new horizontal rows that
            // are neither clickable nor focusable.
            while (getChildCount() < rowsNeeded) {
                LinearLayout row = null;
                ViewCache rowCache = this.rowPool;
                if (rowCache != null) {
                    ArrayList cachedRows = rowCache.cached;
                    if (cachedRows.size() > 0) {
                        row = (LinearLayout) cachedRows.remove(cachedRows.size() - 1);
                    }
                }

                if (row == null) {
                    row = new LinearLayout(getContext());
                    row.setLayoutParams(new LayoutParams(-1, -2));
                    row.setClickable(false);
                    row.setFocusable(false);
                    row.setFocusableInTouchMode(false);
                    row.setDescendantFocusability(393216);
                    row.setOrientation(0);
                }
                // weightSum equal to columnCount keeps cells in a short last row as wide as cells
                // in full rows.
                row.setWeightSum(this.columnCount);
                addView(row);
            }

            // New cells are appended after the held ones. Each passes a pooled view to getView as
            // the view to reuse and goes into row i / columnCount.
            i = rowViews.size();
            while (i < this.adapter.getCount()) {
                LinearLayout row = (LinearLayout) getChildAt(i / this.columnCount);
                View cachedView = null;
                ViewCache itemCache = this.viewPool;
                if (itemCache != null) {
                    ArrayList cachedViews = itemCache.cached;
                    if (cachedViews.size() > 0) {
                        cachedView = (View) cachedViews.remove(cachedViews.size() - 1);
                    }
                }

                View itemView = this.adapter.getView(i, cachedView, this);
                configureItem(itemView, i);
                rowViews.add(itemView);
                row.addView(itemView);
                i++;
            }
        }

        if (getChildCount() > 0) {
            for (i = 0; i < getChildCount(); i++) {
                LinearLayout row = (LinearLayout) getChildAt(i);
                spacingPerColumn = this.spacing;
                // Right padding grows with empty cells: 4 columns, 2 cells and spacing 8 give (4 -
                // 2 + 1) * 8 = 24.
                row.setPadding(0, 0, (this.columnCount - row.getChildCount() + 1) * spacingPerColumn, 0);
            }
        }

        // Set last, so the row-trimming step above compared against the previous row count.
        this.rowCount = rowsNeeded;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        // The listener is added only to a live observer; onDetachedFromWindow removes it.
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        // A width change updates availableWidth and calls refresh(false), which rebuilds only if
        // the column count changes.
        int w = getWidth();
        int availableWidth = w - this.spacing;
        int newAvailableWidth = availableWidth;
        if (this.availableWidth != newAvailableWidth) {
            this.availableWidth = newAvailableWidth;
            refresh(false);
        }

        // Height is 0 for a missing or empty adapter, otherwise spacing plus (rowHeight + spacing)
        // per row.
        if (this.adapter == null || this.adapter.getCount() <= 0) {
            availableWidth = 0;
        } else {
            availableWidth = this.spacing + ((this.rowHeight + this.spacing) * this.rowCount);
        }
        getLayoutParams().height = availableWidth;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Calling onGlobalLayout here keeps width and height in step on every measure pass as
        // well.
        onGlobalLayout();
    }
}
