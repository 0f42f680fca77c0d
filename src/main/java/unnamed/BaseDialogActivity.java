package unnamed;

import android.widget.LinearLayout;

/**
 * An activity whose content is shown in an ActivityDialogFragment: the fragment builds the dialog
 * around the root layout the activity creates, lets the activity prepare the builder, tells it
 * when the dialog is shown, and finishes it when the dialog is dismissed.
 */
public abstract class BaseDialogActivity extends ToolbarActivity {

    public abstract LinearLayout createRootLayout();

    /** Fills the freshly created root layout before the dialog is built around it. */
    public abstract void setContentLayout(LinearLayout rootLayout);

    public abstract void onPrepare(DialogBuilder builder);

    public abstract void onDialogShown(androidx.appcompat.app.AlertDialog dialog);
}
