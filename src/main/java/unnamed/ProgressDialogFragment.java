/*
 * Shows a progress dialog whose title and optional Hide and Cancel buttons come from the fragment
 * arguments "title", "hide" and "cancel". onCreateDialog inflates the progress layout and checks
 * that each required child view exists. It then keeps the current-item text, progress text and
 * progress bar in fields for other code to update. onSaveInstanceState also stores the arguments
 * under "args", and onStart reapplies the app's dialog theme and turns off dismissal by an outside
 * touch each time the fragment starts.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordatia.appmanager.free.R;

public class ProgressDialogFragment extends androidx.fragment.app.DialogFragment {
    public UninstallManager listener;
    public TextView currentText;
    public TextView progressText;
    public ProgressBar progressBar;

    public ProgressDialogFragment() {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("args", getArguments());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getDialog returns null if no dialog has been created, so theming is skipped then.
        final Dialog dialog = (androidx.appcompat.app.AlertDialog) getDialog();
        if (dialog != null) {
            AppDbDialogUtils.applyDialogTheme(getActivity(), dialog);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogBuilder builder = new DialogBuilder(getActivity());
        final AppCompatTextView titleView = AppDbDialogUtils.createTitleView(getActivity(), getArguments().getString("title"));
        builder.setCustomTitle(titleView);
        final View layout = getLayoutInflater().inflate(R.layout.dialog_progress, null, false);
        // Tracks which required child view is being looked up, for the error message
        int missingId = R.id.current;
        TextView current = (TextView) layout.findViewById(R.id.current);
        if (current != null) {
            missingId = R.id.dialogRoot;
            if ((LinearLayout) layout.findViewById(R.id.dialogRoot) != null) {
                missingId = R.id.progressBar;
                ProgressBar bar = (ProgressBar) layout.findViewById(R.id.progressBar);
                if (bar != null) {
                    missingId = R.id.progressText;
                    TextView progress = (TextView) layout.findViewById(R.id.progressText);
                    if (progress != null) {
                        // The layout root is cast to ScrollView, which throws ClassCastException
                        // if the layout's root is some other view.
                        final ScrollView content = (ScrollView) layout;
                        currentText = current;
                        progressText = progress;
                        progressBar = bar;

                        builder.setView(content);
                        // Cancelable ends up true only when a Hide or Cancel button is added.
                        builder.setCancelable(false);
                        if (getArguments().getBoolean("hide")) {
                            builder.setNeutralButton(R.string.hide, new DialogClickListener3(this, 0));
                            builder.setCancelable(true);
                        }
                        if (getArguments().getBoolean("cancel")) {
                            builder.setNegativeButton(R.string.cancel, new DialogClickListener3(this, 1));
                            builder.setCancelable(true);
                        }

                        return builder.create();
                    }
                }
            }
        }
        // missingId names the first view that was not found; for example, a layout without
        // progressBar gives a message naming progressBar. The null return below is reached only if
        // this call returns.
        MultiTypeHandler.throwNullPointer(
                "Missing required view with ID: ".concat(layout.getResources().getResourceName(missingId)));
        return null;
    }
}
