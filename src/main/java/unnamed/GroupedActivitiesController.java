package unnamed;

import java.util.ArrayList;

/**
 * The grouped controller of the "All apps" page: each group's launcher activities that pass the
 * page's filter mode, in app cells. Its group states are kept under owner 1.
 */
public final class GroupedActivitiesController extends GroupedListController implements FilterableAdapter {
    public int filterMode;

    public GroupedActivitiesController(AdapterConfig config) {
        super(config);
    }

    @Override
    public final void setPosition(int position) {
        this.filterMode = position;
    }

    @Override
    public final ArrayList loadItems() {
        return GroupManager.getInstance().getVisibleGroups(false, true);
    }

    @Override
    public final ObservableArrayList createChildAdapter(AppGroup group) {
        return new SortableList(group.getChildItems(ModeFilter.forMode(this.filterMode)));
    }

    @Override
    public final SortableListAdapter createViewHolder(ObservableArrayList items) {
        return new AppListAdapter(this.context, items);
    }

    @Override
    public final int getItemType(AppGroup group) {
        return group.countItems(ModeFilter.forMode(this.filterMode));
    }

    @Override
    public final int getProfileId() {
        // -1 while group states are shared between the pages
        return this.groupSyncEnabled ? -1 : 1;
    }

    @Override
    public final int getColumnCount() {
        // the view mode under which groups keep their own sort mode (AppGroup.getSortModeFor)
        return 1;
    }
}
