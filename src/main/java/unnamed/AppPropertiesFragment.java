/*
 * Shows a swipeable set of detail pages for the package named by the "pkg_name" argument: a
 * General tab always, plus a Backups tab when needed. inflateView stores the pager and title
 * indicator in binding. onViewsCreated builds the titles and adapter, then wires the pager,
 * indicator colours and page-change callback. Back presses, page selection, configuration changes
 * and toolbar updates go to whichever page the pager currently shows. These handlers read
 * pagerAdapter and viewPager, so they rely on onViewsCreated having run first.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.common.CustomViewPager;
import com.tordatia.common.ui.components.ViewPagerIndicator.TitlePageIndicator;

import java.util.ArrayList;

public class AppPropertiesFragment extends BaseFragment {

    public AppHelper binding;
    public final ArrayList tabTitles;
    public PagesAdapter pagerAdapter;
    public CustomViewPager viewPager;
    public TitlePageIndicator pageIndicator;
    public AppItem2 appInfo;
    public LabelItem backupInfo;

    public AppPropertiesFragment() {
        this.tabTitles = new ArrayList();
    }

    @Override
    public final String getFragmentTag() {
        return "FragmentAppPropertiesRoot";
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_app_details_root, container, false);
        // missingId follows the lookups, so the error message names the first view that was not
        // found: the pager ID, or the indicator ID once the pager is found.
        int missingId = R.id.appDetailsPager;
        CustomViewPager pager = (CustomViewPager) view.findViewById(R.id.appDetailsPager);
        if (pager != null) {
            missingId = R.id.page_indicator;
            TitlePageIndicator indicator = (TitlePageIndicator) view.findViewById(R.id.page_indicator);
            if (indicator != null) {
                LinearLayout root = (LinearLayout) view;
                this.binding = new AppHelper(root, pager, indicator, 29);
                return root;
            }
        }

        // Reached only when a required view is missing; the message is "Missing required view with
        // ID: " followed by the resource name.
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    public final void onPageSelected(int position) {
        // The position goes to the page at the pager's current item, which may not be the page at
        // that position.
        AppDetailsPage page = (AppDetailsPage) this.pagerAdapter.getPage(this.viewPager.getCurrentItem());
        if (page != null) {
            page.onPageSelected(position);
        }
    }

    public final boolean isMenuEnabled() {
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        AppDetailsPage page = (AppDetailsPage) this.pagerAdapter.getPage(this.viewPager.getCurrentItem());
        // A page can consume the back press; the default handling applies only when no page is
        // current.
        return page != null ? page.onBackPressed() : super.onBackPressed();
    }

    public final void commitOnPause() {
        // Passing false refreshes the toolbar items without animation.
        this.persistChanges(false);
    }

    @Override
    public final void onViewsCreated(Bundle savedInstanceState) {
        // tabTitles lives on the fragment instance, not the view. Titles, package lookups and the
        // adapter are therefore built once, and later view recreations reuse them.
        if (this.tabTitles.size() == 0) {
            this.tabTitles.add(this.getString(R.string.general));
            // appInfo may be null for an unknown package; the backups branch below checks for
            // that.
            this.appInfo = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(this.getArguments().getString("pkg_name"));
            this.backupInfo = AppRepositoryStore.getEmptyInstance().getItemByName(this.getArguments().getString("pkg_name"));
            // The backups tab is shown when backups exist or the app is a non-system app
            if (this.backupInfo == null) {
                AppItem2 app = this.appInfo;
                if (app != null && !app.system) {
                    this.tabTitles.add(this.getString(R.string.backups));
                }
            } else {
                this.tabTitles.add(this.getString(R.string.backups));
            }

            this.pagerAdapter = new PagesAdapter(this, this.getChildFragmentManager(), 1);
        }

        // The pager and indicator are rebound on every view creation because the views are new
        // each time, even when the adapter is reused.
        this.viewPager = (CustomViewPager) this.binding.primary;
        this.viewPager.setAdapter(this.pagerAdapter);
        this.pageIndicator = (TitlePageIndicator) this.binding.secondary;
        this.pageIndicator.setViewPager(this.viewPager);
        this.pageIndicator.pageChangeListener = new ResultCallback(18, this);

        // The "page" argument is honoured only on a fresh start, so a restored pager keeps its
        // saved position. "apk_backups" selects index 1, the second tab.
        if (savedInstanceState == null) {
            String page = this.getArguments().getString("page");
            if (page != null && page.equals("apk_backups")) {
                this.viewPager.setCurrentItem(1);
            }
        }

        TitlePageIndicator selectedIndicator = this.pageIndicator;
        // The selected title uses the default text colour, and the other titles use the secondary
        // colour. Each change is followed by invalidate so it redraws.
        selectedIndicator.selectedColor = ThemeAttrs.resolveColor(R.attr.text_default_color);
        selectedIndicator.invalidate();
        TitlePageIndicator indicator = this.pageIndicator;
        int secondaryColor = ThemeAttrs.resolveColor(R.attr.text_secondary_color);
        indicator.textPaint.setColor(secondaryColor);
        indicator.textColor = secondaryColor;
        indicator.invalidate();
        this.viewPager.post(new UiUpdateRunnable(16, this));
        SettingsHolder.refresh();
    }

    @Override
    public final void attachToolbar(ActionBarController actionBar) {
        actionBar.setTitle(this.getString(R.string.properties));
        this.persistChanges(false);
    }

    public final void persistChanges(boolean clearCache) {
        // After state is saved, changes to the toolbar items are skipped.
        if (!this.isStateSaved()) {
            AppDetailsPage page = this.pagerAdapter.getPage(this.viewPager.getCurrentItem());
            if (page != null) {
                TabList items = page.getItems();
                if (items != null) {
                    IconCache2 cache = ContextHelper.getCache(this.getContext());
                    // The toolbar shows the items, animated only when requested and animations are on.
                    cache.actionBarController.setItems(items, clearCache && cache.smoothScroll);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppDetailsPage page = (AppDetailsPage) this.pagerAdapter.getPage(this.viewPager.getCurrentItem());
        if (page != null) {
            // A configuration change makes the current page commit its pending work, as on pause.
            page.commitOnPause();
        }
    }
}
