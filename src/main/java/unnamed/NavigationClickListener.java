package unnamed;

import android.view.View;

/**
 * Kind 0 is the toolbar's navigation icon, kind 1 the title. Both go back when something is shown
 * over the pages (or selection mode is on); otherwise they open or close the drawer. Only the icon
 * scrolls the drawer back to its top when opening.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final IconCache2 controller;
    public final int kind;

    public NavigationClickListener(IconCache2 controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        IconCache2 controller = this.controller;
        if (controller.getState() != null || controller.actionBarController.active) {
            controller.back();
            return;
        }
        DrawerManager drawerManager = controller.drawerManager;
        if (drawerManager != null) {
            drawerManager.toggleDrawer(kind == 0);
        }
    }
}
