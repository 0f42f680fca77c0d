package unnamed;

import java.util.Comparator;

/**
 * Comparator that reads the list it sorts for. Kind 0: owner is a CheckableListAdapter, items
 * compare by their position in the adapter (SortableListAdapter.getSelectedList keeps the
 * selection in list order). Kind 1: owner is the ObservableArrayList being sorted, LabelItems
 * compare by label ignoring case, times the list's direction (-1 when reversed). Kind 2
 * (SortableList, manual order): every pair compares equal, so the stable sort keeps the stored
 * order (INFERRED).
 */
public final class SortableListComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public SortableListComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (kind) {
            case 0: {
                java.util.List items = ((CheckableListAdapter) owner).items;
                return items.indexOf(obj1) - items.indexOf(obj2);
            }
            case 1: {
                String label1 = ((LabelItem) obj1).label;
                String label2 = ((LabelItem) obj2).label;
                int result;
                if (label1 == null)
                    result = label2 == null ? 0 : 1;
                else if (label2 == null)
                    result = -1;
                else
                    result = label1.compareToIgnoreCase(label2);
                return result * ((ObservableArrayList) owner).direction;
            }
            default:
                return 0;
        }
    }
}
