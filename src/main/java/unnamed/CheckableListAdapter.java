/*
 * Base list adapter that keeps an items list and a lazily created set of selected items, and draws
 * each row's checked state from that set. getView creates rows through createView, marks them
 * checked or selected, then passes them to bindView; subclasses supply both methods.
 * setAllSelected, selectItem and the toggle methods change the selection, and each of them calls
 * notifyDataSetChanged so that rows are redrawn. Reads of the list lock the list object itself,
 * and setItems drops selections whose items are missing from the new list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class CheckableListAdapter extends BaseAdapter implements ItemListActions, Callback {
    public Context context;
    /**
     * Reads lock this list object. setItems swaps in a new list, after which locks are taken on
     * the new one.
     */
    public List items;
    public final AdapterItemClickListener clickListener;
    public ViewGroup parentView;
    /**
     * Created on first use, so null means nothing is selected. Membership uses equals and
     * hashCode, so equal items count as one selection.
     */
    public HashSet selectedItems;

    public CheckableListAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
        this.clickListener = new AdapterItemClickListener();
    }

    @Override
    public final boolean isAllSelected() {
        // Compares counts only; an empty list with no selection gives 0 == 0 and so returns true.
        return getSelectedCount() == getCount();
    }

    @Override
    public final void selectAll() { setAllSelected(true, true); }

    /**
     * Callback entry point whose only effect is to redraw the rows.
     */
    public void invoke() {
        notifyDataSetChanged();
    }

    public int indexOfItem(Object item) {
        synchronized (this.items) {
            return this.items.indexOf(item);
        }
    }

    /**
     * A true selectAll adds every current item, and false empties the set. A false notifyChange
     * leaves the redraw to the caller.
     */
    public final void setAllSelected(boolean selectAll, boolean notifyChange) {
        if (this.selectedItems == null) {
            this.selectedItems = new HashSet();
        }
        if (selectAll) {
            for (int i = 0; i < getCount(); i++) {
                // Adding to a set keeps items that were already selected as single entries; for
                // example, 3 items with 1 already selected end with 3 selected.
                this.selectedItems.add(getItem(i));
            }
        } else {
            this.selectedItems.clear();
        }
        if (notifyChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int size;
        synchronized (this.items) {
            size = this.items.size();
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        Object obj;
        synchronized (this.items) {
            obj = this.items.get(i);
        }
        return obj;
    }

    @Override
    public final long getItemId(int i) {
        // The id is the row position, so an item's id changes when it moves.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        boolean checked;
        if (this.parentView != viewGroup) {
            this.parentView = viewGroup;
        }
        Object item = getItem(i);
        // Until a selection set exists, every row is drawn unchecked.
        if (this.selectedItems != null) {
            checked = this.selectedItems.contains(item);
        } else {
            checked = false;
        }

        // Only newly created rows get focus, click settings and the click listener. Recycled rows
        // already carry these from when they were created.
        if (view == null) {
            view = createView(viewGroup);
            view.setFocusable(true);
            view.setClickable(true);
            view.setOnClickListener(this.clickListener);
        }
        // Views that are not Checkable show the state through setSelected instead of setChecked.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        bindView(view, item);
        return view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The new list is stored first and then locked, so selected items absent from it are removed;
     * for example, selected {A, B} with new list [B, C] leaves {B}. No redraw is triggered here.
     */
    public final void setItems(ObservableArrayList observableArrayList) {
        this.items = observableArrayList;
        synchronized (observableArrayList) {
            if (!(this.selectedItems == null || this.items == null)) {
                Iterator it = this.selectedItems.iterator();
                while (it.hasNext()) {
                    if (!this.items.contains(it.next())) {
                        it.remove();
                    }
                }
            }
        }
    }

    @Override
    public final boolean isEnabled(int i) {
        // Returns false for every row, so the list does not treat rows as clickable items. Clicks
        // arrive through the listener set on each row view instead.
        return false;
    }

    /**
     * Same count as getCount, provided for ItemListActions.
     */
    @Override
    public final int getItemCount() {
        int size;
        synchronized (this.items) {
            size = this.items.size();
        }
        return size;
    }

    @Override
    public final List getSelectedItems() {
        // Returns a new list in the set's iteration order, empty when nothing is selected;
        // changing the list does not change the selection.
        ArrayList arrayList = new ArrayList();
        if (this.selectedItems != null) {
            Iterator it = this.selectedItems.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next());
            }
        }
        return arrayList;
    }

    /**
     * Adds the item without checking that it is in the list. A given view is marked selected at
     * once, before the full redraw.
     */
    public final void selectItem(View view, Object item) {
        if (this.selectedItems == null) {
            this.selectedItems = new HashSet();
        }
        this.selectedItems.add(item);
        if (view != null) {
            view.setSelected(true);
            view.invalidate();
        }
        notifyDataSetChanged();
    }

    @Override
    public final void clearSelection() {
        setAllSelected(false, true);
    }

    public abstract View createView(ViewGroup viewGroup);

    /**
     * Finds the item by equals and does nothing when it is absent (index -1). Otherwise the
     * selection flips: a selected item is removed, an unselected one is added, and the given row
     * view shows the new state.
     */
    public final void toggleSelection(AppItem3 appItem3, ListItemView listItemView) {
        int indexOfItem = indexOfItem(appItem3);
        if (indexOfItem >= 0) {
            // wasSelected is read before the set is created, so a null set counts as not selected.
            boolean wasSelected = this.selectedItems == null ? false : this.selectedItems.contains(this.getItem(indexOfItem));
            boolean selected = !wasSelected;
            if (this.selectedItems == null) {
                this.selectedItems = new HashSet();
            }
            Object item = this.getItem(indexOfItem);
            HashSet hashSet = this.selectedItems;
            if (!wasSelected) {
                hashSet.add(item);
            } else {
                hashSet.remove(item);
            }
            listItemView.setSelected(selected);
            listItemView.invalidate();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Same toggle as toggleSelection, by position. A negative index is ignored, while an index
     * past the end throws from the list's get.
     */
    public final void toggleSelectionAt(View view, int indexOfItem) {
        if (indexOfItem >= 0) {
            boolean wasSelected = this.selectedItems == null ? false : this.selectedItems.contains(this.getItem(indexOfItem));
            boolean selected = !wasSelected;
            if (this.selectedItems == null) {
                this.selectedItems = new HashSet();
            }
            Object item = this.getItem(indexOfItem);
            HashSet hashSet = this.selectedItems;
            if (!wasSelected) {
                hashSet.add(item);
            } else {
                hashSet.remove(item);
            }
            view.setSelected(selected);
            view.invalidate();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final Object getFirstSelected() {
        // In a HashSet the "first" element is whichever one iteration yields first, not the
        // earliest one selected.
        if (this.selectedItems == null) {
            return null;
        }
        Iterator iterator = this.selectedItems.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    @Override
    public final int getSelectedCount() {
        if (this.selectedItems == null) {
            return 0;
        }
        return this.selectedItems.size();
    }

    @Override
    public List getSelectedList() {
        return this.getSelectedItems();
    }


    public abstract void bindView(View v, Object obj);

    @Override
    public final Object getFirstItem() {
        synchronized (this.items) {
            // Returns null for an empty list instead of throwing.
            return this.items.isEmpty() ? null : this.items.get(0);
        }
    }

    @Override
    public final List getAllItems() {
        synchronized (this.items) {
            // Copies the list under the lock, so the caller can iterate the copy without holding
            // the lock.
            return new ArrayList(this.items);
        }
    }
}
