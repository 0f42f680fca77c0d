package unnamed;

import android.content.Context;

/**
 * Tells the grouped view how far (in dp) above a group's section to stop when it scrolls to it.
 */
public final class GridCallback {
    public final int marginDp;

    public GridCallback(int marginDp) {
        this.marginDp = marginDp;
    }

    public final int getMargin(Context context) {
        return ShellUtils.dpToPx(context, this.marginDp);
    }
}
