/*
 * Builds a confirmation dialog whose title, message and button labels are carried in the
 * fragment's argument Bundle. The factories fill the Bundle, and onCreateDialog reads it back,
 * inflates the message layout and wires each present button to a ConfirmDialogListener tagged with
 * that button's index. The same Bundle carries an optional hide-checkbox state back to
 * dismissListener on cancel.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.common.base.ContextHelper;

public class ConfirmDialogFragment extends BaseDialogFragment {
    public TaskDispatcher host;
    public DialogResultListener dismissListener;
    public CheckBox hideCheckBox;

    /**
     * Resolves all three resource ids through the application context and always uses the cancel
     * string as the negative label, so there is no neutral button.
     */
    public static ConfirmDialogFragment createFromResources(int title_res, int msg_res, int pos_text_res) {
        Context context = ContextHelper.getAppContext();
        return ConfirmDialogFragment.createFromStrings(context.getString(title_res), context.getString(msg_res),
                context.getString(pos_text_res), context.getString(com.tordatia.appmanager.free.R.string.cancel));
    }

    /**
     * Only these four keys are written; a caller must add buttonNeutral or hide_mode to the
     * arguments to get a neutral button or the checkbox.
     */
    public static ConfirmDialogFragment createFromStrings(String title, String msg, String pos_text, String neg_text) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", msg);
        args.putString("buttonPos", pos_text);
        args.putString("buttonNeg", neg_text);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseBundle args = this.getArguments();
        String title = args.getString("title");
        String msg = args.getString("message");
        String pos_text = args.getString("buttonPos");
        String neut_text = args.getString("buttonNeutral");
        String neg_text = args.getString("buttonNeg");
        AppHelper2 inflatedView = AppHelper2.inflateDialogMessage(this.getLayoutInflater());
        DialogBuilder builder = new DialogBuilder(this.requireContext());
        builder.setView((LinearLayout) inflatedView.primary);
        builder.setCustomTitle(AppDbDialogUtils.createTitleView(this.requireContext(), title));
        ((TextView) inflatedView.tertiary).setText(msg);
        // hideCheckBox is set only in hide mode, which is why saveHideState skips the write when
        // it is null.
        if (this.getArguments().getBoolean("hide_mode", false)) {
            hideCheckBox = (CheckBox) inflatedView.secondary;
            hideCheckBox.setVisibility(View.VISIBLE);
        }
        // A null positive label falls back to the platform OK string, so a positive button is
        // always added; negative and neutral buttons appear only for non-null labels.
        if (pos_text == null) pos_text = getString(android.R.string.ok);
        builder.setPositiveButton(pos_text, new ConfirmDialogListener(this, 0));
        setCancelable(true);
        if (neg_text != null) {
            ConfirmDialogListener listener = new ConfirmDialogListener(this, 1);
            builder.setNegativeButton(neg_text, listener);
        }
        if (neut_text != null) {
            ConfirmDialogListener listener = new ConfirmDialogListener(this, 2);
            builder.setNeutralButton(neut_text, listener);
        }
        return builder.create();
    }

    public final void saveHideState() {
        if (hideCheckBox != null) {
            // Written into the arguments Bundle itself, the same object onCancel passes to
            // dismissListener, so the listener reads the choice under hide_checked.
            getArguments().putBoolean("hide_checked", hideCheckBox.isChecked());
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (dismissListener != null) {
            saveHideState();
            dismissListener.onDialogResult(getArguments(), false);
            // After this, a later cancel does nothing until a new listener is set.
            dismissListener = null;
        }
    }
}
