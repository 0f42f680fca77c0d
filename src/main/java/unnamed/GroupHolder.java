package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.views.GroupView;
import com.tordatia.common.ui.components.ExtCheckBox;

/**
 * The child views of a GroupView row and the group it shows. A subgroup is indented by its depth;
 * the row shows the group's icon when setIconVisible(true), otherwise the bullet icon.
 */
public final class GroupHolder {
    public GroupView view;
    public LinearLayout content;
    public ExtCheckBox checkBox;
    public ImageView icon;
    public TextView name;
    public TextView info;
    public ImageView dragHandle;
    public ImageView action;
    public DeferredImageDrawable bulletIcon;
    public AppGroup group;
    public boolean iconVisible;
    /** The row's own left padding, before any indent. */
    public int basePadding = -1;

    public final void bind() {
        name.setText(group.getTitle());
        int depth = 0;
        for (AppGroup parent = group.getParentGroup(); parent != null && depth < 10; parent = parent.getParentGroup()) {
            depth++;
        }
        int indent = depth * ThemeAttrs.resolveDimension(R.attr.icon_size) / 2;
        if (basePadding < 0) {
            basePadding = content.getPaddingLeft();
        }
        content.setPadding(basePadding + indent, content.getPaddingTop(), content.getPaddingRight(), content.getPaddingBottom());
        updateIcon();
    }

    public final void setIconVisible(boolean visible) {
        iconVisible = visible;
        updateIcon();
    }

    private void updateIcon() {
        if (iconVisible && group != null) {
            icon.setVisibility(View.VISIBLE);
            int size = icon.getLayoutParams() != null && icon.getLayoutParams().width > 0 ? icon.getLayoutParams().width
                    : ThemeAttrs.resolveDimension(R.attr.icon_size) / 2;
            group.loadIcon(size, size, icon, true);
        } else if (bulletIcon != null) {
            icon.setVisibility(View.VISIBLE);
            bulletIcon.loadIntoImageView(icon);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
