/*
 * Runs one of three layout fixes when a global layout happens, chosen by kind: kinds 0 and 1 apply
 * WelcomeHintView's layout (1 then posts a DispatchRunnable on the view), and every other kind
 * resizes a HintPopup's window. Each branch removes the listener, so it fires once per
 * registration.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tordatia.common.base.RuntimeData;

public final class GlobalLayoutAction implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public GlobalLayoutAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object tar2 = this.target;
        switch (kind) {
            case 0: {
                WelcomeHintView tar = (WelcomeHintView) tar2;
                // The listener is removed before applyLayout, so a layout pass caused by
                // applyLayout does not call it again.
                tar.infoBlock.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                WelcomeHintView.applyLayout(tar);
                return;
            }
            case 1: {
                WelcomeHintView tar = (WelcomeHintView) tar2;
                View target =  tar.infoBlock;
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                WelcomeHintView.applyLayout(tar);
                target.post(new DispatchRunnable(14, this));
                return;
            }
            default: {
                HintPopup tar = (HintPopup) tar2;

                int targetHeight = tar.rootView.getHeight();
                Rect rect = new Rect();
                Activity activity = tar.activity;
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                final Integer newHeight;
                // Caps the popup at screen height when the root is taller than the screen and the
                // visible frame is shorter. Example: root 2000, screen 1920, frame 1800 gives
                // 1920.
                if (targetHeight > RuntimeData.mScreenHeight && RuntimeData.mScreenHeight > rect.height()) {
                    newHeight = RuntimeData.mScreenHeight;
                } else if (targetHeight > rect.height() && rect.height() > RuntimeData.mScreenHeight) {
                    newHeight = targetHeight;
                } else {
                    newHeight = null;
                }

                // The popup is dismissed and shown again at (0, 0) on the decor view so that the
                // new height takes effect.
                if (newHeight != null) {
                    tar.popupWindow.dismiss();
                    tar.popupWindow.setHeight(newHeight);
                    tar.popupWindow.showAtLocation(activity.getWindow().getDecorView(), 0, 0,
                                                  0);
                }
                tar.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
