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

/**
 * Progress dialog with current-item text, progress text and a bar. The Hide and Cancel buttons
 * appear only when the arguments ask for them.
 */
public class ProgressDialogFragment extends androidx.fragment.app.m {
    public UninstallManager listener;
    public TextView currentText;
    public TextView progressText;
    public ProgressBar progressBar;

    public ProgressDialogFragment() {
    }

    @Override
    public final void Q(Bundle outState) {
        super.Q(outState);
        // Keeps the argument bundle in the saved state under "args".
        outState.putBundle("args", v);
    }

    @Override
    public final void R() {
        super.R();
        final Dialog dialog = (androidx.appcompat.app.f) this.w0_2;
        if (dialog != null) {
            AppDbDialogUtils.applyDialogTheme(r(), dialog);
            // A touch outside the dialog does not close it.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Builds the dialog from the "title", "hide" and "cancel" arguments. All four child views are
     * required, and a missing one is reported by the ID of the first view not found.
     */
    @Override
    public final Dialog e0() {
        final DialogBuilder builder = new DialogBuilder(r());
        final AppCompatTextView titleView = AppDbDialogUtils.createTitleView(r(), v.getString("title"));
        androidx.appcompat.app.c params = (androidx.appcompat.app.c) builder.params;
        params.f = titleView;
        final View layout = u().inflate(R.layout.dialog_progress, null, false);
        // Tracks which required child view is being looked up, for the error message
        int missingId = R.id.current;
        TextView current = (TextView) androidx.datastore.preferences.protobuf.w0.o(layout, R.id.current);
        if (current != null) {
            missingId = R.id.dialogRoot;
            if ((LinearLayout) androidx.datastore.preferences.protobuf.w0.o(layout, R.id.dialogRoot) != null) {
                missingId = R.id.progressBar;
                ProgressBar bar = (ProgressBar) androidx.datastore.preferences.protobuf.w0.o(layout,
                        R.id.progressBar);
                if (bar != null) {
                    missingId = R.id.progressText;
                    TextView progress = (TextView) androidx.datastore.preferences.protobuf.w0.o(layout,
                            R.id.progressText);
                    if (progress != null) {
                        final ScrollView content = (ScrollView) layout;
                        currentText = current;
                        progressText = progress;
                        progressBar = bar;

                        params.r = content;
                        // params.n ends up true only when a Hide or Cancel button is added.
                        params.n = false;
                        if (v.getBoolean("hide")) {
                            builder.setNeutralButton(R.string.hide, new DialogClickListener3(this, 0));
                            params.n = true;
                        }
                        if (v.getBoolean("cancel")) {
                            builder.setNegativeButton(R.string.cancel, new DialogClickListener3(this, 1));
                            params.n = true;
                        }

                        return builder.create();
                    }
                }
            }
        }
        MultiTypeHandler.throwNullPointer(
                "Missing required view with ID: ".concat(layout.getResources().getResourceName(missingId)));
        // Reached only if throwNullPointer returns.
        return null;
    }
}
