/*
 * Shows an update prompt: onCreateDialog inflates a layout, fills in a message, a version line
 * from the stored new version name and a release-notes link, then builds a non-cancelable dialog
 * with update and cancel buttons. If any of the three text views is missing, it reports that
 * view's ID and returns null; it also returns null when there is no activity. onStart themes the
 * dialog and bolds its positive button, and onDestroyView clears the dismiss listener on a
 * retained instance.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;

public class UpdateDialogFragment extends androidx.fragment.app.DialogFragment
{
    /**
     * Read in onCreateDialog for the stored new version name.
     */
    public AppHelper2 prefs = com.tordatia.common.base.ContextHelper.preferences;

    @Override
    public final void onDestroyView()
    {
        // A retained instance's dialog outlives the view; clearing its dismiss listener keeps the
        // view teardown from reporting a dismissal to the fragment.
        if (getDialog() != null && getRetainInstance())
        {
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        AppDbDialogUtils.applyDialogTheme(getActivity(), getDialog());
        androidx.appcompat.app.AlertDialog dlg = (androidx.appcompat.app.AlertDialog) getDialog();
        // getDialog is null when onCreateDialog returned null, hence the check.
        if(dlg != null)
        {
            // -1 is the positive button
            TextView btn1 = dlg.getButton(-1);
            if(btn1 != null)
                btn1.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        if(activity == null)
			return null;

        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_check_for_update, null, false);
        // Tracks the view being looked up, so the report names the first one missing; for example,
        // tvMessage found but tvReleaseNotes absent reports tvReleaseNotes.
        int missingId = R.id.tvMessage;
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
        if(tvMessage != null)
        {
            missingId = R.id.tvReleaseNotes;
            TextView tvReleaseNotes = (TextView) dialogView.findViewById(R.id.tvReleaseNotes);
            if(tvReleaseNotes != null)
            {
                missingId = R.id.tvVersion;
                TextView tvVersion = (TextView) dialogView.findViewById(R.id.tvVersion);
                if(tvVersion != null)
                {
                    // Makes the link set below respond to taps.
                    tvReleaseNotes.setMovementMethod(LinkMovementMethod.getInstance());

                    DialogBuilder dialog = new DialogBuilder(getActivity());
                    dialog.setView(dialogView);

                    tvMessage.setText(getString(R.string.checkup_message));
                    // Shows the version label, a space, then the stored version name, with ""
                    // passed as the default when none is stored.
                    tvVersion.setText(getString(R.string.version) + " " + prefs.getStringPref("opt_server_new_version_name",""));
                    tvReleaseNotes.setText(Html.fromHtml("<a href=\"" + Config.releaseNotesPage() + "\">" + getString(R.string.release_notes) + "</a>"));

                    dialog.setCustomTitle(AppDbDialogUtils.createTitleViewFromResource(getActivity(), R.string.update));
                    dialog.setIcon(Config.mAppIconId);
                    // The built dialog is marked not cancelable, leaving its two buttons as the
                    // way to close it.
                    dialog.setCancelable(false);

                    dialog.setPositiveButton(R.string.update, new UpdateButtonListener(this, activity));

                    dialog.setNegativeButton(R.string.cancel, new DialogClickHandler(1, this));

                    return dialog.create();
                }
            }
        }
        // Reached only when a lookup failed; the resource name of missingId is reported and no
        // dialog is shown.
        ErrorReporter.report("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
        return null;
    }
}
