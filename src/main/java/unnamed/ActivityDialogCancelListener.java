/*
 * Base cancel listener for dialogs that makes subclasses supply an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public abstract class ActivityDialogCancelListener implements DialogInterface.OnCancelListener {
    public abstract Activity getActivity();
}
