/*
 * Shows a dialog listing app groups in a checkable list for the user to pick from. newInstance
 * stores checked ids, excluded ids and a limit in the fragment arguments. onCreateDialog builds
 * the list and reads those arguments back to mark matching groups on the adapter and set its
 * limit. It also wires the OK button to DialogButtonListener. onStart applies the app's dialog
 * theme once the dialog exists.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

public class GroupPickerDialogFragment extends androidx.fragment.app.DialogFragment {

    public GroupAdapter adapter;
    public Refreshable2 listener;

    public static GroupPickerDialogFragment newInstance(ArrayList checkedIds, ArrayList excludedIds) {
        GroupPickerDialogFragment dialog = new GroupPickerDialogFragment();
        Bundle bundle = new Bundle();
        // Null id lists are left out of the bundle. Non-null ones are put as new ArrayLists, so
        // later changes to the caller's lists do not reach the arguments.
        if (checkedIds != null)
            bundle.putIntegerArrayList("checked", new ArrayList<>(checkedIds));
        if (excludedIds != null)
            bundle.putIntegerArrayList("excluded", new ArrayList<>(excludedIds));

        // The limit of 5 is read back as "sglim" in onCreateDialog and becomes the adapter's
        // checkedLimit.
        bundle.putInt("sglim", 5);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null)
            AppDbDialogUtils.applyDialogTheme(getActivity(), dialog);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(this.getActivity());
        AppCompatTextView title = AppDbDialogUtils.createTitleViewFromResource(this.getActivity(), com.tordatia.appmanager.free.R.string.choose_group);

        builder.setCustomTitle(title);

        ListView listView = new ListView(this.getActivity());
        LinearLayout.LayoutParams listLayout = new LinearLayout.LayoutParams(-1, -1);
        listView.setLayoutParams(listLayout);
        listView.setScrollBarFadeDuration(0);
        final int border = (int) this.getResources().getDimension(com.tordatia.appmanager.free.R.dimen.Popup_Border);
        // Margins of the Popup_Border size go on the left, right and bottom, with none on top
        // under the title.
        listLayout.setMargins(border, 0, border, border);
        listView.setSelector(android.R.color.transparent);

        Bundle args = this.getArguments();
        // newInstance never writes "show_sg", so for its arguments this stays false and
        // getFlatList receives true.
        boolean showSg = false;
        if (args != null)
            showSg = args.getBoolean("show_sg", false);
        ArrayList list = GroupManager.getInstance().getFlatList(!showSg);

        listView.setAdapter(adapter = new GroupAdapter(this.getActivity(), list));
        BaseListAdapter selectableAdapter = adapter;
        selectableAdapter.checkable = true;
        if (selectableAdapter.itemMenu == null) {
            selectableAdapter.selectedItems = new ArrayList<>();
        }
        this.adapter.applyDividerStyle(listView);

        if (args != null) {
            ArrayList<Integer> list2 = args.getIntegerArrayList("checked");
            if (list2 != null) {
                BaseListAdapter checkedAdapter = adapter;
                ArrayList selectedItems = new ArrayList<>();
                // Each checked id selects the first adapter item with that groupId. An id with no
                // match is skipped, and a repeated id adds the same group twice.
                for (int id : list2) {
                    for (Object item : checkedAdapter.items) {
                        AppGroup child = (AppGroup) item;
                        if (child.groupId == id) {
                            selectedItems.add(child);
                            break;
                        }
                    }
                }
                checkedAdapter.selectedItems = selectedItems;
            }

            ArrayList<Integer> list3 = args.getIntegerArrayList("excluded");
            if (list3 != null) {
                GroupAdapter groupAdapter = adapter;
                groupAdapter.selectedItems2 = new ArrayList<>();
                groupAdapter.excludedItems = new ArrayList<>();

                // Excluded ids are matched the same way, first match per id, into selectedItems2.
                for (int id : list3) {
                    for (Object item : groupAdapter.items) {
                        AppGroup child = (AppGroup) item;
                        if (child.groupId == id) {
                            groupAdapter.selectedItems2.add(child);
                            break;
                        }
                    }
                }
            }

            // A missing or zero limit leaves the adapter's checkedLimit unchanged; arguments from
            // newInstance give 5.
            int checkable = args.getInt("sglim", 0);
            if (checkable > 0)
                adapter.checkedLimit = checkable;
        }
        builder.setView(listView);

        setCancelable(true);
        // Retaining the instance keeps the adapter and listener fields across configuration
        // changes.
        setRetainInstance(true);
        builder.setNegativeButton(com.tordatia.appmanager.free.R.string.cancel, null);
        // The OK click goes to DialogButtonListener with this fragment and code 2.
        builder.setPositiveButton(android.R.string.ok, new DialogButtonListener(this, 2));
        return builder.create();
    }

}
