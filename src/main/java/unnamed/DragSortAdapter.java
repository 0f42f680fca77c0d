/*
 * Wraps a ListAdapter for a DragSortListView by delegating every data query to it. getView places
 * each item view inside a GravityLayout container and reports the container to the list through
 * updateItem. Recycled containers are reused, and the wrapped view is swapped only when the inner
 * adapter returns a different view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListAdapter;

import com.tordatia.common.ui.components.DragSortListView.DragSortListView;

public final class DragSortAdapter extends BaseAdapter {
    
    public final ListAdapter adapter;
    public final DragSortListView listView;

    public DragSortAdapter(final DragSortListView listView, final ListAdapter adapter) {
        super();
        this.listView = listView;
        this.adapter = adapter;
        // Registers an observer on the wrapped adapter so its data changes reach this adapter.
        adapter.registerDataSetObserver(new AdapterObserver(2, this));
    }

    @Override
   public final boolean areAllItemsEnabled() {
        return this.adapter.areAllItemsEnabled();
    }

    @Override
    public final int getCount() {
        return this.adapter.getCount();
    }

    @Override
    public final Object getItem(final int position) {
        return this.adapter.getItem(position);
    }

    @Override
    public final long getItemId(final int position) {
        return this.adapter.getItemId(position);
    }

    @Override
    public final int getItemViewType(final int position) {
        return this.adapter.getItemViewType(position);
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        View v2;
        final ListAdapter adapter = this.adapter;
        final DragSortListView listView = this.listView;
        if (convertView != null) {
            // A recycled view is always one of the containers created below, so this cast holds,
            // and child 0 is the wrapped item view.
            final GravityLayout linearLayout = (GravityLayout)convertView;
            final View child = linearLayout.getChildAt(0);     // the wrapped item view
            v2 = adapter.getView(position, child, listView);
            // If the inner adapter did not reuse the old child, that child is removed and the new
            // view is added in its place.
            if (v2 != child) {
                if (child != null) {
                    linearLayout.removeViewAt(0);
                }
                linearLayout.addView(v2);
            }
        }
        else {
            v2 = adapter.getView(position, null, listView);
            // A Checkable item view gets the checkable container type, while any other view gets a
            // plain GravityLayout.
            if (v2 instanceof Checkable) {
                convertView = new CheckableGravityLayout(listView.getContext());
            } else {
                convertView = new GravityLayout(listView.getContext());
            }
            ((ViewGroup)convertView).setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            ((ViewGroup)convertView).addView(v2);
        }
        // Converts the adapter position to a list position by adding the header count; for
        // example, position 0 with 2 headers becomes 2.
        listView.updateItem(listView.getHeaderViewsCount() + position, convertView, true);

        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return this.adapter.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return this.adapter.isEmpty();
    }

    @Override
    public final boolean isEnabled(final int position) {
        return this.adapter.isEnabled(position);
    }
}
