package unnamed;

import com.tordatia.appmanager.free.R;

/**
 * Card row for a group item (CardItemAdapter): icon, title and a detail line.
 */
public final class AppItemView extends ListItemView {
    public AppGroupItem item;

    public AppItemView(AdapterConfig config) {
        super(config);
    }

    /** Inflates the configured item layout again (vertical for layout type 1 or null). */
    public final void reset() {
        int type = this.host.layoutType != null ? this.host.layoutType : 1;
        inflateLayout(type == 1 ? R.layout.item_view_vertical : R.layout.item_view_horizontal);
    }
}
