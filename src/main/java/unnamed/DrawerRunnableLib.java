package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The default kind of DrawerRunnable, moved here unchanged (stays out of the build): leaving the
 * search mode of an older navigation controller (searchMode, closeHandler, focusView, hintView,
 * SearchModeRunnable, DrawerController), members that exist nowhere in the current program.
 * Nothing constructs DrawerRunnable with a kind other than 0.
 */
final class DrawerRunnableLib {
    public final int kind = 1;
    public final Object target = null;
    public final boolean flag = false;

    public final void run() {
        Object target = this.target;
        boolean flag = this.flag;

        switch (this.kind) {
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
