/*
 * Backs a view pager with a list of FragmentEntry items, creating each page's fragment by class
 * name and keeping it in its entry from instantiateItem until destroyItem. The constructor
 * installs this object as both the pager's adapter and its page-change listener. After each
 * finishUpdate and on every page selection, syncSelectedFragment takes the fragment at the pager's
 * current item, marks it as the current page and every other live fragment as not. When a tab
 * controller is present, it then selects the matching tab, refreshes it and tells the main
 * activity.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.ui.common.CustomViewPager;

import java.util.ArrayList;

public final class TabFragmentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener
{
    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final ToolbarActivity host;
    /**
     * Page i of the pager is items.get(i), and getCount is its size.
     */
    public final ArrayList<FragmentEntry> items = new ArrayList<>();
    public final IconCache2 tabController;
    public PausableBase currentFragment;
    /**
     * Position and fragment of the last sync; -1 and null before the first one, so the first sync
     * always runs.
     */
    public int currentPosition = -1;
    public final ViewPager viewPager;
    public volatile boolean pendingUpdate = false;

    public TabFragmentPagerAdapter(final ToolbarActivity host, final CustomViewPager viewPager, final IconCache2 tabController)
    {
        super(host.getSupportFragmentManager());
        this.fragmentManager = host.getSupportFragmentManager();
        this.host = host;
        this.tabController = tabController;
        this.viewPager = viewPager;
        viewPager.setAdapter(this);

        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        // Removed in its own transaction; commitAllowingStateLoss does not throw when the activity
        // has already saved its state.
        final PausableBase fragment = items.get(position).fragment;

        final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();

        items.get(position).fragment.onEnter();
        // Clearing the entry makes syncSelectedFragment skip this page until it is instantiated
        // again.
        items.get(position).fragment = null;

        super.destroyItem(container, position, object);
    }

    @Override
    public final void finishUpdate(final ViewGroup container)
    {
        // The pages' views are made by the commit in super.finishUpdate, before the toolbar asks
        // the selected page for its actions.
        super.finishUpdate(container);
        syncSelectedFragment();
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int position)
    {
        // Fragment.instantiate builds the page from the entry's class name, so each page type
        // needs a public no-argument constructor.
        final String fragment = items.get(position).type.getName();
        final androidx.fragment.app.Fragment result = androidx.fragment.app.Fragment.instantiate(host, fragment);

        return result;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(final int position)
    {
        syncSelectedFragment();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position)
    {
        // The cast requires every page type to extend PausableBase; super can hand back a fragment
        // it already holds instead of calling getItem.
        final PausableBase fragment = (PausableBase) super.instantiateItem(container, position);

        items.get(position).fragment = fragment;
        if (tabController != null) {
            // Without a tab controller the fragment's actionBar is left as it was.
            fragment.actionBar = tabController.actionBarController;
        }

        return fragment;
    }

    public final void syncSelectedFragment()
    {
        // Skipped when a fragment is already current and the pager has not moved, so repeated
        // finishUpdate calls on one page do no work; for example, with currentPosition 2 and the
        // pager moving to 3, the sync runs again.
        if( currentFragment == null || currentPosition != viewPager.getCurrentItem() )
        {
            currentPosition = viewPager.getCurrentItem();

            // Guards against an empty list, a position of -1, or a page whose fragment is not
            // attached yet; in those cases only currentPosition changes.
            if( currentPosition >= 0 && currentPosition < items.size() && items.get(currentPosition).fragment != null )
            {
                currentFragment = items.get(currentPosition).fragment;

                for( FragmentEntry tabItem : items )
                {
                    if( tabItem.fragment != null )
                    {
                        // Only the selected fragment gets setCurrentPage(true). All others get false.
                        tabItem.fragment.setCurrentPage( currentFragment == tabItem.fragment );
                    }
                }

                if( tabController != null )
                {
                    // The cast below throws unless the controller's activity is an ActivityMain.
                    tabController.tabs.select( currentPosition );
                    tabController.refresh();
                    ((ActivityMain) tabController.activity).onTabSelected( true );
                }
            }
        }
    }
}
