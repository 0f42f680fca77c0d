/*
 * Click listener for a welcome hint: action 0 sends "policy" to the hint view's link handler, and
 * any other action sends "stat".
 */
package unnamed;

import android.view.View;

public final class TrackingClickListener implements View.OnClickListener {
    public final int action;
    public final WelcomeHintView hintView;

    public TrackingClickListener(WelcomeHintView welcomeHintView, int i) {
        this.action = i;
        this.hintView = welcomeHintView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The handler is read at click time, so a handler set after this listener was made is
        // still used, and a null handler makes the click do nothing.
        switch (this.action) {
            case 0:
                WelcomeHintView welcomeHintView = this.hintView;
                WelcomeHandler welcomeHandler = welcomeHintView.linkHandler;
                if (welcomeHandler != null) {
                    welcomeHandler.handle("policy");
                    return;
                }
                return;
            default:
                WelcomeHintView welcomeHintView2 = this.hintView;
                WelcomeHandler welcomeHandler2 = welcomeHintView2.linkHandler;
                if (welcomeHandler2 != null) {
                    welcomeHandler2.handle("stat");
                    return;
                }
                return;
        }
    }
}
