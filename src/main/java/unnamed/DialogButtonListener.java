package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button handler. Kind 0: WidgetSettingsDialog "Buy now"; kind 1: WidgetSettingsDialog OK,
 * which saves the form and marks the dialog changed.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                WidgetSettingsDialog settingsDialog = (WidgetSettingsDialog) target;
                AppDbDialogUtils.showBuyNowDialog((ToolbarActivity) settingsDialog.getActivity(), "Select view");
                return;
            }
            case 1: {
                WidgetSettingsDialog settingsDialog = (WidgetSettingsDialog) target;
                settingsDialog.settingsAdapter.save();
                settingsDialog.changed = true;
                return;
            }
            case 2: {
                // GroupPickerDialogFragment OK: checked groups, and third-state groups not unticked.
                GroupPickerDialogFragment picker = (GroupPickerDialogFragment) target;
                GroupAdapter adapter = picker.adapter;
                java.util.ArrayList groupIds = new java.util.ArrayList();
                if (adapter.selectedItems != null) {
                    for (Object group : adapter.selectedItems) {
                        groupIds.add(((AppGroup) group).groupId);
                    }
                }
                java.util.ArrayList extras = new java.util.ArrayList();
                if (adapter.selectedItems2 != null) {
                    for (Object group : adapter.selectedItems2) {
                        if (!adapter.excludedItems.contains(group) && !groupIds.contains(((AppGroup) group).groupId)) {
                            extras.add(((AppGroup) group).groupId);
                        }
                    }
                }
                if (picker.listener != null) {
                    picker.listener.onGroupsChosen(groupIds, extras);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown DialogButtonListener kind " + kind);
        }
    }
}
