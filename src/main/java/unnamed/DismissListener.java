package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss listener of the app's dialogs; kind picks the branch.
 * 2: ViewHolder (kind 6) of a PopupMenuController shown as a dialog. A dialog closed by an item
 *    click is no longer PopupMenuController.dialog (DispatchRunnable2 16 clears it); one closed
 *    otherwise finishes the host TransparentActivity, is cleared and tells the menu's callback.
 * 3: AppDbDialogUtils.showConfirmDialog: closed without the positive button (which removes this
 *    listener), so the BooleanCallback is told false.
 * 4: AppDbDialogUtils.showHtmlMessageDialog: the DialogCallback, if any, is told.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 2: {
                ViewHolder holder = (ViewHolder) target;
                PopupMenuController controller = (PopupMenuController) holder.owner;
                if (PopupMenuController.dialog == holder) {
                    controller.finishTransparentActivity();
                    PopupMenuController.dialog = null;
                    if (controller.callback != null) {
                        controller.callback.onDismiss();
                    }
                }
                return;
            }
            case 3:
                if (target != null) {
                    ((BooleanCallback) target).onChanged(false);
                }
                return;
            default:
                if (target != null) {
                    ((DialogCallback) target).dismissDialog();
                }
        }
    }
}
