/*
 * Holds references to one row's views (root, details and action layouts, icon, title, checkbox)
 * and the ActionItem shown in that row; it has no behavior.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.common.ui.components.ExtCheckBox;

public final class ItemViewHolder
{
    public LinearLayout rootLayout;
    public ImageView icon;
    public LinearLayout detailsLayout;
    public TextView title;
    public LinearLayout actionLayout;
    public ExtCheckBox checkBox;
    public ActionItem item;
    
    public ItemViewHolder() {
    }
}
