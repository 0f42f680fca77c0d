package unnamed;

import android.os.Handler;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordatia.common.Config;
import com.tordatia.common.ui.common.CustomViewPager;

import java.util.ArrayList;

/**
 * Navigation controller of a ToolbarActivity: the pager with its pages (tabs), the fragments
 * shown over the pages (items, last on top), dialogs, and the toolbar state that goes with the
 * current one. Built by ToolbarActivity.setupContent.
 */
public final class IconCache2 {
    public ArrayList<Fragment> items;
    public Handler handler;
    public ToolbarActivity activity;
    public FragmentManager fragmentManager;
    public DrawerLayout drawerLayout;
    public int containerId;
    public ActionBarController actionBarController;
    public DrawerManager drawerManager;
    public CustomViewPager pager;
    public TabFragmentPagerAdapter pagerAdapter;
    public View contentView;
    public final TabList tabs = new TabList();
    public boolean smoothScroll = !Config.mDisabledAnimation;

    /** The fragment shown over the pages, or null while the pages are in front. */
    public final Fragment getState() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /** The fragment in front: the top one shown over the pages, else the current page. */
    public final Fragment getCurrentFragment() {
        Fragment top = getState();
        if (top != null) {
            return top;
        }
        return pagerAdapter != null ? pagerAdapter.currentFragment : null;
    }

    @SuppressWarnings("unchecked")
    public final <T extends Fragment> T findFragment(String tag) {
        return (T) fragmentManager.findFragmentByTag(tag);
    }

    public final void selectTab(int position) {
        if (pager != null) {
            pager.setCurrentItem(position, false);
        }
        tabs.select(position);
    }

    /** Shows fragment over the pages, in the main container. */
    public final void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
        takeFragment(fragment);
        // The toolbar is set up for the new fragment once its view exists
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Takes a fragment of the main container as the top one over the pages: it gets the toolbar
     * and the pages are hidden (a new one from showFragment, or one Android restored after
     * recreate()).
     */
    public final void takeFragment(Fragment fragment) {
        if (fragment instanceof PanelBase) {
            ((PanelBase) fragment).actionBar = actionBarController;
        } else if (fragment instanceof BaseFragment2) {
            ((BaseFragment2) fragment).actionBar = actionBarController;
        }
        items.add(fragment);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public final void showDialog(DialogFragment dialog, String tag) {
        dialog.show(fragmentManager, tag);
    }

    /**
     * Back key and back arrow: the front fragment may handle it; otherwise selection mode ends,
     * or the top fragment is removed. Returns false when there was nothing to go back from.
     */
    public final boolean back() {
        Fragment top = getState();
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return true;
        }
        if (top instanceof BaseFragment2 && ((BaseFragment2) top).onBackPressed()) {
            return true;
        }
        if (actionBarController.handleBack(true)) {
            return true;
        }
        if (top == null) {
            return false;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(top);
        transaction.commitAllowingStateLoss();
        items.remove(items.size() - 1);
        if (items.isEmpty() && contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        refresh();
        return true;
    }

    /**
     * Sets the toolbar for the fragment in front: navigation icon, title and actions, and marks the
     * current page in the drawer.
     */
    public final void refresh() {
        ActionBarController bar = actionBarController;
        Fragment top = getState();
        if (top != null) {
            if (!top.isAdded()) {
                return; // not in place yet: showFragment's own refresh follows once it is
            }
            bar.updateNavigation(2, true, false);
            if (top instanceof BaseFragment) {
                bar.setItems(null, false);
                ((BaseFragment) top).attachToolbar(bar);
            } else if (top instanceof BaseFragment2) {
                bar.setItems(null, false);
                ((BaseFragment2) top).attachToolbar(bar);
            } else if (top instanceof PanelBase) {
                bar.setItems(((PanelBase) top).getToolbarItems(), false);
            }
            return;
        }
        if (!bar.active) {
            bar.updateNavigation(drawerManager != null ? 1 : 0, true, false);
        }
        int selected = tabs.selectedIndex;
        if (selected >= 0 && selected < tabs.size()) {
            bar.setTitle(tabs.get(selected).titleRes);
            if (drawerManager != null) {
                drawerManager.selectItem(selected);
            }
        }
        Fragment page = getCurrentFragment();
        if (page instanceof PanelBase) {
            PanelBase panel = (PanelBase) page;
            panel.actionBar = bar;
            bar.setItems(panel.getToolbarItems(), false);
        }
    }
}
