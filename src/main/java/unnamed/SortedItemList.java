/*
 * List that re-sorts itself when `onChanged` runs, with the order chosen by its `mode`. It reports
 * through the return value whether the current mode was handled.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

public final class SortedItemList extends ObservableArrayList {
    public SortedItemList() {
    }

    public SortedItemList(Collection c) {
        super(c);
    }

    @Override
    public final boolean onChanged() {
        // `SortMode.None` keeps the insertion order and counts as handled.
        if (this.mode == SortMode.None) {
            return true;
        }
        try {
            if (this.mode == SortMode.ByLabel) {
                Collections.sort(this, new SortableListComparator(1, this));
                return true;
            }
            // Any mode besides None, ByLabel and BySystemName is not handled and leaves the list
            // as it was.
            if (this.mode != SortMode.BySystemName) {
                return false;
            }
            Collections.sort(this, new SortComparator(11));
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
