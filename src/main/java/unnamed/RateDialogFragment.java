/*
 * Builds and styles a rate-the-app dialog with three buttons that cannot be cancelled.
 * onCreateDialog inflates the custom layout, fills the message with the app name and a tinted
 * thumbs-up icon, wires the rate, later and no-thanks listeners, and records the time shown in
 * preferences before returning the dialog. onStart restyles the buttons of the dialog after
 * super.onStart and turns off closing by an outside touch.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

public class RateDialogFragment extends androidx.fragment.app.DialogFragment {
    public AppHelper2 imageLoader;

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        // When getRetainInstance() holds, the dismiss listener is cleared first so destroying the view does not
        // fire it.
        if (dialog != null && getRetainInstance()) {
            dialog.setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The theme is applied before the buttons are looked up and restyled.
        AppDbDialogUtils.applyDialogTheme(getActivity(), getDialog());
        androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) getDialog();
        if (alertDialog != null) {
            alertDialog.setCanceledOnTouchOutside(false);
            // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. Typeface style 1 is
            // bold.
            TextView positiveButton = alertDialog.getButton(-1);
            if (positiveButton != null) {
                positiveButton.setTypeface(null, 1);
            }
            TextView negativeButton = alertDialog.getButton(-2);
            if (negativeButton != null) {
                // The negative button uses the secondary text color and keeps its own letter
                // casing.
                negativeButton.setTextColor(ThemeAttrs.resolveColor(com.tordatia.appmanager.free.R.attr.text_secondary_color));
                negativeButton.setAllCaps(false);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        String appName = getString(Config.mAppNameId);
        View inflate = getLayoutInflater().inflate(com.tordatia.appmanager.free.R.layout.dialog_rate, null, false);
        LinearLayout layout = (LinearLayout) inflate;

        TextView textView = (TextView) inflate.findViewById(
                com.tordatia.appmanager.free.R.id.tvMessage);
        // A missing message view is reported through MultiTypeHandler with the view's resource
        // name, and no dialog is built.
        if (textView == null) {
            MultiTypeHandler.throwNullPointer("Missing required view with ID: "
                    .concat(inflate.getResources().getResourceName(com.tordatia.appmanager.free.R.id.tvMessage)));
            return null;
        }
        DialogBuilder alertDialogBuilder = new DialogBuilder(getActivity());
        alertDialogBuilder.setView(layout);

        alertDialogBuilder.setCustomTitle(AppDbDialogUtils.createTitleViewFromResource(getActivity(), com.tordatia.appmanager.free.R.string.rate_us));

        // Every newline in the formatted message is doubled, so "A\nB" becomes "A\n\nB" and a
        // blank line separates the paragraphs.
        textView.setText(getResources().getString(com.tordatia.appmanager.free.R.string.rate_app_message, appName).replace("\n", "\n\n"));

        // The icon is drawn at twice the theme icon size and tinted with the accent color.
        int iconSize = 2 * ThemeAttrs.resolveDimension(com.tordatia.appmanager.free.R.attr.icon_size);
        int tintColor = ThemeAttrs.resolveColor(com.tordatia.appmanager.free.R.attr.colorAccent);
        final DeferredImageDrawable icon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/common_icon_set/thumbs-up.svg", iconSize, tintColor, false, null, 0, null, false, false);

        textView.setCompoundDrawablePadding(AppUiUtils2.dpToPx(20.0F));
        // Puts the icon in the top slot, above the message text.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null);
        // With setCancelable(false) here and setCanceledOnTouchOutside(false) in onStart, only the
        // buttons close the dialog.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(com.tordatia.appmanager.free.R.string.rate_now, new DialogClickListener2(this, activity, 1));
        // Later and no-thanks share one listener class, told apart by the second argument, 0 or 1.
        RateDialogButtonListener laterClick = new RateDialogButtonListener(this, 0);
        CharSequence laterText = alertDialogBuilder.getContext().getText(com.tordatia.appmanager.free.R.string.later);
        alertDialogBuilder.setNeutralButton(laterText, laterClick);

        RateDialogButtonListener noThanksClick = new RateDialogButtonListener(this, 1);
        String noThanksText = getString(com.tordatia.appmanager.free.R.string.no_thanks);
        alertDialogBuilder.setNegativeButton(noThanksText, noThanksClick);

        // The time shown is stored when the dialog is built, not when the user answers, and it is
        // committed immediately.
        long currentTime = System.currentTimeMillis();
        AppSettings prefs = ContextHelper.preferences;
        prefs.putLongPref("opt_rate_last_shown", currentTime);

        AppSettings prefs2 = ContextHelper.preferences;
        prefs2.commit();

        return alertDialogBuilder.create();
    }
}
