package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

/**
 * The views of one category row of the preferences list (layout settings_category_item).
 */
public final class MenuItemBinding {
    public final View root;
    public final TextView title;
    public final ImageView icon;

    private MenuItemBinding(View root) {
        this.root = root;
        this.title = (TextView) root.findViewById(R.id.title);
        this.icon = (ImageView) root.findViewById(R.id.icon);
    }

    public static MenuItemBinding inflate(LayoutInflater inflater) {
        return new MenuItemBinding(inflater.inflate(R.layout.settings_category_item, null, false));
    }
}
