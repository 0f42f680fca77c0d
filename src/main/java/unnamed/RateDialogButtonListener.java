package unnamed;

import android.content.DialogInterface;

import com.tordatia.common.base.ContextHelper;

/**
 * The rate dialog's "Later" (0) and "No thanks" (1). Later only closes the dialog (the show time
 * was stored when it was built); No thanks stops the dialog for good (opt_rate_dont_show).
 */
public final class RateDialogButtonListener implements DialogInterface.OnClickListener {
    public final RateDialogFragment fragment;
    public final int kind;

    public RateDialogButtonListener(RateDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            ContextHelper.preferences.putBooleanPref("opt_rate_dont_show", true);
            ContextHelper.preferences.commit();
        }
        dialog.dismiss();
    }
}
