/*
 * Shows a cancellable dialog that lists the groups and sends the chosen one back to the target
 * held in pendingResult. The adapter reports a tap through onResult, which writes the group into
 * the target selected by pendingResult.kind, clears pendingResult and dismisses. If the dialog
 * closes while pendingResult is still set, so no group was chosen, onDismiss finishes the target's
 * activity instead. When pendingResult is null, both callbacks do nothing beyond the dismissal.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.widgets.WidgetConfigViewActivity;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;

public class GroupChooserDialogFragment extends androidx.fragment.app.DialogFragment implements ResultListener3 {
    public GroupAdapter adapter;
    public DelegatingHandler pendingResult;

    public GroupChooserDialogFragment() {
    }

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(this.getActivity());
        AppCompatTextView titleView = AppDbDialogUtils.createTitleViewFromResource(this.getActivity(), com.tordatia.appmanager.free.R.string.choose_group);
        builder.setCustomTitle(titleView);
        ListView listView = new ListView(this.getActivity());
        // -1 is MATCH_PARENT for both width and height; the margins are set later on this same
        // params object after it is attached.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        listView.setLayoutParams(layoutParams);
        listView.setScrollBarFadeDuration(0);
        int margin = (int)this.getResources().getDimension(com.tordatia.appmanager.free.R.dimen.Popup_Border);
        layoutParams.setMargins(margin, 0, margin, margin);
        listView.setSelector(android.R.color.transparent);
        ContextHelper.instance.application.initNow();
        ArrayList groups = GroupManager.getInstance().getFlatList(false);
        GroupAdapter groupAdapter = new GroupAdapter(this.getActivity(), groups);
        this.adapter = groupAdapter;
        // Taps on a list item come back to this fragment's onResult.
        groupAdapter.clickListener = this;
        listView.setAdapter(this.adapter);
        this.adapter.applyDividerStyle(listView);
        builder.setView(listView);
        this.setCancelable(true);
        // Retaining the instance keeps adapter and pendingResult across configuration changes.
        this.setRetainInstance(true);
        return builder.create();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DelegatingHandler pending = this.pendingResult;
        if (pending != null) {
            // Kind 17 has its target cast to GroupSettingsFragment; every other kind is cast to
            // WidgetConfigViewActivity.
            switch(pending.kind) {
                case 17:
                    androidx.fragment.app.Fragment fragment = (GroupSettingsFragment)pending.target;
                    // The host is left open when it is ActivityMain; any other host activity is
                    // finished.
                    if (fragment.getActivity() != null && !(fragment.getActivity() instanceof ActivityMain)) {
                        fragment.getActivity().finish();
                    }
                    break;
                default:
                    ((WidgetConfigViewActivity)pending.target).finish();
            }
        }

    }

    @Override
    public final void onResult(AppGroup group) {
        DelegatingHandler pending = this.pendingResult;
        if (pending != null) {
            switch(pending.kind) {
                case 17:
                    GroupSettingsFragment fragment = (GroupSettingsFragment)pending.target;
                    fragment.group = group;
                    fragment.groupId = group.groupId;
                    fragment.bindGroup();
                    fragment.updatePreview();
                    break;
                default:
                    WidgetConfigViewActivity activity = (WidgetConfigViewActivity)pending.target;
                    activity.selectedGroup = group;
                    activity.selectedGroupId = group.groupId;
                    activity.applySelection();
            }

            // Cleared before dismiss so that onDismiss sees null and does not finish the host
            // after a successful choice.
            this.pendingResult = null;
        }

        this.dismiss();
    }
}
