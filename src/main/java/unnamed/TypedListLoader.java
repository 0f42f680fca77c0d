/*
 * Supplies grouped list data for two variants chosen by type: 0 builds shortcut lists, and any
 * other value builds filtered item lists from the repository store. Both variants take their
 * groups from the same visible-group query. index, set through setPosition, selects the mode
 * filter or flag bit applied to each group's children and counts.
 */
package unnamed;

import java.util.ArrayList;

public final class TypedListLoader extends GroupedListController implements FilterableAdapter {
  public final int type;
  /**
   * Set the same way for every type; read by createChildAdapter and getItemType.
   */
  public int index;

  @Override
  public final void setPosition(int position) {
    switch (type) {
      case 0 -> index = position;
      default -> index = position;
    }
  }

  @Override
  public final SortableListAdapter createViewHolder(ObservableArrayList list) {
    AdapterConfig config = this.context;
    switch (type) {
      case 0 -> {
        return new AppListAdapter(config, list);
      }
      default -> {
        return new ItemListAdapter(config, list);
      }
    }
  }

  @Override
  public final ArrayList loadItems() {
    switch (type) {
      case 0 -> {
        return GroupManager.getInstance().getVisibleGroups(true, true);
      }
      default -> {
        return GroupManager.getInstance().getVisibleGroups(true, true);
      }
    }
  }

  @Override
  public final ObservableArrayList createChildAdapter(AppGroup group) {
    switch (type) {
      case 0 -> {
        return new SortableList(group.getShortcuts(ModeFilter.forMode(index)));
      }
      default -> {
        // Category groups query the whole store with the index bit OR 2, under the store lock. For
        // example, if bitForIndex returns 4, the flags become 6.
        if (group instanceof GroupCategory) {
          AppRepositoryStore store = AppRepositoryStore.getEmptyInstance();
          int flags = HashUtils.bitForIndex(index);
          synchronized (store) {
            return (SortedItemList) store.filterItems(0, flags | 2, null, false);
          }
        }
        return AppRepositoryStore.getEmptyInstance().getFilteredResult(group, HashUtils.bitForIndex(index));
      }
    }
  }

  @Override
  public final int getItemType(AppGroup group) {
    switch (type) {
      case 0 -> {
        return group.countShortcuts(ModeFilter.forMode(index));
      }
      default -> {
        if (group instanceof GroupCategory) {
          AppRepositoryStore store = AppRepositoryStore.getEmptyInstance();
          int flags = HashUtils.bitForIndex(index);
          synchronized (store) {
            // Same query as createChildAdapter, but with the last argument true, so the result is
            // cast to an Integer count rather than a list.
            return ((Integer) store.filterItems(0, flags | 2, null, true)).intValue();
          }
        }
        return AppRepositoryStore.getEmptyInstance().countItems(group, HashUtils.bitForIndex(index));
      }
    }
  }

  @Override
  public final int getProfileId() {
    switch (type) {
      case 0 -> {
        // Returns -1 when group sync is enabled; otherwise a fixed id per type, 2 or 3.
        return this.groupSyncEnabled ? -1 : 2;
      }
      default -> {
        return this.groupSyncEnabled ? -1 : 3;
      }
    }
  }

  @Override
  public final int getColumnCount() {
    switch (type) {
      case 0 -> {
        // Type 0 lays out two columns; every other type uses three.
        return 2;
      }
      default -> {
        return 3;
      }
    }
  }

  public TypedListLoader(AdapterConfig config, int type) {
    super(config);
    this.type = type;
  }
}
