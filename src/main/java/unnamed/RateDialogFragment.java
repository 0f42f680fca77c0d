package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

/**
 * Rate dialog with three buttons; building it records the show time in preferences.
 */
public class RateDialogFragment extends androidx.fragment.app.m {
    public AppHelper2 imageLoader;

    @Override
    public final void L() {
        Dialog dialog = w0_2;
        // When y() holds, the dismiss listener is cleared first so destroying the view does not
        // fire it.
        if (dialog != null && y()) {
            dialog.setOnDismissListener(null);
        }
        super.L();
    }

    @Override
    public final void R() {
        super.R();
        AppDbDialogUtils.applyDialogTheme(r(), this.w0_2);
        androidx.appcompat.app.f alertDialog = (androidx.appcompat.app.f) this.w0_2;
        alertDialog.setCanceledOnTouchOutside(false);
        if (alertDialog != null) {
            // Button -1 is the positive one, shown bold; -2 is the negative one, in the secondary
            // text color and not uppercased.
            TextView positiveButton = alertDialog.e(-1);
            if (positiveButton != null) {
                positiveButton.setTypeface(null, 1);
            }
            TextView negativeButton = alertDialog.e(-2);
            if (negativeButton != null) {
                negativeButton.setTextColor(ThemeAttrs.getColor(com.tordatia.appmanager.free.R.attr.text_secondary_color));
                negativeButton.setAllCaps(false);
            }
        }
    }

    @Override
    public final Dialog e0() {
        androidx.appcompat.app.i activity = r();
        String appName = z(Config.mAppNameId);
        View inflate = u().inflate(com.tordatia.appmanager.free.R.layout.dialog_rate, null, false);
        LinearLayout layout = (LinearLayout) inflate;

        // Without the message view the dialog cannot be built, so it fails here.
        TextView textView = (TextView) androidx.datastore.preferences.protobuf.w0.o(inflate,
                com.tordatia.appmanager.free.R.id.tvMessage);
        if (textView == null) {
            NullErrors.raise("Missing required view with ID: "
                    .concat(inflate.getResources().getResourceName(com.tordatia.appmanager.free.R.id.tvMessage)));
            return null;
        }
        DialogBuilder alertDialogBuilder = new DialogBuilder(r());
        androidx.appcompat.app.c params = (androidx.appcompat.app.c) alertDialogBuilder.params;
        params.r = layout;

        params.f = AppDbDialogUtils.createTitleViewFromResource(r(), com.tordatia.appmanager.free.R.string.rate_us);

        // Each line break is doubled to leave a blank line between paragraphs.
        textView.setText(x().getString(com.tordatia.appmanager.free.R.string.rate_app_message, appName).replace("\n", "\n\n"));

        // Icon at twice the theme icon size, tinted with the accent color and drawn above the
        // message.
        int iconSize = 2 * ThemeAttrs.getDimension(com.tordatia.appmanager.free.R.attr.icon_size);
        int tintColor = ThemeAttrs.getColor(com.tordatia.appmanager.free.R.attr.colorAccent);
        final DeferredImageDrawable icon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/common_icon_set/thumbs-up.svg", iconSize, tintColor, false, null, 0, null, false, false);

        textView.setCompoundDrawablePadding(AppUiUtils2.dpToPx(20.0F));
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null);
        params.n = false;

        alertDialogBuilder.setPositiveButton(com.tordatia.appmanager.free.R.string.rate_now, new DialogClickListener2(this, activity, 1));
        // Later and No thanks share one listener class, told apart by 0 and 1.
        RateDialogButtonListener laterClick = new RateDialogButtonListener(this, 0);
        CharSequence laterText = params.a.getText(com.tordatia.appmanager.free.R.string.later);
        params.l = laterText;
        params.m = laterClick;

        RateDialogButtonListener noThanksClick = new RateDialogButtonListener(this, 1);
        String noThanksText = z(com.tordatia.appmanager.free.R.string.no_thanks);
        params.j = noThanksText;
        params.k = noThanksClick;

        // The show time is stored and committed right away, every time the dialog is built.
        long currentTime = System.currentTimeMillis();
        SharedPrefsHelper prefs = ContextHelper.prefs;
        prefs.putLong("opt_rate_last_shown", currentTime);

        SharedPrefsHelper prefs2 = ContextHelper.prefs;
        prefs2.commit();

        return alertDialogBuilder.create();
    }
}
