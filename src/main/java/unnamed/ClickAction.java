/*
 * Click listener whose behavior is picked by the action code passed to its constructor: code 0
 * calls ResultUtils.handle(), and every other code ignores the click.
 */
package unnamed;

import android.view.View;

public final class ClickAction implements View.OnClickListener {
    public final int action;
    
    public ClickAction(int act) {
        this.action = act;
    }
    
    private final void unusedClick(View v2) {
    }
    
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ResultUtils.handle();
                break;
            default:
                break;
        }
    }
}
