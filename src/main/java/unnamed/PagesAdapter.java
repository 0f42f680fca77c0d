package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the app properties screen: 0 = general details (AppDetailsFragment), 1 = backups
 * (AppBackupFragment). Each page gets the parent's arguments; titles come from the parent's
 * tabTitles. The live pages are kept so the parent can forward actions to the current one.
 */
public final class PagesAdapter extends FragmentStatePagerAdapter {
    public final AppPropertiesFragment parent;
    private final SparseArray<Fragment> pages = new SparseArray<>();
    /** Set when the backup list changed under the backups page. */
    public boolean needsReload;

    public PagesAdapter(AppPropertiesFragment parent, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.parent = parent;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = position == 0 ? new AppDetailsFragment() : new AppBackupFragment();
        page.setArguments(parent.getArguments());
        return page;
    }

    @Override
    public int getCount() {
        return parent.tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) parent.tabTitles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The live page at position, or null when it is not created. */
    public AppDetailsPage getPage(int position) {
        return (AppDetailsPage) pages.get(position);
    }
}
