package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Kind 0 shows the filter popup; any other kind takes the adapter out of search mode. flag is
 * passed to both.
 */
public final class DrawerRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DrawerRunnable(Object target, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public final void run() {
        Object target = this.target;
        boolean flag = this.flag;

        switch (this.kind) {
            case 0: {
                AbstractAppListFragment fragment = (AbstractAppListFragment) target;
                FilterPopup popup = fragment.filterPopup;
                if (popup != null) {
                    ActionBarController bar = fragment.actionBar;
                    // flag picks the anchor: the search field when true, otherwise the anchor
                    // view.
                    if (flag) {
                        popup.showAt(bar.searchField);
                    } else {
                        popup.showAt(bar.anchorView);
                    }
                }
                return;
            }
            default: {
                IconCache2 manager = (IconCache2) target;
                // All of this is skipped when searchMode is null.
                if (manager.searchMode != null) {
                    DrawerController drawerState = manager.drawerState;
                    drawerState.isDisabled = false;
                    DrawerLayout drawer = drawerState.drawerLayout;
                    drawer.n(0, 3);
                    drawer.n(0, 5);
                    ActionBarController bar = manager.actionBar;
                    bar.setMode(1, manager.closeHandler, flag);
                    manager.updateMenu();
                    manager.rootView.post(new SearchModeRunnable(manager, 2));
                    bar.setCustomView(null);
                    bar.refresh();
                    bar.setHomeEnabled(true);
                    View view = manager.focusView;
                    if (view != null) {
                        // Focus moves to focusView before the keyboard is hidden from its window.
                        // The hint is shown only when focusView exists.
                        view.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) manager.context.getSystemService("input_method");
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        View hint = manager.hintView;
                        if (hint != null) {
                            hint.setVisibility(0);
                        }
                    }

                    SettingsHolder.commit();
                }

                return;
            }
        }
    }
}
