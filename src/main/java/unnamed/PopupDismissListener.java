/*
 * Clears the static popup reference in `PopupMenuController` when the popup closes, so code that
 * checks it for null sees no open popup.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
        PopupMenuController.popupWindow = null;
    }
}
