package unnamed;

import android.os.Bundle;

/** Told how a ConfirmDialogFragment ended: its arguments (with "hide_checked") and the answer. */
public interface DialogResultListener {
    void onDialogResult(Bundle args, boolean positive);
}
