/*
 * Builds and drives a two-level expandable list of app groups. Each top-level group becomes a
 * ListNode wrapping a NodeState, and every descendant of that group, at any depth, is flattened
 * into that node's single children list. A node's dirty flag is its expanded state and its locked
 * flag gates selection. expandGroup and collapseGroup persist the state per profile and group id
 * in the settings store, refresh the group's view, and post an ItemStateEvent when group sync is
 * on. The bulk variants set updating and suppressRefresh so that one data change and one event
 * with id 0 replace the per-group ones. Selection and item queries aggregate over the bound
 * adapters of top-level and child nodes. eventBus and dataObserver are public fields that this
 * class reads but never assigns; eventBus is only dereferenced when groupSyncEnabled is true.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class GroupedListController implements Callback, ItemListActions {
    public DelegatingHandler helper;

    /**
     * Singleton store that holds the per-profile expanded flag of each group id.
     */
    public final AppRepositoryStore settings;
    public final AdapterConfig context;
    /**
     * Top-level nodes only; findGroup, getGroupCount and the bulk methods iterate this list, and
     * they reach deeper groups only through each node's flat children list.
     */
    public final ArrayList<ListNode> groups = new ArrayList<>();
    public org.greenrobot.eventbus.EventBus eventBus;
    public AdapterObserver dataObserver;
    /**
     * True only inside the bulk expand and collapse methods, where it stops expandGroup and
     * collapseGroup from posting per-group events.
     */
    public boolean updating = false;
    /**
     * When true, a node's locked flag follows !isSelectable (see setSyncWithParent, setItems and
     * applyItemChanges).
     */
    public boolean syncWithParent;
    /**
     * Makes setItems open every top-level group and mark it ready, ignoring the stored state.
     */
    public boolean expandAll;
    public SortMode sortMode = SortMode.ByLabel;
    public boolean ascending;
    /**
     * Skips refreshGroup inside expandGroup and collapseGroup while the bulk methods run; they
     * call notifyDataChanged once at the end instead.
     */
    public boolean suppressRefresh;
    /**
     * Read from the default shared preferences here and again in invoke, so a preference change
     * takes effect on the next invoke.
     */
    public boolean groupSyncEnabled;
    public boolean showGroupIcon;

    public abstract ArrayList loadItems();
    public abstract ObservableArrayList createChildAdapter(AppGroup group);
    public abstract SortableListAdapter createViewHolder(ObservableArrayList items);
    public abstract int getItemType(AppGroup group);
    public abstract int getProfileId();
    public abstract int getColumnCount();

    public GroupedListController(AdapterConfig context) {
        this.settings = AppRepositoryStore.getInstance();
        this.context = context;
        ((Activity) context.getBaseContext()).getLayoutInflater();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getBaseContext());
        this.groupSyncEnabled = preferences.getBoolean("pref_group_sync", true);
        this.showGroupIcon = preferences.getBoolean("pref_show_group_icon", true);
    }

    /**
     * Recursion passes the same parent rather than the new node, so grandchildren and deeper
     * groups are appended depth-first to the top-level parent's children list, and their parent
     * field points at that top-level node. applyItemChanges relies on this order when it matches
     * children by index against getAllDescendants.
     */
    public final void addChildItems(final AppGroup group, final ListNode parent, final int profileId, final boolean enabled) {
        parent.locked = true;
        ArrayList<AppGroup> children = group.getSortedChildren();

        for(AppGroup item : children) {
            final AppGroup child = item;
            final NodeState container = new NodeState(this, this.context, child);
            LazyFlag selectable = this.settings.getGroupState(profileId, child.groupId);
            // Because of the && short-circuit, setDefault(true) is only evaluated when the parent
            // is enabled; when it returns true the child's adapter is bound eagerly.
            if (enabled && selectable.setDefault(true)) {
                container.getAdapter();
            }

            // The stored flag, defaulting to the parent's enabled value, becomes the child's
            // expanded state and is also passed down as enabled for its own subtree, so a
            // collapsed child makes false the default for its descendants.
            final boolean grpEnabled = selectable.setDefault(enabled);
            ListNode node = new ListNode();
            node.state = container;
            node.locked = true;
            node.dirty = grpEnabled;
            if (parent.children == null) {
                parent.children = new ArrayList<>();
            }

            parent.children.add(node);
            node.parent = parent;
            if (child.hasChildren()) {
                this.addChildItems(child, parent, profileId, grpEnabled);
            }
        }

    }

    /**
     * Only nodes that are both locked and expanded count as open, so an unlocked expanded node
     * does not make this false; an empty list yields true.
     */
    public final boolean allGroupsCollapsed() {
        for(ListNode group: this.groups) {
            if (group.locked && group.dirty) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when the node is already collapsed and true after collapsing it. With override
     * set, every node in its children list is collapsed too, which for a top-level node means
     * every descendant. Each collapsed node persists false for its own group id.
     */
    public final boolean collapseGroup(ListNode groupBinder, boolean override) {
        if (!groupBinder.dirty) {
            return false;
        } else {
            if (groupBinder.dirty) {
                groupBinder.dirty = false;
                if (override && groupBinder.hasChildren()) {
                    for(final ListNode child : groupBinder.children) {
                        this.collapseGroup(child, true);
                    }
                }

                if (!this.suppressRefresh) {
                    this.refreshGroup(groupBinder);
                }

                NodeState container = groupBinder.state;
                this.settings.setGroupStateSafe(this.getProfileId(), container.group.groupId, false);
                if (this.groupSyncEnabled && !this.updating) {
                    this.eventBus.post(new ItemStateEvent(container.group.groupId, false));
                }
            }

            return true;
        }
    }

    /**
     * Both flags must be set before the loop so no group refreshes or posts on its own;
     * suppressRefresh is cleared before the single notifyDataChanged, and the event with group id
     * 0 stands for all groups.
     */
    public final void collapseAllGroups() {
        this.updating = true;
        this.suppressRefresh = true;

        for(ListNode group: this.groups) {
            this.collapseGroup(group, true);
        }

        this.suppressRefresh = false;
        this.notifyDataChanged();
        if (this.groupSyncEnabled) {
            this.eventBus.post(new ItemStateEvent(0, false));
        }

        this.updating = false;
    }

    /**
     * Only acts when the node's state is not selectable or the node has children; a selectable
     * leaf is left unchanged and still reports true. It returns false only when the node is
     * already expanded, and it never expands the node's children.
     */
    public final boolean expandGroup(ListNode groupBinder) {

        if (!groupBinder.state.isSelectable() || groupBinder.hasChildren()) {
            if (groupBinder.dirty) {
                return false;
            }

            groupBinder.dirty = true;
            if (!this.suppressRefresh) {
                this.refreshGroup(groupBinder);
            }
            this.settings.setGroupStateSafe(this.getProfileId(), groupBinder.state.group.groupId, true);
            if (this.groupSyncEnabled && !this.updating) {
                this.eventBus.post(new ItemStateEvent(groupBinder.state.group.groupId, true));
            }
        }
        return true;
    }

    /**
     * Expands top-level nodes only, using the same flag order as collapseAllGroups; children keep
     * their own stored state.
     */
    public final void expandAllGroups() {
        this.updating = true;
        this.suppressRefresh = true;

        for(final ListNode group: this.groups) {
            this.expandGroup(group);
        }

        this.suppressRefresh = false;
        this.notifyDataChanged();
        if (this.groupSyncEnabled) {
            this.eventBus.post(new ItemStateEvent(0, true));
        }
        this.updating = false;
    }

    /**
     * Only bound top-level adapters are invalidated; child nodes are not visited.
     */
    public final void resetAllAdapters() {
        for(ListNode group: this.groups) {
            NodeState container = group.state;
            if (container.isBound()) {
                container.getAdapter().invalidateCache();
            }
        }

    }

    /**
     * A groupId of 0 targets every top-level group. A group's own sort mode for the current column
     * count wins unless it is None, in which case the owning controller's sortMode applies. Groups
     * whose AppGroup.expanded flag is set, or whose adapter is null, are skipped.
     */
    public final void applySortMode(int groupId) {
        for(final ListNode group: this.groups) {
            NodeState container = group.state;
            if (container.isBound() && (groupId == 0 || container.group.groupId == groupId)) {
                // container.owner is cast to this class's type, so a NodeState owned by anything
                // else throws ClassCastException here.
                GroupedListController controller = (GroupedListController) container.owner;
                if (container.adapter != null && !container.group.expanded) {
                    SortMode gsm = container.group.getSortModeFor(controller.getColumnCount());
                    ((SortableListAdapter)container.adapter).applySort(gsm == SortMode.None ? controller.sortMode : gsm, controller.ascending);
                    ((ObservableArrayList)((SortableListAdapter)container.adapter).items).onChanged();
                }
            }
        }
    }

    /**
     * indexRef tracks the insertion position in parentBinder's flat children list. Each visited
     * child moves it on by one. A non-matching child with children moves it on by that step before
     * its descendants are visited. Matching groups already present, found by groupId, are left in
     * place.
     */
    public final void insertMatchingChildren(ListNode parentBinder, AppGroup parentGroup, HashSet<Integer> matchingGroupIds, IntHolder2 indexRef) {
        final ArrayList<AppGroup> children = parentGroup.getSortedChildren();
        for(AppGroup item : children) {
            final AppGroup child = item;
            // A matching child is never recursed into, so its own descendants are not visited and
            // the index is not advanced past them.
            if (matchingGroupIds.contains(child.groupId)) {
                final int gid = child.groupId;
                ListNode existingNode = null;
                if (parentBinder.hasChildren()) {
                    for(final ListNode existing : parentBinder.children) {
                        if (existing.state.group.groupId == gid) {
                            existingNode = existing;
                            break;
                        }
                    }
                }

                // Only ids not already present in the parent's children are inserted; an existing
                // match still moves the index on by one below.
                if (existingNode == null) {
                    if (this.showGroupIcon) {
                        child.loadIcon(AppUiUtils.collapseThreshold, AppUiUtils.groupIconColor, null, false);
                    }

                    final NodeState container = new NodeState(this, this.context, child);
                    final int index = (Integer) indexRef.value;
                    final ListNode newNode = new ListNode();
                    newNode.state = container;
                    newNode.locked = true;
                    // Newly inserted nodes always start collapsed.
                    newNode.dirty = false;
                    if (parentBinder.children == null) {
                        parentBinder.children = new ArrayList<>();
                    }

                    parentBinder.children.add(index, newNode);
                    newNode.parent = parentBinder;
                }
            } else if (child.hasChildren()) {
                // Example: index 0 with children A (matching) and B (not matching, with matching
                // child B1): A leaves index at 1, B moves it to 2, B1 is inserted at 2 and moves
                // it to 3. The continue skips the shared increment so B is not counted twice.
                indexRef.value = (Integer) indexRef.value + 1;
                this.insertMatchingChildren(parentBinder, child, matchingGroupIds, indexRef);
                continue;
            }

            indexRef.value = (Integer) indexRef.value + 1;
        }

    }

    public final void notifyDataChanged() {
        // With no observer attached this is a no-op, as is refreshGroup.
        if (this.dataObserver != null) {
            this.dataObserver.onChanged();
        }
    }

    public final void refreshGroup(final ListNode group) {
        if (this.dataObserver != null) {
            GroupedGridView groupedAdapter = (GroupedGridView) this.dataObserver.view;
            // Only a group whose view currently exists is redrawn; otherwise the next data change
            // rebuilds it.
            LinearLayout view = groupedAdapter.getGroupView(group);
            if (view != null) {
                groupedAdapter.updateGroupView(group, view);
            }
        }
    }

    /**
     * Child nodes are reached only through a bound top-level node, and a sub adapter is notified
     * only when the group has items.
     */
    public final void notifyAllViews() {
        this.notifyDataChanged();
        for(final ListNode item : this.groups) {
            NodeState container = item.state;
            if (container.isBound()) {
                container.getAdapter().notifyDataSetChanged();
                if (container.group.hasItems()) {
                    container.getSubAdapter().notifyDataSetChanged();
                }
                if (item.hasChildren()) {
                    for(final ListNode child: item.children) {
                        NodeState cgb = child.state;
                        if (cgb.isBound()) {
                            cgb.getAdapter().notifyDataSetChanged();
                            if (cgb.group.hasItems()) {
                                cgb.getSubAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }

    }

    public final void updateGroupChecked(ListNode group) {
        NodeState binder = group.state;
        binder.refreshState();
        AppGroup gt = binder.group;
        boolean lockState = true;
        // Outside category type 1 and sync mode the locked flag is left as it is. Because
        // findGroup searches only top-level nodes, a child node never finds itself here and always
        // ends up locked.
        if (gt instanceof GroupCategory && ((GroupCategory) gt).groupType == 1 || this.syncWithParent) {
            // a selectable group is unlocked only when its top-level node has no locked child
            if (binder.isSelectable()) {
                final ListNode topLevel = this.findGroup(gt.groupId);
                if (topLevel != null) {
                    boolean hasLocked = false;
                    if (topLevel.children != null) {
                        for(final ListNode child: topLevel.children) {
                            if (child.locked) {
                                hasLocked = true;
                                break;
                            }
                        }
                    }
                    if (!hasLocked) {
                        lockState = false;
                    }
                }
            }
            group.locked = lockState;
        }
    }

    /**
     * Each entry is a group id, and 0 means every top-level group. A nonzero id that matches a
     * top-level group is refreshed there and the group scan stops. Otherwise each top-level
     * group's children are searched for it. notifyAllViews runs at the end, including inside the
     * recursive call.
     */
    public final void applyItemChanges(List<Integer> indexes) {
        ids: for(final int profileId : indexes) {
            for(ListNode group: this.groups) {
                final NodeState container = group.state;
                if (profileId == 0 || container.group.groupId == profileId) {
                    this.updateGroupChecked(group);
                    if (group.hasChildren()) {
                        final List bgroups = container.group.getAllDescendants();

                        // Children are rebound by position, which assumes getAllDescendants
                        // returns groups in the same depth-first order that addChildItems
                        // flattened them; get(i) throws if that list is shorter than the children
                        // list.
                        for(int i=0; i < group.children.size(); i++) {
                            ListNode curNode = group.children.get(i);
                            final AppGroup bgroup = (AppGroup) bgroups.get(i);
                            final NodeState childGroup = curNode.state;
                            childGroup.group = bgroup;
                            childGroup.refreshState();
                            curNode.dirty = this.settings.getGroupState(this.getProfileId(), childGroup.group.groupId).isEnabled();
                            // In sync mode the locked flag is corrected only when it disagrees
                            // with selectability, and the node's parent is then rechecked.
                            if (this.syncWithParent && childGroup.isSelectable() != !curNode.locked) {
                                curNode.locked = !childGroup.isSelectable();
                                this.updateGroupChecked(curNode.parent);
                            }
                        }
                    }

                    if (profileId != 0) {
                        if (container.isBound()) {
                            container.getAdapter().notifyDataSetChanged();
                            if (container.group.hasItems()) {
                                container.getSubAdapter().notifyDataSetChanged();
                            }
                        }

                        this.refreshGroup(group);
                        break;
                    }
                }

                if (profileId != 0 && group.hasChildren()) {
                    for(final ListNode child: group.children) {
                        final NodeState childBinding = child.state;
                        if (childBinding.group.groupId == profileId) {
                            this.updateGroupChecked(child);
                            AppGroup grp = child.state.group;
                            if (grp.hasChildren()) {
                                // climb to the top-level group and refresh it as a whole
                                int rootId = 0;
                                // Example: a child with id 12 whose parent 5 has parentId 0 sets
                                // rootId to 5 and stops, so the whole group 5 is reprocessed.
                                while(grp.parentId != 0) {
                                    rootId = grp.parentId;
                                    grp = grp.getParentGroup();
                                }
                                List<Integer> rootIds = new ArrayList<>();
                                rootIds.add(rootId);
                                // The recursive call refreshes the top-level group; the
                                // remaining ids are then processed.
                                this.applyItemChanges(rootIds);
                                // Skips the rest of this id, including the remaining top-level
                                // groups, and moves on to the next id in the list.
                                continue ids;
                            }

                            if (childBinding.isBound()) {
                                childBinding.getAdapter().notifyDataSetChanged();
                                if (childBinding.group.hasItems()) {
                                    childBinding.getSubAdapter().notifyDataSetChanged();
                                }
                            }

                            this.refreshGroup(child);
                            // The parent is notified only when its id is not itself in the list,
                            // since it is then handled on its own. It is looked up among top-level
                            // nodes first, then among this group's flattened children.
                            int parentId = childBinding.group.parentId;
                            if (!indexes.contains(parentId)) {
                                ListNode parentBinder = this.findGroup(parentId);
                                if (parentBinder == null) {
                                    for(final ListNode sibling : group.children) {
                                        if (sibling.state.group.groupId == parentId) {
                                            parentBinder = sibling;
                                            break;
                                        }
                                    }
                                }

                                parentBinder.state.notifyUpdated();
                                this.notifyDataChanged();
                            }
                            // Stops scanning this group's children; the outer loop continues with
                            // the next top-level group.
                            break;
                        }
                    }
                }
            }
        }

        this.notifyAllViews();
    }

    public final ListNode findGroup(int groupId) {
        // Bounded by getGroupCount, so with a null context nothing is found and null is returned.
        for(int i = 0; i < this.getGroupCount(); i++) {
            final ListNode group = this.groups.get(i);
            if (group.state.group.groupId == groupId) {
                return group;
            }
        }

        return null;
    }

    public final void setItems(ArrayList items) {
        this.groups.clear();
        // A null argument makes the controller fetch its own items through loadItems; groups is
        // emptied before either list is used.
        if (items == null) {
            items = this.loadItems();
        }

        final int profileId = this.getProfileId();

        if (this.showGroupIcon) {
            // Icons are loaded in reverse list order before any node is created.
            for (int i = items.size() - 1; i >= 0; --i) {
                AppGroup icon = (AppGroup) items.get(i);
                icon.loadIcon(AppUiUtils.collapseThreshold, AppUiUtils.groupIconColor, null, true);
            }
        }

        for(final AppGroup item : (ArrayList<AppGroup>) items) {
            final AppGroup group = item;
            final NodeState container = new NodeState(this, this.context, group);
            int groupId = group.groupId;
            LazyFlag selectable;
            boolean checked;
            if (this.expandAll) {
                checked = true;
            } else {
                selectable = this.settings.getGroupState(profileId, groupId);
                checked = selectable.isEnabled();
                // Even a stored expanded state is overridden to collapsed when the
                // collapse-on-start preference of the static preferences object is set; expandAll
                // bypasses both.
                if (checked && ContextHelper.preferences.getBoolean("pref_collapse_groups_on_start", false)) {
                    checked = false;
                }
            }

            if (checked) {
                container.getAdapter();
            }

            final ListNode newNode = new ListNode();
            newNode.state = container;
            newNode.locked = true;
            newNode.dirty = checked;
            this.groups.add(newNode);
            if (this.expandAll) {
                newNode.ready = true;
            }

            // For a group with children this unlock is undone, because addChildItems sets the
            // parent's locked flag back to true. In effect only selectable leaf groups end up
            // unlocked here (category type 1 or sync mode), and the later sync check covers the
            // leaf case again.
            if ((item instanceof GroupCategory && ((GroupCategory) item).groupType == 1 || this.syncWithParent) && container.isSelectable()) {
                newNode.locked = false;
            }
            if (group.hasChildren()) {
                this.addChildItems(group, newNode, profileId, checked);
            }

            if (this.syncWithParent && !group.hasChildren() && newNode.state.isSelectable()) {
                newNode.locked = false;
            }
        }

    }

    /**
     * Created on first call and reused afterwards.
     */
    public final DelegatingHandler getHelper() {
        if (this.helper == null) {
            this.helper = new DelegatingHandler(7, this);
        }

        return this.helper;
    }

    @Override
    public final boolean isAllSelected() {
        // Compares a count summed over bound adapters, children included, with getItemCount, which
        // sums only the top-level states; an empty controller gives 0 == 0 and reports true.
        return this.getSelectedCount() == this.getItemCount();
    }

    @Override
    public final void selectAll() {
        // Unlike clearSelection, this calls getAdapter on every top-level and child node without
        // checking isBound.
        for(ListNode binder : this.groups) {
            binder.state.getAdapter().setAllSelected(true, false);
            if (binder.hasChildren()) {
                for(ListNode child: binder.children) {
                    child.state.getAdapter().setAllSelected(true, false);
                }
            }
        }
        this.notifyAllViews();
    }

    @Override
    public final void invoke() {
        // Without a context there is nothing to reload; otherwise the preferences are re-read
        // before the bound top-level adapters are invoked.
        if (this.context == null) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context.getBaseContext());
        this.groupSyncEnabled = preferences.getBoolean("pref_group_sync", true);
        this.showGroupIcon = preferences.getBoolean("pref_show_group_icon", true);

        for(final ListNode item : this.groups) {
            final NodeState container = item.state;
            if (container.isBound()) {
                container.getAdapter().invoke();
            }
        }

        this.notifyAllViews();
    }

    /**
     * Acts only on a change. Enabling sync sets each top-level node's locked flag to the inverse
     * of its selectability, and disabling relocks them all; child nodes keep their flags.
     */
    public final void setSyncWithParent(boolean sync) {
        if (sync != this.syncWithParent) {
            this.syncWithParent = sync;
            if (this.groups != null) {
                if (sync) {
                    for(ListNode group: this.groups) {
                        group.locked = !group.state.isSelectable();
                    }
                } else {
                    for(ListNode group: this.groups) {
                        group.locked = true;
                    }
                }
            }
        }
    }

    /**
     * A no-op when both values are unchanged. Top-level states always receive the new order, while
     * child states receive it only when bound.
     */
    public final void setSortOrder(SortMode sortMode, boolean ascending) {
        if (this.sortMode != sortMode || this.ascending != ascending) {
            this.sortMode = sortMode;
            this.ascending = ascending;

            for(ListNode group : this.groups) {
                group.state.setSortOrder(this.sortMode, this.ascending);
                if (group.hasChildren()) {
                    for(ListNode childGroup : group.children) {
                        final NodeState container = childGroup.state;
                        if (container.isBound()) {
                            container.setSortOrder(sortMode, ascending);
                        }
                    }
                }
            }

            this.notifyAllViews();
        }
    }

    public final int getGroupCount() {
        // Reports 0 whenever the context is null, even if groups still holds nodes.
        return this.context == null ? 0 : this.groups.size();
    }

    public final ListNode getGroup(int index) {
        return this.groups.get(index);
    }

    @Override
    public final int getItemCount() {
        // Sums only top-level node states; child nodes are not added separately.
        int count = 0;

        for(final ListNode group: this.groups) {
            count += group.state.getItemCount();
        }
        return count;
    }

    @Override
    public final List getAllItems() {
        // Items from the bound top-level adapter come first, then its bound children, with
        // duplicates dropped via a linear contains check. Children of an unbound top-level node
        // are skipped.
        ArrayList items = new ArrayList();

        for(final ListNode group : this.groups) {
            NodeState container = group.state;
            if (container.isBound()) {
                ArrayList pb = (ArrayList) container.getAdapter().items;

                for(final AppItem3 item : (ArrayList<AppItem3>) pb) {
                    if (!items.contains(item)) {
                        items.add(item);
                    }
                }

                if (group.hasChildren()) {
                    for(final ListNode child : group.children) {
                        NodeState cgb = (NodeState) child.state;
                        if (cgb.isBound()) {
                            pb = (ArrayList) cgb.getAdapter().items;
                            for(final AppItem3 item : (ArrayList<AppItem3>) pb) {
                                if (!items.contains(item)) {
                                    items.add(item);
                                }
                            }
                        }
                    }
                }
            }
        }

        return items;
    }

    @Override
    public final Object getFirstItem() {
        // Returns the first item found in depth order: a bound top-level adapter's first item,
        // else the first item of its bound children, else the next group; null if none.
        for(final ListNode group : this.groups) {
            NodeState container = group.state;
            if (container.isBound()) {
                ArrayList pb = (ArrayList) container.getAdapter().items;
                if (pb.size() > 0) {
                    return pb.get(0);
                }

                if (group.hasChildren()) {
                    for(final ListNode child : group.children) {
                        NodeState cgb = (NodeState) child.state;
                        if (cgb.isBound()) {
                            pb = (ArrayList) cgb.getAdapter().items;
                            if (pb.size() > 0) {
                                return pb.get(0);
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public final int getSelectedCount() {
        // Sums each adapter's count without removing duplicates, so an item selected in two
        // adapters counts twice, unlike getSelectedItems.
        int count = 0;

        for(final ListNode group : this.groups) {
            NodeState container = group.state;
            if (container.isBound()) {
                count += container.getAdapter().getSelectedCount();
                if (group.hasChildren()) {
                    for(final ListNode child : group.children) {
                        NodeState cgb = (NodeState) child.state;
                        if (cgb.isBound()) {
                            count += cgb.getAdapter().getSelectedCount();
                        }
                    }
                }
            }
        }

        return count;
    }

    @Override
    public final void clearSelection() {
        // Child adapters are cleared without an isBound check, but only under a bound top-level
        // node.
        for(final ListNode group: this.groups) {
            final NodeState container = group.state;
            if (container.isBound()) {
                container.getAdapter().setAllSelected(false, false);
                if (group.hasChildren()) {
                    for(final ListNode child : group.children) {
                        child.state.getAdapter().setAllSelected(false, false);
                    }
                }
            }
        }
        this.notifyAllViews();
    }

    @Override
    public final List getSelectedItems() {
        // Builds the deduplicated union of selected items in the same order as getAllItems.
        final ArrayList items = new ArrayList();

        for(final ListNode group: this.groups) {
            NodeState container = group.state;
            if (container.isBound()) {
                ArrayList pb = (ArrayList) container.getAdapter().getSelectedList();

                for(final AppItem3 item : (ArrayList<AppItem3>) pb) {
                    if (!items.contains(item)) {
                        items.add(item);
                    }
                }

                if (group.hasChildren()) {
                    for(final ListNode child : group.children) {
                        NodeState cgb = (NodeState) child.state;
                        if (cgb.isBound()) {
                            pb = (ArrayList) cgb.getAdapter().getSelectedList();
                            for(final AppItem3 item : (ArrayList<AppItem3>) pb) {
                                if (!items.contains(item)) {
                                    items.add(item);
                                }
                            }
                        }
                    }
                }
            }
        }

        return items;
    }

    @Override
    public final List getSelectedList() {
        return this.getSelectedItems();
    }

    @Override
    public final Object getFirstSelected() {
        // Builds the full selection list and returns its first element, or null when nothing is
        // selected.
        List items = this.getSelectedItems();
        return items.isEmpty() ? null : items.get(0);
    }
}
