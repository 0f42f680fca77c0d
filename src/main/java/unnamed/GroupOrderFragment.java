/*
 * Lets the user reorder groups in a drag-sort list. onCreateView loads the sorted children of the
 * group named by the "parent_group" argument or, when that argument is 0 or absent, the visible
 * top-level groups. onPause writes the list order back and announces the change.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.DragSortListView.DragSortListView;

import java.util.ArrayList;

public class GroupOrderFragment extends BaseFragment {
	public ArrayList groups;
	public GroupAdapter adapter;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ToastUtils binding = ToastUtils.inflate(inflater, container, R.layout.fragment_drag_list);
		LinearLayout rootLayout = (LinearLayout) binding.root;

		int parentId = getArguments() != null ? getArguments().getInt("parent_group", 0) : 0;
		if (parentId != 0) {
			AppGroup groupParent = GroupManager.getInstance().getGroup(parentId);
			// Copied into a new ArrayList, which the adapter and onPause then share.
			groups = new ArrayList(groupParent.getSortedChildren());
		} else {
			groups = GroupManager.getInstance().getVisibleGroups(true, false);
		}

		adapter = new GroupAdapter(getActivity(), groups);
		adapter.selectable = true;
		DragSortListView list = (DragSortListView) binding.list;
		list.dropListener = new ItemRef(this, 1);
		list.setAdapter(adapter);
		adapter.applyDividerStyle(list);
		return rootLayout;
	}

	@Override
	public final void onPause() {
		// The argument is read the same way as in onCreateView, so the order is saved to the same
		// place it was loaded from; the save runs on every pause, whether or not anything was
		// dragged.
		int parentId = getArguments() != null ? getArguments().getInt("parent_group", 0) : 0;
		if (parentId != 0) {
			AppGroup groupParent = GroupManager.getInstance().getGroup(parentId);
			GroupManager.getInstance().reorderChildren(groupParent, groups);
			// Child reorders are announced by group id, while top-level reorders post a
			// GroupsChangedEvent on the event bus.
			AppManagerHelper.postGroupId(parentId);
		} else {
			GroupManager.getInstance().reorderGroups(groups);
			ContextHelper.eventBus.post(new GroupsChangedEvent());
		}

		super.onPause();
	}

	@Override
	public final void attachToolbar(ActionBarController actionBarController) {
		actionBarController.setTitle(getString(R.string.groups_reorder));
	}
}
