package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.tordatia.appmanager.free.R;

/**
 * Small handlers by kind: 15 the link handler of the welcome hint (target the HintController),
 * 18 the window insets of the hint popup (target the HintPopup), 2 the size callback of a
 * ListenerNotifyTask (target the task).
 */
public final class ClickHandler implements WelcomeHandler, OnApplyWindowInsetsListener, SizeCallback {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 15: "policy" opens the privacy policy, "stat" explains the usage statistics. */
    @Override
    public void handle(String link) {
        HintController controller = (HintController) target;
        if ("stat".equals(link)) {
            AppDbDialogUtils.showHtmlMessageDialog(controller.activity, controller.activity.getString(R.string.usage_stat),
                    controller.activity.getString(R.string.preferences_send_stat_info), null);
        } else {
            controller.activity.pagerController.showFragment(new PrivacyPolicyFragment(), null);
            controller.scheduleRefresh();
        }
    }

    /** Kind 18: the popup's controls stay clear of the system bars. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        HintPopup popup = (HintPopup) target;
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        popup.controlContainer.setPadding(bars.left, 0, bars.right, bars.bottom);
        popup.topView.setPadding(bars.left, bars.top, bars.right, 0);
        return insets;
    }

    /** Kind 2: a changed size redraws the task's list on the main thread. */
    @Override
    public void onSizeUpdated() {
        new Handler(Looper.getMainLooper()).post(new UiUpdateRunnable(3, target));
    }
}
