/*
 * Lays adapter items out as a grid: a vertical stack of horizontal row layouts, each holding up to
 * a computed number of equal-width cells, while a flat list keeps the same cells in adapter order.
 * The column count comes from the available width divided by item width plus spacing, and the
 * total height from rows times row height plus spacing. Both setAdapter and onMeasure feed width
 * changes into refresh, which rebuilds or rebinds cells, reusing views from the row and cell pools
 * when they are set. Drag reordering begins in startDrag, which hides the dragged cell and
 * registers drop targets. moveCell shifts cells between rows with slide animations and records the
 * target index, and onDrop reports the final move to the reorder listener.
 */
package com.tordatia.common.ui.components.GroupedContainer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.tordatia.common.app.AppContext;
import com.tordatia.common.ui.DragCallback;
import com.tordatia.common.ui.DragController;
import com.tordatia.common.ui.adapters.SelectableAdapter;

import java.util.ArrayList;

public class ContainerGridView extends LinearLayout implements DragCallback {

    protected ViewGroup container;
    protected ListAdapter adapter;
    protected ViewPool cellPool;
    protected ViewPool rowPool;
    protected ReorderListener reorderListener;
    protected SelectionListener selectionListener;
    protected LayoutListener layoutListener;
    /**
     * Cell views in adapter order; cell k sits in row k / columns at slot k % columns, so any
     * change here must be mirrored in the row children.
     */
    protected ArrayList cells = new ArrayList();
    protected DataObserver dataObserver = new DataObserver(this);
    /**
     * columns and rows hold the values from the last layout pass; layoutCells compares against
     * them to decide whether to tear down, trim or grow rows.
     */
    protected int columns;
    protected int rows;
    protected int itemWidth;
    protected int spacing;
    /**
     * Width minus one spacing, because each cell carries a left margin of spacing and each row
     * keeps spacing on its right.
     */
    protected int availableWidth;
    protected int rowHeight;
    protected int contentHeight;

    protected View.OnClickListener clickListener;
    protected View.OnLongClickListener longClickListener;

    //Drag data
    protected View draggedView;
    protected View hoveredView;
    protected boolean dragging;
    protected int dragFromIndex;
    /**
     * Target index of the current drag; it is -1 until moveCell sets it, and onDrop reports a move
     * only when it differs from dragFromIndex.
     */
    protected int dropIndex;
    protected DragController dragController;
    protected int moveFrom;

