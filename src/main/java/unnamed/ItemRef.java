package unnamed;

import com.tordatia.common.ui.components.DragSortListView.DragSortListView;

/**
 * Drop listener of a drag-sorted list, by position: 0 MenuConfigFragment (menu order),
 * 1 GroupOrderFragment (group order). A dropped row moves within the adapter's list, which the
 * fragment saves when it is left.
 */
public final class ItemRef implements DragSortListView.DropListener {
    public final int position;
    public final androidx.fragment.app.Fragment source;

    public ItemRef(androidx.fragment.app.Fragment source, int position) {
        this.position = position;
        this.source = source;
    }

    @Override
    public final void drop(int from, int to) {
        BaseListAdapter adapter = this.position == 0 ? ((MenuConfigFragment) this.source).adapter : ((GroupOrderFragment) this.source).adapter;
        adapter.items.add(to, adapter.items.remove(from));
        adapter.notifyDataSetChanged();
    }
}
