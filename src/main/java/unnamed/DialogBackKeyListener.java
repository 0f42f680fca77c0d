/*
 * Handles the back key on a popup menu dialog, stepping back through a stack of earlier menus
 * before closing the popup altogether.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.AbstractCollection;

public final class DialogBackKeyListener
        implements android.content.DialogInterface.OnKeyListener
{
    public final ViewHolder holder;

    public DialogBackKeyListener(ViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keycode, KeyEvent key)
    {
        // In Android, keycode 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only a completed,
        // non-cancelled back press is handled. Every other key returns false and passes through.
        if(keycode == 4 && key.getAction() == 1 && !key.isCanceled())
        {
            PopupMenuController controller = (PopupMenuController)holder.owner;
            AbstractCollection history = controller.menuStack;
            if(history != null && history.size() > 0)
            {
                controller.menu = (TabList)controller.menuStack.pop();
                // The dialog shown before showPopup is captured first and dismissed only
                // afterwards, so the restored menu is opened before the old window closes.
                ViewHolder shown = PopupMenuController.dialog;
                controller.showPopup();
                if(shown != null)
                {
                    androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog)shown.primary;
                    if(alertDialog != null)
                    {
                        alertDialog.dismiss();
                        return true;
                    }
                }
            } else
            if(PopupMenuController.dialog != null)
            {
                // With no history left, finishTransparentActivity runs, the dialog is dismissed,
                // the static reference is cleared and any callback is told through onDismiss.
                controller.finishTransparentActivity();
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog)PopupMenuController.dialog.primary;
                if(alertDialog != null)
                    alertDialog.dismiss();
                PopupMenuController.dialog = null;
                if(controller.callback != null)
                    controller.callback.onDismiss();
            }
            return true;
        } else
        {
            return false;
        }
    }
}
