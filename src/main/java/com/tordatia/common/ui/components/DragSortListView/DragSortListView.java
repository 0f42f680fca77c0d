package com.tordatia.common.ui.components.DragSortListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tordatia.appmanager.free.R;

import unnamed.DragSortAdapter;

/**
 * A ListView whose rows are reordered by dragging their handle (the view R.id.ivDrag): the row
 * lifts into a floating image that follows the finger, its place stays empty, and on release
 * dropListener is told the old and the new position. The adapter is wrapped in a DragSortAdapter,
 * which reports every row view through updateItem.
 */
public class DragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    public DropListener dropListener;
    public DragSortAdapter wrapperAdapter;
    /** Adapter position of the row being dragged, -1 when none. */
    public int dragSourcePosition = -1;
    /** Adapter position the row would be dropped at. */
    public int floatPosition = -1;
    public Bitmap floatBitmap;
    public final Rect floatRect = new Rect();
    public int touchOffsetY;
    public final Paint floatPaint = new Paint();

    public DragSortListView(Context context) {
        super(context);
        floatPaint.setAlpha(0xC0);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        floatPaint.setAlpha(0xC0);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null) {
            wrapperAdapter = new DragSortAdapter(this, adapter);
            super.setAdapter(wrapperAdapter);
        } else {
            wrapperAdapter = null;
            super.setAdapter(null);
        }
    }

    /** Called for each row view handed out: the dragged row stays in the list but is hidden. */
    public final void updateItem(int position, View itemView, boolean invalidate) {
        int adapterPosition = position - getHeaderViewsCount();
        itemView.setVisibility(dragSourcePosition >= 0 && adapterPosition == dragSourcePosition ? View.INVISIBLE : View.VISIBLE);
        if (invalidate) {
            itemView.invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && dropListener != null && startDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return dragSourcePosition >= 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragSourcePosition < 0) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveFloat(y);
                break;
            case MotionEvent.ACTION_UP:
                moveFloat(y);
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts a drag when the touch is on a row's drag handle. */
    public final boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        int adapterPosition = position - getHeaderViewsCount();
        if (adapterPosition < 0 || wrapperAdapter == null || adapterPosition >= wrapperAdapter.getCount()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View handle = row.findViewById(R.id.ivDrag);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect handleRect = new Rect();
        handle.getHitRect(handleRect);
        offsetDescendantRectToMyCoords((View) handle.getParent(), handleRect);
        if (!handleRect.contains(x, y)) {
            return false;
        }
        if (row.getWidth() <= 0 || row.getHeight() <= 0) {
            return false;
        }
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        floatRect.set(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
        touchOffsetY = y - row.getTop();
        dragSourcePosition = adapterPosition;
        floatPosition = adapterPosition;
        row.setVisibility(View.INVISIBLE);
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    /** Moves the floating row and works out the drop position; scrolls near the edges. */
    public final void moveFloat(int y) {
        int top = Math.max(getPaddingTop() - floatRect.height() / 2, Math.min(y - touchOffsetY, getHeight() - getPaddingBottom() - floatRect.height() / 2));
        floatRect.offsetTo(floatRect.left, top);
        int position = pointToPosition(floatRect.centerX(), floatRect.centerY());
        if (position != INVALID_POSITION) {
            int adapterPosition = position - getHeaderViewsCount();
            if (adapterPosition >= 0 && adapterPosition < wrapperAdapter.getCount()) {
                floatPosition = adapterPosition;
            }
        }
        int edge = getHeight() / 6;
        if (y < edge && getFirstVisiblePosition() > 0) {
            smoothScrollBy(-floatRect.height() / 2, 50);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(floatRect.height() / 2, 50);
        }
        invalidate();
    }

    /** Ends the drag; a drop tells dropListener when the row moved. */
    public final void stopDrag(boolean drop) {
        int from = dragSourcePosition;
        int to = floatPosition;
        dragSourcePosition = -1;
        floatPosition = -1;
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        if (drop && dropListener != null && from >= 0 && to >= 0 && from != to) {
            dropListener.drop(from, to);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            // A line marks where the row will land.
            int position = floatPosition + getHeaderViewsCount() - getFirstVisiblePosition();
            View target = getChildAt(position);
            if (target != null) {
                int lineY = floatPosition > dragSourcePosition ? target.getBottom() : target.getTop();
                canvas.drawRect(target.getLeft(), lineY - 2, target.getRight(), lineY + 2, floatPaint);
            }
            canvas.drawBitmap(floatBitmap, floatRect.left, floatRect.top, floatPaint);
        }
    }
}
