package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordatia.common.ui.notifications.hint.HintBackgroundView;

/** The hint popup window (popup_hint): content page, main button and three sub buttons. */
public final class HintPopup {
    public HintController hintController;
    public Activity activity;
    public GroupActionHandler binding;
    public RelativeLayout rootView;
    public LinearLayout topView;
    public HintBackgroundView backgroundView;
    public int iconSize;
    public int iconColor;
    public LinearLayout contentContainer;
    public ActionClickListener clickListener;
    public RelativeLayout controlContainer;
    public ImageButton mainButton;
    public LinearLayout firstButton;
    public LinearLayout secondButton;
    public LinearLayout thirdButton;
    public TextView firstButtonTitle;
    public TextView secondButtonTitle;
    public TextView thirdButtonTitle;
    public ImageView firstButtonIcon;
    public ImageView secondButtonIcon;
    public ImageView thirdButtonIcon;
    public PopupWindow popupWindow;
    public boolean transitionsApplied;
    public HintPageView currentView;

    /** Marks the main button as the way on (selected) while a resumed tutorial continues. */
    public void updateMainButton(boolean resume) {
        mainButton.setSelected(resume);
    }

    /**
     * Closes the popup and records this version as shown, so the hints do not come back until a
     * newer version.
     */
    public void dismiss() {
        if (currentView != null) {
            currentView.release();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        int versionCode;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        HintController controller = hintController;
        if (controller != null) {
            if (versionCode != 0) {
                controller.prefs.putInt(versionCode, "pref_hint_showed_version");
                controller.prefs.apply();
            }
            HintController.currentStep = 0;
            if (controller.popup == this) {
                controller.popup = null;
            }
        }
    }
}