    // Moves the cell at "from" to "to", shifting the cells in between and animating them into place
    void moveCell(int from, int to) {
        moveFrom = from;
        dropIndex = to;
        int distance = Math.abs(from - to);
        // Window coordinates of every slot between from and to are captured before any view moves,
        // so each shifted cell can animate from its old slot.
        int[][] locations = new int[distance + 1][2];
        int first = Math.min(from, to);
        for (int i = first; i <= first + distance; i++) {
            ((View) cells.get(i)).getLocationInWindow(locations[i - first]);
        }
        int rowIndex = from / columns;
        LinearLayout row = (LinearLayout) getChildAt(rowIndex);
        View movedCell = (View) cells.get(from);
        row.removeView(movedCell);
        // With 3 columns, from 1 and to 4, cells 2 to 4 shift down one index; cell 3 crosses to
        // the end of row 0, then the moved cell goes into row 1 at 4 % 3 = 1, giving rows [0,2,3]
        // and [4,moved,5].
        if (from < to) {
            for (int i = from + 1; i <= to; i++) {
                View cell = (View) cells.get(i);
                cells.set(i - 1, cell);
                int cellRowIndex = i / columns;
                // When the shifted cell lives in the next row, it is appended to the row being
                // filled, and that next row becomes current, so each boundary crossed moves
                // exactly one cell up.
                if (rowIndex != cellRowIndex) {
                    LinearLayout cellRow = (LinearLayout) getChildAt(cellRowIndex);
                    cellRow.removeView(cell);
                    row.addView(cell);
                    row = cellRow;
                    rowIndex = cellRowIndex;
                }
            }
        } else {
            for (int i = from - 1; i >= to; i--) {
                View cell = (View) cells.get(i);
                cells.set(i + 1, cell);
                int cellRowIndex = i / columns;
                // Moving backward, a cell from the previous row is pushed to the front of the
                // current row instead.
                if (rowIndex != cellRowIndex) {
                    LinearLayout cellRow = (LinearLayout) getChildAt(cellRowIndex);
                    cellRow.removeView(cell);
                    row.addView(cell, 0);
                    row = cellRow;
                    rowIndex = cellRowIndex;
                }
            }
        }
        cells.set(to, movedCell);
        row.addView(movedCell, to % columns);
        // The shifted cells, excluding the moved one, occupy from to to - 1 when moving forward
        // and to + 1 to from when moving backward.
        int start;
        if (from < to) {
            start = from;
        } else {
            start = to + 1;
        }
        for (int i = start; i < start + distance; i++) {
            View cell = (View) cells.get(i);
            int deltaX;
            int deltaY;
            if (from < to) {
                // The cell now at i previously sat one slot later, so it starts offset by old
                // minus new location and slides to zero; the moved cell itself gets no animation.
                deltaX = locations[i - start + 1][0] - locations[i - start][0];
                deltaY = locations[i - start + 1][1] - locations[i - start][1];
            } else {
                // Moving backward, the cell at i came from one slot earlier, which is locations[i
                // - start] because start is to + 1.
                deltaX = locations[i - start][0] - locations[i - start + 1][0];
                deltaY = locations[i - start][1] - locations[i - start + 1][1];
            }
            TranslateAnimation animation = new TranslateAnimation(deltaX, 0.0F, deltaY, 0.0F);
            animation.setDuration(200L);
            cell.startAnimation(animation);
        }
    }

    public ContainerGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public ContainerGridView(Context context, ViewGroup container) {
        super(context);
        this.container = container;
        init();
    }

    private void init() {
        // Guarantees layout params exist, so setAdapter can set their height later.
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setOrientation(VERTICAL);
        clickListener = new CellClickListener(this);
        longClickListener = new CellLongClickListener(this);
    }

