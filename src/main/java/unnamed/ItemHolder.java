package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

/**
 * The views of one bar button (layout bar_button): its icon over its title.
 */
public final class ItemHolder {
    public final View root;
    public final ImageView icon;
    public final TextView title;

    public ItemHolder(View root, ImageView icon, TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    public static ItemHolder of(View root) {
        ImageView icon = (ImageView) root.findViewById(R.id.btnIcon);
        TextView title = (TextView) root.findViewById(R.id.btnTitle);
        if (icon == null || title == null) {
            int missingId = icon == null ? R.id.btnIcon : R.id.btnTitle;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        return new ItemHolder(root, icon, title);
    }
}
