/*
 * Shows a cancellable dialog listing groups built from the integer list passed under
 * "exclude_def_group", with one row per group. Each row keeps its source link item. When the
 * adapter reports a click through onResult, the link's id is appended to the properties dialog
 * held by the listener, its link view is added and its OK button is refreshed. The listener is
 * then cleared and the dialog dismisses itself. If there is no listener, a click only dismisses
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupExclusionDialogFragment extends androidx.fragment.app.DialogFragment implements ResultListener3 {
    public GroupAdapter exclusionAdapter;
    public DelegatingHandler listener;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(getActivity());
        AppCompatTextView view = AppDbDialogUtils.createTitleViewFromResource(getActivity(), R.string.choose_group);
        builder.setCustomTitle(view);
        ListView listView = new ListView(getActivity());
        // Both -1 values are MATCH_PARENT, and the margins set below put the Popup_Border
        // dimension on the left, right and bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        listView.setLayoutParams(layoutParams);
        listView.setScrollBarFadeDuration(0);
        int i = (int) getResources().getDimension(R.dimen.Popup_Border);
        layoutParams.setMargins(i, 0, i, i);
        listView.setSelector(android.R.color.transparent);
        // The arguments bundle must be present, or getArguments() returns null and this line
        // fails.
        List linkItems = AdapterListener.buildGroups(null, getArguments().getIntegerArrayList("exclude_def_group"));
        ArrayList rows = new ArrayList();
        Iterator iter = linkItems.iterator();
        while (iter.hasNext()) {
            LinkItem linkItem = (LinkItem) iter.next();
            GroupRow row = new GroupRow(null, linkItem.id, linkItem.title, linkItem.icon, null, 0);
            // Kept on the row so onResult can recover the link from the clicked row.
            row.linkItem = linkItem;
            rows.add(row);
        }
        GroupAdapter adapter = new GroupAdapter(getActivity(), rows);
        this.exclusionAdapter = adapter;
        // Row clicks come back to this fragment's onResult.
        adapter.clickListener = this;
        listView.setAdapter(adapter);
        this.exclusionAdapter.applyDividerStyle(listView);
        builder.setView(listView);
        setCancelable(true);
        // A retained instance keeps the adapter and listener fields across configuration changes.
        setRetainInstance(true);
        return builder.create();
    }

    @Override
    public final void onResult(AppGroup group) {
        DelegatingHandler handler = this.listener;
        if (handler != null) {
            // The cast holds because every row given to the adapter above is a GroupRow.
            LinkItem link = ((GroupRow) group).linkItem;
            GroupPropertiesDialogFragment gpdf = (GroupPropertiesDialogFragment) handler.target;
            // The target's list of link ids is created on the first addition.
            if (gpdf.groupLinks == null) {
                gpdf.groupLinks = new ArrayList();
            }
            gpdf.groupLinks.add(link.id);
            gpdf.addLinkView(link);
            gpdf.updateOkButton();
            // Cleared so a second click cannot add another link to the same target.
            this.listener = null;
        }
        dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        DelegatingHandler handler = this.listener;
        if (handler != null) {
            handler.getClass();
        }
    }
}
