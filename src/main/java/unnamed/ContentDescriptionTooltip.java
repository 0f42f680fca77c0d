/*
 * Long-click listener that, for any mode value, shows the view's content description as a toast
 * above it and reports the click handled.
 */
package unnamed;

import android.view.View;

public final class ContentDescriptionTooltip implements View.OnLongClickListener {
    public final int mode;

    public ContentDescriptionTooltip(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                ShellUtils.showToastAbove(view, view.getContentDescription());
                return true;
            default:
                ShellUtils.showToastAbove(view, view.getContentDescription());
                return true;
        }
    }
}
