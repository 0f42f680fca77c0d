/*
 * List adapter that shows app group items as cards with a group icon and a title. The shared item
 * height, mItemSize, is recomputed from the adapter config and current sort order whenever data
 * changes or a sort is applied. createView and bindView both apply that height to rows. bindView
 * hides the subtitle and loads the icon at the configured size.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public final class CardItemAdapter extends SortableListAdapter {
    public int mItemSize;

    public CardItemAdapter(Context context, ObservableArrayList items) {
        super(context, items);
    }

    @Override
    public final void invoke() {
        notifyDataSetChanged();

        // The height is recomputed after every data change, using one column and the current sort
        // order.
        mItemSize = ShellUtils.computeTotalWidth((AdapterConfig) context, 1, sortOrder);
    }

    @Override
    public final View createView(ViewGroup root) {
        AppItemView v = new AppItemView((AdapterConfig) context);
        v.reset();

        // List-specific layout params are set only under an AbsListView; elsewhere the view has
        // none, and bindView then skips its height update.
        if (root instanceof AbsListView) {
            v.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    mItemSize));
        }

        return v;
    }

    @Override
    public final void bindView(View view, Object item) {
        AdapterConfig config = (AdapterConfig) context;
        AppItemView v = (AppItemView) view;
        v.reset();
        v.item = (AppGroupItem) item;
        v.title.setText(v.item.second.getTitle());

        v.subtitle.setVisibility(View.GONE);

        v.item.second.loadIcon(
                config.iconSize,
                AppUiUtils.groupIconColor,
                v.icon,
                false);

        v.icon.getLayoutParams().height = config.iconSize;
        v.icon.getLayoutParams().width = config.iconSize;

        // The group item is stored as the view's tag so code holding only the view can read it
        // back.
        v.setTag(v.item);

        if (v.getLayoutParams() != null) {
            v.getLayoutParams().height = mItemSize;
        }
    }

    @Override
    public final void applySort(SortMode sortOrder, boolean changed) {
        super.applySort(sortOrder, changed);

        // The base sort runs first, then the height is recalculated because the sort order feeds
        // into it.
        mItemSize = ShellUtils.computeTotalWidth((AdapterConfig) context, 1, sortOrder);
    }
}
