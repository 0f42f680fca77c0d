/*
 * List row view that keeps its two text views, the BackupItem it shows and whether it is selected.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

public final class InfoView extends ListItemView {
    public TextView primaryText;
    public TextView secondaryText;
    public BackupItem content;
    public boolean selected;

    public InfoView(Context context) {
        super(context);
    }
}