    public final void setAdapter(BaseAdapter adapter) {
        // Only a different adapter swaps the observer and drops the current rows and cells;
        // passing the same adapter again just lays the grid out again.
        if (adapter != this.adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataObserver);
            }
            this.adapter = adapter;
            if (this.adapter != null) {
                this.adapter.registerDataSetObserver(dataObserver);
                removeAllViews();
                cells.clear();
            }
        }

        if (container != null) {
            // A container narrower than spacing gives a negative width, and the call returns
            // without any layout.
            int width = container.getWidth() - spacing;
            if (width < 0) {
                return;
            }
            availableWidth = width;
        }
        if (availableWidth > 0) {
            refresh(true);
            // For 7 items in 3 rows, with rowHeight 100 and spacing 10, the height is 3 * 110 + 10
            // = 340: one top margin per row plus a trailing gap.
            contentHeight = rows * (rowHeight + spacing) + spacing;
            getLayoutParams().height = contentHeight;
        }
    }

    public final ListAdapter getAdapter() {
        return adapter;
    }

    public final void setCellPool(ViewPool pool) {
        this.cellPool = pool;
    }

    public final void setRowPool(ViewPool pool) {
        this.rowPool = pool;
    }

    public final void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public final void setLayoutListener(LayoutListener listener) {
        this.layoutListener = listener;
    }

    public final void setReorderListener(ReorderListener reorderListener) {
        this.reorderListener = reorderListener;
    }

    public final void setItemWidth(int width) {
        itemWidth = width;
    }

    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public final void setRowHeight(int height) {
        rowHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // When the measure spec reports width 0, the container's width is used instead.
        if (width == 0 && container != null) {
            width = container.getWidth();
        }
        // Only a real width change calls refresh(false), which rebuilds rows only if the column
        // count changes.
        if (width != 0 && availableWidth != width - spacing) {
            availableWidth = width - spacing;
            refresh(false);
        }
        int height = 0;
        if (adapter != null && adapter.getCount() > 0) {
            height = rows * (rowHeight + spacing) + spacing;
        }
        Animation animation = getAnimation();
        // While a ProgressAnimation runs, the height is scaled by its progress, so 0.5 of 340
        // gives 170, and the grid can grow or collapse gradually.
        if (animation != null && animation instanceof ProgressAnimation) {
            ProgressAnimation pa = (ProgressAnimation) animation;
            height = (int) (pa.getProgress() * height);
        }

        // The height is forced as exact, whatever height spec the parent passed.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    protected final void refresh(boolean withCellsUpdate) {
        try {
            layoutCells(withCellsUpdate);
        } catch (OutOfMemoryError error) {
            // On running out of memory, it requests garbage collection and retries once with a
            // full cell update; a second failure propagates.
            System.gc();
            layoutCells(true);
        }
    }

    private void layoutCells(boolean withCellsUpdate) {
        if (adapter == null || availableWidth == 0) {
            return;
        }
        // With availableWidth 700, itemWidth 200 and spacing 20, this gives 700 / 220 = 3 columns;
        // narrow widths still keep one column.
        int columns = Math.max(1, availableWidth / (itemWidth + spacing));
        if (withCellsUpdate || this.columns != columns) {
            // A new column count invalidates every row assignment, so all rows and cells are
            // emptied, recycled into the pools when present, and rebuilt below.
            if (this.columns != columns) {
                ViewGroup viewGroup;
                for (int i = 0; i < getChildCount(); i++) {
                    viewGroup = (ViewGroup) getChildAt(i);
                    viewGroup.removeAllViews();
                    if (rowPool != null) {
                        rowPool.recycle((View) viewGroup);
                    }
                }
                if (cellPool != null) {
                    for (Object cell : cells) {
                        cellPool.recycle((View) cell);
                    }
                }
                cells.clear();
                removeAllViews();
            }
            this.columns = columns;
            // rows is ceil(count / columns), so 7 items in 3 columns need 3 rows.
            int i, j = 0, rows = (int) Math.ceil((double) adapter.getCount() / this.columns);
            i = 0;
            j = cells.size() < adapter.getCount() ? cells.size() : adapter.getCount();
            View cell;
            View cellWas;
            ViewGroup row;
            for (; i < j; i++) {
                cellWas = (View) cells.get(i);
                // Existing cells are offered back to the adapter as convert views and rebound for
                // their current position.
                cell = adapter.getView(i, cellWas, this);
                if (cell != cellWas) {
                    cells.set(i, cell);
                }
                bindCell(cell, i);
            }
            if (adapter.getCount() < cells.size()) {
                while (cells.size() > adapter.getCount()) {
                    // Cells are removed from the end; after the removal, cells.size() equals the
                    // removed cell's index, which locates its row and slot.
                    cellWas = (View) cells.get(cells.size() - 1);
                    if (cellPool != null) {
                        cellPool.recycle(cellWas);
                    }
                    cells.remove(cells.size() - 1);
                    ((ViewGroup) getChildAt((cells.size()) / this.columns)).removeViewAt((cells.size()) % this.columns);
                }
                // By this point the trailing cells are gone, so the rows dropped here hold no
                // cells.
                if (this.rows > rows) {
                    while (getChildCount() > rows) {
                        i = getChildCount() - 1;
                        if (rowPool != null) {
                            rowPool.recycle(getChildAt(i));
                        }
                        removeViewAt(i);
                    }
                }
            } else if (adapter.getCount() > cells.size()) {
                // Rows come from the row pool when available; a weightSum equal to columns keeps
                // each weight-1 cell one column wide, even in a partly filled row.
                while (getChildCount() < rows) {
                    row = null;
                    if (rowPool != null) {
                        row = (ViewGroup) rowPool.obtain();
                    }
                    if (row == null) {
                        row = new LinearLayout(getContext());
                        row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        row.setClickable(false);
                        row.setFocusable(false);
                        row.setFocusableInTouchMode(false);
                        row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        ((LinearLayout) row).setOrientation(LinearLayout.HORIZONTAL);
                    }
                    ((LinearLayout) row).setWeightSum(this.columns);
                    addView(row);
                }
                // New cells are appended to row i / columns, so the rows fill left to right in
                // adapter order.
                for (i = cells.size(); i < adapter.getCount(); i++) {
                    row = (ViewGroup) getChildAt(i / this.columns);
                    cellWas = null;
                    if (cellPool != null) {
                        cellWas = cellPool.obtain();
                    }
                    cell = adapter.getView(i, cellWas, this);
                    bindCell(cell, i);
                    cells.add(cell);
                    row.addView(cell);
                }
            }
            if (getChildCount() > 0) {
                for (i = 0; i < getChildCount(); i++) {
                    row = (ViewGroup) getChildAt(i);
                    // The right padding makes up for absent cells: a full row gets spacing, while
                    // a row holding 1 of 3 cells gets 3 * spacing, covering two missing left
                    // margins plus the trailing gap.
                    row.setPadding(0, 0, spacing * (this.columns - row.getChildCount() + 1), 0);
                }
            }
            this.rows = rows;
        }
    }

    public final void startDrag(ImageView dragView, View cell) {
        if (dragController == null) {
            // The controller is created on the first drag, bound to the current activity, and
            // reused afterwards.
            dragController = new DragController((Activity) AppContext.getCurrentContext(), this);
        }
        // With a single cell there is nothing to reorder, so no drag starts.
        if (cells.size() > 1) {
            dragController.addDropTarget(this);
            for (View cellView : (ArrayList<View>) cells) {
                if (cellView != cell) {
                    dragController.addDropTarget(cellView);
                }
            }
            dragController.addDropTarget(getChildAt(getChildCount() - 1)); //The last row is a drop target too
            cell.setVisibility(View.INVISIBLE);
            draggedView = cell;
            dragFromIndex = cells.indexOf(draggedView);
            // -1 marks that no move has happened yet in this drag.
            dropIndex = -1;
            dragging = true;
            dragController.startDrag(cell, dragView, cell);
            postDelayed(new DelayedDragStart(this), 500);
        }
    }

    private void bindCell(View cell, int position) {
        // LayoutParams here is the inherited LinearLayout type; a cell without params gets new
        // ones before they are adjusted.
        LayoutParams layoutParams = (LayoutParams) cell.getLayoutParams();
        if (layoutParams == null) {
            cell.setLayoutParams(new LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
            layoutParams = (LayoutParams) cell.getLayoutParams();
        }
        layoutParams.height = rowHeight;
        // A width of 0 with weight 1 splits the row width equally, and the left and top margins
        // form the gaps between cells and rows.
        layoutParams.width = 0;
        layoutParams.weight = 1;
        layoutParams.setMargins(spacing, spacing, 0, 0);
        cell.setOnClickListener(clickListener);
        cell.setOnLongClickListener(longClickListener);
        // Selection is set on every bind, because a recycled view may still carry a previous
        // item's state.
        if (adapter instanceof SelectableAdapter) {
            cell.setSelected(((SelectableAdapter) adapter).isItemSelected(position));
        } else {
            cell.setSelected(false);
        }
    }

    @Override
    public final void onDragOver(View view) {
        // Only a hover while hoveredView is null schedules a check after 250 ms; later hovers just
        // update the target.
        if (hoveredView == null) {
            postDelayed(new DelayedHoverCheck(this), 250);
        }
        hoveredView = view;
    }

    @Override
    public final void onDrop(Object dragView) {
        ((View) dragView).setVisibility(View.VISIBLE);
        dragController.stopDrag();

        // A drop back at the start index, or one made before any move, reports nothing.
        if (dropIndex != -1 && dragFromIndex != dropIndex) {
            reorderListener.onItemMoved(this, dragFromIndex, dropIndex);
        }
        dragging = false;
    }
}
