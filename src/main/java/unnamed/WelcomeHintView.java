package unnamed;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordatia.common.ui.components.CheckboxWithLink;
import com.tordatia.common.ui.components.TextViewWithLink;

/** The welcome page of the hint popup (popup_hint_welcome): logo, message, terms and statistics options. */
public final class WelcomeHintView extends HintPageView {
    public ScrollView scrollView;
    public LinearLayout content;
    public TextView titleView;
    public TextView messageView;
    public ProgressBar progressBar;
    public LinearLayout infoBlock;
    public LinearLayout termsOfService;
    public CheckBox termsCheckbox;
    public TextViewWithLink termsLabel;
    public CheckboxWithLink sendStat;
    public WelcomeHandler linkHandler;

    public WelcomeHintView(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /** Shows an option with its stored state: the terms checkbox or the statistics checkbox. */
    public void bindOption(View option) {
        AppSettings prefs = com.tordatia.common.base.ContextHelper.preferences;
        if (option instanceof CheckboxWithLink) {
            ((CheckboxWithLink) option).setChecked(prefs.getBoolPref("pref_stat_allow_sent", false));
        } else {
            ((CheckBox) option).setChecked(prefs.getBoolPref("pref_terms_accepted", false));
        }
    }

    /** Lets the content fill the visible height at least, so the info block sits at the bottom. */
    public static void applyLayout(WelcomeHintView view) {
        view.content.setMinimumHeight(view.scrollView.getHeight());
    }

    /** A link of the HTML message; its URL goes to the welcome view's link handler. */
    public static final class CustomSpan extends ClickableUrlSpan {
        public CustomSpan(URLSpan urlSpan) {
            super(urlSpan);
        }

        @Override
        public void onClick(View widget) {
            WelcomeHintView view = (WelcomeHintView) getData();
            if (view != null && view.linkHandler != null) {
                view.linkHandler.handle(getUrlSpan().getURL());
            }
        }
    }
}
