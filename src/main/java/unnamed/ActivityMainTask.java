/*
 * Runnable that runs one of three actions on an ActivityMain, chosen by the code given at
 * construction. Code 0 finishes the activity when connected and then calls LicenseManager.verify,
 * 1 calls updateUi, and any other value performs an ActionItem with id 29.
 */
package unnamed;

import com.tordatia.appmanager.gui.ActivityMain;

public final class ActivityMainTask implements Runnable {
    public final ActivityMain activity;
    public final int action;
    public ActivityMainTask(ActivityMain activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.action;
        ActivityMain activity = this.activity;
        switch (i) {
            default:
                // A new item is built on each run, enabled, visible, unchecked and not checkable,
                // so performAction always sees id 29 in the same state.
                ActionItem action = new ActionItem();
                action.enabled = true;
                action.checked = false;
                action.visible = true;
                action.checkable = false;
                action.id = 29;
                activity.performAction(action);
                break;
            case 1:
                activity.updateUi();
                break;
            case 0:
                String tag = ActivityMain.TAG;
                // finish runs only when isConnected returns true, while LicenseManager.verify runs
                // in both cases.
                if (ConnectivityUtils.isConnected()) {
                    activity.finish();
                }
                LicenseManager.verify();
                break;
        }
    }
}
