package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.common.ui.components.ExtCheckBox;

/**
 * The views of one ActionConfigAdapter row (item_action_config), kept as the row's tag, and the
 * ActionItem bound to it.
 */
public final class ActionItemHolder {
    public LinearLayout content;
    public LinearLayout topDivider;
    public LinearLayout bottomDivider;
    public ImageView icon;
    public TextView title;
    public ExtCheckBox checkBox;
    public ActionItem item;
}
