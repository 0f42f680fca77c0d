package unnamed;

/**
 * The section of one group in a grouped list: the group, the adapter of its apps (created on
 * first use through the owning controller) and the adapter of its group items.
 */
public final class NodeState {
    public final GroupedListController owner;
    public final AdapterConfig config;
    public AppGroup group;
    public SortableListAdapter adapter;
    public CardItemAdapter subAdapter;

    public NodeState(GroupedListController owner, AdapterConfig config, AppGroup group) {
        this.owner = owner;
        this.config = config;
        this.group = group;
    }

    public final boolean isBound() {
        return this.adapter != null;
    }

    public final SortableListAdapter getAdapter() {
        if (this.adapter == null) {
            ObservableArrayList items = this.owner.createChildAdapter(this.group);
            SortMode mode = this.group.getSortModeFor(this.owner.getColumnCount());
            items.setMode(mode == null || mode == SortMode.None ? this.owner.sortMode : mode, this.owner.ascending);
            this.adapter = this.owner.createViewHolder(items);
        }
        return this.adapter;
    }

    public final CardItemAdapter getSubAdapter() {
        if (this.subAdapter == null) {
            this.subAdapter = new CardItemAdapter(this.config, this.group.getGroupData());
        }
        return this.subAdapter;
    }

    // an empty group (no apps, no group items): nothing to expand, shown unlocked
    public final boolean isSelectable() {
        return this.getAdapter().getCount() == 0 && !this.group.hasItems();
    }

    public final int getItemCount() {
        return this.isBound() ? this.adapter.getCount() : 0;
    }

    public final void setSortOrder(SortMode sortMode, boolean ascending) {
        SortMode mode = this.group.getSortModeFor(this.owner.getColumnCount());
        this.getAdapter().applySort(mode == null || mode == SortMode.None ? sortMode : mode, ascending);
    }

    // reloads the group's apps into the bound adapter
    public final void refreshState() {
        if (this.isBound()) {
            this.adapter.updateSettings(this.owner.createChildAdapter(this.group));
        }
    }

    public final void notifyUpdated() {
        if (this.isBound()) {
            this.adapter.notifyDataSetChanged();
        }
        if (this.subAdapter != null) {
            this.subAdapter.notifyDataSetChanged();
        }
    }
}
