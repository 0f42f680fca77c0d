package unnamed;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.ui.common.CustomViewPager;

import java.util.ArrayList;

/**
 * Builds one fragment per entry in items and tracks which fragment is selected.
 */
public final class TabFragmentPagerAdapter extends androidx.fragment.app.i0 implements androidx.viewpager.widget.d
{
    public final androidx.fragment.app.f0 fragmentManager;
    public final ToolbarActivity host;
    public final ArrayList<FragmentEntry> items = new ArrayList<>();
    public final IconCache2 tabController;
    public PausableBase currentFragment;
    public int currentPosition = -1;
    public final ViewPager viewPager;
    public volatile boolean pendingUpdate = false;

    public TabFragmentPagerAdapter(final ToolbarActivity host, final CustomViewPager viewPager, final IconCache2 tabController)
    {
        super(host.r());
        this.fragmentManager = host.r();
        this.host = host;
        this.tabController = tabController;
        this.viewPager = viewPager;
        viewPager.u(this);

        viewPager.g0_2 = this;
    }

    @Override
    public final void a(final ViewGroup container, final int position, final Object object)
    {
        // The fragment is read before its slot is cleared. After that, syncSelectedFragment and
        // its loop skip this entry until it is created again.
        final PausableBase fragment = items.get(position).fragment;

        final androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
        transaction.g(fragment);
        transaction.d(true);

        // onEnter runs before the reference is dropped.
        items.get(position).fragment.onEnter();
        items.get(position).fragment = null;

        super.a(container, position, object);
    }

    @Override
    public final void b(final ViewGroup container)
    {
        syncSelectedFragment();
        super.b(container);
    }

    @Override
    public final int c()
    {
        return items.size();
    }

    @Override
    public final void d(int state)
    {
    }

    @Override
    public final androidx.fragment.app.q e(int position)
    {
        // Creates a new instance from the entry type's class name on each call.
        final String fragment = items.get(position).type.getName();
        final androidx.fragment.app.q result = androidx.fragment.app.q.C(host, fragment);

        return result;
    }

    @Override
    public final void p(float positionOffset, int position, int positionOffsetPixels)
    {
    }

    @Override
    public final void f(final int position)
    {
        syncSelectedFragment();
    }

    @Override
    public final Object h(final ViewPager container, final int position)
    {
        final PausableBase fragment = (PausableBase) super.h(container, position);

        // Storing the fragment lets syncSelectedFragment find it later. The cast fails if it is
        // not a PausableBase.
        items.get(position).fragment = fragment;

        return fragment;
    }

    public final void syncSelectedFragment()
    {
        // Does nothing while a fragment is selected and the pager position is unchanged.
        if( currentFragment == null || currentPosition != viewPager.u )
        {
            // Updated even when the check below fails.
            currentPosition = viewPager.u;

            if( currentPosition >= 0 && currentPosition < items.size() && items.get(currentPosition).fragment != null )
            {
                currentFragment = items.get(currentPosition).fragment;

                for( FragmentEntry tabItem : items )
                {
                    if( tabItem.fragment != null )
                    {
                        // Only the selected fragment gets setDetached(true). All others get false.
                        tabItem.fragment.setDetached( currentFragment == tabItem.fragment );
                    }
                }

                if( tabController != null )
                {
                    // tabController is optional. When present, its activity must be an
                    // ActivityMain or the cast throws.
                    tabController.tabs.select( currentPosition );
                    tabController.refresh();
                    ((ActivityMain) tabController.activity).onTabSelected( true );
                }
            }
        }
    }
}
