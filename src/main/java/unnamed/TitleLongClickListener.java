/*
 * Long-press handler that shows a title string as a toast above the pressed view.
 */
package unnamed;

import android.view.View;

public final class TitleLongClickListener implements View.OnLongClickListener {
    public final ActionBarController host;
    public final int titleResId;

    public TitleLongClickListener(ActionBarController host, int resId) {
        this.host = host;
        this.titleResId = resId;
    }

    @Override
    public final boolean onLongClick(View view) {
        ShellUtils.showToastAbove(view, this.host.activity.getString(this.titleResId));
        // Returning true consumes the long press.
        return true;
    }
}
