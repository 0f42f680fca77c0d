package unnamed;

import android.view.View;

public final class TitleLongClickListener implements View.OnLongClickListener {
    public final DialogHost host;
    public final int titleResId;

    public TitleLongClickListener(DialogHost host, int resId) {
        this.host = host;
        this.titleResId = resId;
    }

    @Override
    public final boolean onLongClick(View view) {
        ShellUtils.showToastAbove(view, this.host.context.getString(this.titleResId));
        return true;
    }
}
