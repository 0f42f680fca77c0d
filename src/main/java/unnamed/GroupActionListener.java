/*
 * Handles clicks in the group properties dialog, with the action code choosing one of three jobs:
 * opening a group exclusion picker, saving the edited group, or removing one link row. Every
 * branch reads and changes state held by the shared GroupPropertiesDialogFragment, such as its
 * groupLinks list, linksLayout, group, name editor and sorting view.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

public final class GroupActionListener implements View.OnClickListener {
    public final int action;
    public final GroupPropertiesDialogFragment fragment;

    public GroupActionListener(GroupPropertiesDialogFragment groupPropertiesDialogFragment, int action) {
        this.action = action;
        this.fragment = groupPropertiesDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        GroupPropertiesDialogFragment groupPropertiesDialogFragment = this.fragment;
        // Action 0 opens the picker, 1 saves, and any other value treats the clicked view as the
        // remove control of a link row.
        switch (action) {
            case 0:
                GroupExclusionDialogFragment groupExclusionDialogFragment = new GroupExclusionDialogFragment();
                Bundle bundle = new Bundle();
                // The picker receives the current groupLinks list under the exclude_def_group key.
                bundle.putIntegerArrayList("exclude_def_group", groupPropertiesDialogFragment.groupLinks);
                groupExclusionDialogFragment.setArguments(bundle);
                // The picker's result is routed back through a DelegatingHandler created with code
                // 14 and this fragment.
                groupExclusionDialogFragment.listener = new DelegatingHandler(14, groupPropertiesDialogFragment);
                groupExclusionDialogFragment.show(groupPropertiesDialogFragment.getParentFragmentManager(), "select_group");
                return;
            case 1:
                try {
                    String str;
                    // The name is the typed text if it is non-empty, otherwise the selected link's
                    // title if any links exist; with neither, the click returns without saving and
                    // the dialog stays open.
                    if (groupPropertiesDialogFragment.nameEdit.getText() != null && groupPropertiesDialogFragment.nameEdit.getText().length() > 0) {
                        str = groupPropertiesDialogFragment.nameEdit.getText().toString();
                    } else if (groupPropertiesDialogFragment.groupLinks != null && groupPropertiesDialogFragment.groupLinks.size() != 0) {
                        str = groupPropertiesDialogFragment.selectedLink.title;
                    } else {
                        return;
                    }
                    // If rename throws DuplicatedGroup, the catch below skips the row update, the
                    // sort change and the dismiss, and shows an error dialog instead.
                    groupPropertiesDialogFragment.group.rename(str);
                    AppGroup appGroup = groupPropertiesDialogFragment.group;
                    // The group now refers to the same list object as the fragment, so later edits
                    // to groupLinks also show in shortcutIds.
                    appGroup.shortcutIds = groupPropertiesDialogFragment.groupLinks;
                    GroupManager.getInstance().updateGroupRow(appGroup.groupId, appGroup.labelResName, appGroup.name,
                            appGroup.iconPath, appGroup.parentId, null, appGroup.joinShortcutIds());
                    // Map the selected sorting position to a sort mode
                    int sortPosition = groupPropertiesDialogFragment.sortingView.selectedIndex;
                    SortMode sortMode;
                    // Positions 2 to 5 map to real modes, for example position 3 gives ByUsage; 0,
                    // 1 or any other value falls back to None.
                    if (sortPosition == 2) {
                        sortMode = SortMode.ByLabel;
                    } else if (sortPosition == 3) {
                        sortMode = SortMode.ByUsage;
                    } else if (sortPosition == 4) {
                        sortMode = SortMode.ByInstallDate;
                    } else if (sortPosition == 5) {
                        sortMode = SortMode.Manual;
                    } else {
                        sortMode = SortMode.None;
                    }
                    // The change event is posted only when setSortMode returns true.
                    if (groupPropertiesDialogFragment.group.setSortMode(sortMode)) {
                        ContextHelper.eventBus.post(new GroupSortModeChangedEvent(groupPropertiesDialogFragment.group.groupId));
                    }
                    groupPropertiesDialogFragment.dismiss();
                    return;
                } catch (AppGroup.DuplicatedGroup e) {
                    ConfirmDialogFragment2.newInstance(0, 0, 0, groupPropertiesDialogFragment.activity.getString(R.string.error), groupPropertiesDialogFragment.activity.getString(R.string.error_duplicated_group)).show(groupPropertiesDialogFragment.getParentFragmentManager(), "error");
                    return;
                }
            default:
                // The remove control's tag must be the row's LinkItem, and its parent is the whole
                // row layout that gets removed.
                LinkItem linkItem = (LinkItem) view.getTag();
                LinearLayout linearLayout = (LinearLayout) view.getParent();
                // Boxing the id makes this remove the matching value from the list, not the
                // element at that index.
                groupPropertiesDialogFragment.groupLinks.remove(Integer.valueOf(linkItem.id));
                groupPropertiesDialogFragment.linksLayout.removeView(linearLayout);
                // After a removal, the first remaining row gets a zero top margin so the list does
                // not start with a gap.
                if (groupPropertiesDialogFragment.linksLayout.getChildCount() > 0) {
                    ((LinearLayout.LayoutParams) groupPropertiesDialogFragment.linksLayout.getChildAt(0).getLayoutParams()).topMargin = 0;
                }
                // The OK button state is refreshed because the link list has changed.
                groupPropertiesDialogFragment.updateOkButton();
                return;
        }
    }
}
