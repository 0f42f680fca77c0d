package unnamed;

import android.content.Context;

/**
 * List item view that holds the app it shows.
 */
public final class ContextHolder extends ListItemView {

    /**
     * The app this row shows; null until assigned.
     */
    public AppInfo appInfo;

    public ContextHolder(Context context) {
        super(context);
    }
}
