/*
 * An adapter that keeps its sort mode and direction in step with an ObservableArrayList. The
 * constructor copies them from the list, and updateSettings and applySort push them back.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public abstract class SortableListAdapter extends CheckableListAdapter
        implements Callback {
    public SortMode sortOrder;
    public boolean ascending;

    public SortableListAdapter(Context context, ObservableArrayList items) {
        super(context, items);
        SortMode mode = items.mode;
        if (mode != null)
            sortOrder = mode;
        ascending = items.reversed;
    }

    @Override
    public final List getSelectedList() {
        // The selected items are sorted in place with a SortableListComparator while the items
        // lock is held.
        List list = getSelectedItems();
        synchronized (items) {
            Collections.sort(list, new SortableListComparator(0, this));
            return list;
        }
    }

    public void invalidateCache() {
        selectedItems = null;
    }

    public final void updateSettings(ObservableArrayList items) {
        setItems(items);
        ((ObservableArrayList) this.items).setMode(sortOrder, ascending);
        notifyDataSetChanged();
    }

    public void applySort(SortMode sortMode, boolean reversed) {
        ObservableArrayList alist = (ObservableArrayList) items;
        SortMode mode = alist.mode;
        if (sortMode != mode || reversed != alist.reversed) {
            boolean changed = sortMode != mode;
            sortOrder = sortMode;
            ascending = reversed;
            alist.setMode(sortMode, reversed);
            // invoke runs only when the mode changed; a change to the direction alone updates the
            // list without it.
            if (changed)
                invoke();
        }
    }
}
