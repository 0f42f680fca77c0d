package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The program's alert-dialog builder: AppCompat's, themed by the host's alertDialogTheme.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
