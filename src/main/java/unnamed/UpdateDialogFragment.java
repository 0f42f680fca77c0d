package unnamed;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;

/**
 * Dialog offering an app update. It shows the stored new version name and a link to the release
 * notes page.
 */
public class UpdateDialogFragment extends androidx.fragment.app.m
{
    public AppHelper2 prefs;

    @Override
    public final void L()
    {
        if (this.w0_2 != null && y())
        {
            this.w0_2.setOnDismissListener(null);
        }
        super.L();
    }

    @Override
    public final void R()
    {
        super.R();
        AppDbDialogUtils.applyDialogTheme(r(), this.w0_2);
        androidx.appcompat.app.f dlg = (androidx.appcompat.app.f) this.w0_2;
        if(dlg != null)
        {
            // -1 is the positive button
            TextView btn1 = dlg.e(-1);
            if(btn1 != null)
                btn1.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public final Dialog e0()
    {
        androidx.appcompat.app.i activity = r();
        // With no host activity there is nothing to inflate into, so no dialog is built.
        if(activity == null)
			return null;

        LinearLayout dialogView = (LinearLayout) u().inflate(R.layout.dialog_check_for_update, null, false);
        // Holds the ID of the view being looked up, so the error report below names the first view
        // that was not found.
        int missingId = R.id.tvMessage;
        TextView tvMessage = (TextView) androidx.datastore.preferences.protobuf.w0.o(dialogView, R.id.tvMessage);
        if(tvMessage != null)
        {
            missingId = R.id.tvReleaseNotes;
            TextView tvReleaseNotes = (TextView) androidx.datastore.preferences.protobuf.w0.o(dialogView, R.id.tvReleaseNotes);
            if(tvReleaseNotes != null)
            {
                missingId = R.id.tvVersion;
                TextView tvVersion = (TextView) androidx.datastore.preferences.protobuf.w0.o(dialogView, R.id.tvVersion);
                if(tvVersion != null)
                {
                    // Without a link movement method, the anchor built below is styled as a link
                    // but does not respond to taps.
                    tvReleaseNotes.setMovementMethod(LinkMovementMethod.getInstance());

                    DialogBuilder dialog = new DialogBuilder(r());
                    androidx.appcompat.app.c mDialogBuilderParams = (androidx.appcompat.app.c) dialog.params;
                    mDialogBuilderParams.r = dialogView;

                    tvMessage.setText(z(R.string.checkup_message));
                    // If the preference is missing, the label ends in the version string plus a
                    // trailing space.
                    tvVersion.setText(z(R.string.version) + " " + prefs.getStringPref("opt_server_new_version_name",""));
                    tvReleaseNotes.setText(Html.fromHtml("<a href=\"" + Config.PRODUCT_RELEASE_NOTES_PAGE + "\">" + z(R.string.release_notes) + "</a>"));

                    mDialogBuilderParams.f = AppDbDialogUtils.createTitleViewFromResource(r(), R.string.update);
                    mDialogBuilderParams.c = Config.mAppIconId;
                    mDialogBuilderParams.n = false;

                    dialog.setPositiveButton(R.string.update, new UpdateButtonListener(this, activity));

                    dialog.setNegativeButton(R.string.cancel, new DialogButtonListener(1, this));

                    return dialog.create();
                }
            }
        }
        // Reached only when one of the three views is absent. The fragment then returns a null
        // dialog.
        ErrorReporter.report("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
        return null;
    }
}
