package unnamed;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * The activity's window callback while a grid item is dragged (MagnifierOverlay.showMagnifier
 * installs it): the popup follows the finger, the cell under the finger becomes the grid's
 * newPosition, and lifting the finger drops the item. Everything else goes to the replaced callback.
 */
public final class MagnifierWindowCallback implements Window.Callback {
    public final MagnifierOverlay overlay;
    public final GridLayoutView grid;

    public MagnifierWindowCallback(MagnifierOverlay overlay, GridLayoutView grid) {
        this.overlay = overlay;
        this.grid = grid;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        MagnifierOverlay overlay = this.overlay;
        if (!overlay.shown) {
            return overlay.originalCallback.dispatchTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The first event of a drag: where the finger starts and where each cell lies in the window.
        if (overlay.items.isEmpty()) {
            overlay.downX = x;
            overlay.downY = y;
            for (Object cell : this.grid.itemViews) {
                View view = (View) cell;
                int[] position = new int[2];
                view.getLocationInWindow(position);
                overlay.items.add(view);
                overlay.cache.put(view, new Rect(position[0], position[1], position[0] + view.getWidth(), position[1] + view.getHeight()));
            }
        }
        overlay.lastX = x;
        overlay.lastY = y;
        overlay.popup.update(overlay.location[0] + x - (int) overlay.downX, overlay.location[1] + y - (int) overlay.downY, -1, -1);
        for (Object cell : overlay.items) {
            if (((Rect) overlay.cache.get(cell)).contains(x, y)) {
                this.grid.newPosition = this.grid.itemViews.indexOf(cell);
            }
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            overlay.activity.getWindow().setCallback(overlay.originalCallback);
            overlay.popup.dismiss();
            overlay.shown = false;
            this.grid.onItemDropped(overlay.anchorView);
        }
        return true;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return this.overlay.originalCallback.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.overlay.originalCallback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        return this.overlay.originalCallback.dispatchTrackballEvent(event);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.overlay.originalCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return this.overlay.originalCallback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public final View onCreatePanelView(int featureId) {
        return this.overlay.originalCallback.onCreatePanelView(featureId);
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.overlay.originalCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.overlay.originalCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return this.overlay.originalCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        return this.overlay.originalCallback.onMenuItemSelected(featureId, item);
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        this.overlay.originalCallback.onWindowAttributesChanged(attrs);
    }

    @Override
    public final void onContentChanged() {
        this.overlay.originalCallback.onContentChanged();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        this.overlay.originalCallback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onAttachedToWindow() {
        this.overlay.originalCallback.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        this.overlay.originalCallback.onDetachedFromWindow();
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        this.overlay.originalCallback.onPanelClosed(featureId, menu);
    }

    @Override
    public final boolean onSearchRequested() {
        return this.overlay.originalCallback.onSearchRequested();
    }

    @Override
    public final boolean onSearchRequested(SearchEvent event) {
        return this.overlay.originalCallback.onSearchRequested(event);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.overlay.originalCallback.onWindowStartingActionMode(callback);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return this.overlay.originalCallback.onWindowStartingActionMode(callback, type);
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {
        this.overlay.originalCallback.onActionModeStarted(mode);
    }

    @Override
    public final void onActionModeFinished(ActionMode mode) {
        this.overlay.originalCallback.onActionModeFinished(mode);
    }
}
