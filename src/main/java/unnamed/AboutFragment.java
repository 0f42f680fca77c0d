/*
 * Shows a tabbed About screen whose four pages sit in a ViewPager under a title indicator.
 * inflateView builds the layout and stores the found views in binding, and onViewsCreated later
 * reads them back from binding. onViewsCreated then fills the titles, attaches the adapter and
 * opens the page named by the "page" argument. It also recolours the indicator from the current
 * theme, and attachToolbar sets the screen title.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.ui.components.ViewPagerIndicator.TitlePageIndicator;

import java.util.ArrayList;

public class AboutFragment extends BaseFragment {
    public TitlePageIndicator indicator;
    public ViewPager pager;
    public String page;
    public ArrayList titles;
    public AppHelper binding;

    public AboutFragment() {
        // The base class is given the same layout that inflateView inflates directly.
        this.layoutResId = R.layout.fragment_about_main;
    }

    @Override // unnamed.BaseFragment
    public final View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_about_main, viewGroup, false);
        // missingId always holds the ID of the lookup in progress, so the error below names
        // whichever view was absent.
        int missingId = R.id.about_indicator;
        TitlePageIndicator titlePageIndicator = (TitlePageIndicator) view.findViewById(
                R.id.about_indicator);
        if (titlePageIndicator != null) {
            missingId = R.id.about_pager;
            ViewPager viewPager = (ViewPager) view.findViewById(
                    R.id.about_pager);
            if (viewPager != null) {
                // The root of this layout is cast to a LinearLayout and becomes both the binding's
                // root and the returned view.
                LinearLayout layout = (LinearLayout) view;
                this.binding = new AppHelper(layout, titlePageIndicator, viewPager, 27);
                return layout;
            }
        }
        // Reached only when the indicator or the pager is absent from the inflated layout.
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override // unnamed.BaseFragment
    public final void onViewsCreated(Bundle bundle) {
        // With no arguments, page stays null and the first page is shown.
        if (getArguments() != null) {
            this.page = getArguments().getString("page");
        }
        // The list order gives the page indices used by the switch below: 0 version info, 1
        // feedback, 2 release notes, 3 features.
        this.titles = new ArrayList<>();
        this.titles.add(getString(R.string.version_info));
        this.titles.add(getString(R.string.send_feedback));
        this.titles.add(getString(R.string.release_notes));
        this.titles.add(getString(R.string.key_features));
        AboutPagerAdapter adapter = new AboutPagerAdapter(this, getChildFragmentManager(), 0);
        // binding must already be set by inflateView, so this method depends on that call having
        // run first.
        this.pager = (ViewPager) this.binding.secondary;
        this.pager.setAdapter(adapter);
        this.indicator = (TitlePageIndicator) this.binding.primary;
        this.indicator.setViewPager(this.pager);
        // A page switch is an About page view, reported like the initial page below.
        this.indicator.pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SettingsHolder.update();
            }
        };
        // A known name first moves the pager and then calls SettingsHolder.update(); for example
        // "notes" selects index 2.
        String str = this.page;
        if (str != null) {
            // an unknown page name leaves the pager on its first page
            switch (str) {
                case "features":
                    this.pager.setCurrentItem(3);
                    SettingsHolder.update();
                    break;
                case "feedback":
                    this.pager.setCurrentItem(1);
                    SettingsHolder.update();
                    break;
                case "notes":
                    this.pager.setCurrentItem(2);
                    SettingsHolder.update();
                    break;
                default:
                    break;
            }
        } else {
            SettingsHolder.update();
        }
        // Passing true to resolveAttribute resolves the attribute through references, so
        // resourceId names a colour resource; if the theme lacks the attribute, the indicator
        // keeps its current colour.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getActivity().getTheme();
        if (theme.resolveAttribute(R.attr.text_default_color, typedValue, true)) {
            TitlePageIndicator titlePageIndicator = this.indicator;
            titlePageIndicator.selectedColor = getResources().getColor(typedValue.resourceId);
            titlePageIndicator.invalidate();
        }
        // The secondary colour is written both to textPaint and to textColor, so text drawn
        // through either one matches; invalidate then triggers a redraw.
        if (theme.resolveAttribute(R.attr.text_secondary_color, typedValue, true)) {
            TitlePageIndicator titlePageIndicator = this.indicator;
            int color = getResources().getColor(typedValue.resourceId);
            titlePageIndicator.textPaint.setColor(color);
            titlePageIndicator.textColor = color;
            titlePageIndicator.invalidate();
        }
    }

    @Override // unnamed.BaseFragment
    public final void attachToolbar(ActionBarController actionBarController) {
        actionBarController.setTitle(getString(R.string.about));
    }
}
