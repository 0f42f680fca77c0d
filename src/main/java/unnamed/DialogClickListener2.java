/*
 * Handles a dialog button click for one of two fragments, chosen by kind, with the payload cast to
 * match. Kind 0 hands the StorageFile payload back through FileChooserFragment.returnResult. Any
 * other kind treats the fragment as a RateDialogFragment and the payload as the Activity to
 * restart.
 */
package unnamed;

import com.tordatia.common.base.ContextHelper;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final androidx.fragment.app.Fragment owner;
    public final Object payload;

    public DialogClickListener2(androidx.fragment.app.Fragment fragment, Object obj, int i) {
        this.kind = i;
        this.owner = fragment;
        this.payload = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object payload = this.payload;
        androidx.fragment.app.Fragment fragment = this.owner;
        switch (kind) {
            case 0:
                ((FileChooserFragment) fragment).returnResult((StorageFile) payload);
                return;
            default:
                RateDialogFragment rateDialogFragment = (RateDialogFragment) fragment;
                Activity activity = (Activity) payload;
                // The flag is committed before the dialog closes and the restart is queued, so it
                // is stored by the time the activity restarts.
                ContextHelper.preferences.putBoolean("opt_rate_dont_show", true);
                ContextHelper.preferences.commit();
                rateDialogFragment.dismiss();
                // Posting to the main looper runs the restart after this click callback has
                // returned, not inside it.
                new Handler(Looper.getMainLooper()).post(new RestartActivityTask(activity, 0));
                SettingsHolder.reset();
                return;
        }
    }
}
