package unnamed;

import android.content.DialogInterface;

/**
 * Back key on a PopupMenuController shown as a dialog (ViewHolder kind 6): inside a submenu the
 * menu pushed on menuStack when the submenu opened is shown again; at the top level the dialog
 * just closes (DismissListener 2 does the rest).
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ViewHolder holder;

    public CancelListener(ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        PopupMenuController controller = (PopupMenuController) holder.owner;
        if (controller.menuStack != null && !controller.menuStack.isEmpty()) {
            controller.menu = (TabList) controller.menuStack.pop();
            controller.showPopup();
        }
    }
}
