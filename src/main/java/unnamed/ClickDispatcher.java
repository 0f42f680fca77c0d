/*
 * Forwards view clicks to the owning ClickTarget's performAction method.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener
{
    public final int mode;
    public final ClickTarget owner;

    public ClickDispatcher(ClickTarget owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 and every other mode value both call performAction, so the mode never changes
        // what a click does.
        switch (this.mode) {
            default:
                this.owner.performAction();
                return;
            case 0:
                this.owner.performAction();
                return;
        }
    }
}
