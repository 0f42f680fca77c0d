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
        this.layoutResId = R.layout.fragment_about_main;
    }

    @Override // unnamed.BaseFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_about_main, viewGroup, false);
        int missingId = R.id.about_indicator;
        TitlePageIndicator titlePageIndicator = (TitlePageIndicator) androidx.datastore.preferences.protobuf.w0.o(view,
                R.id.about_indicator);
        if (titlePageIndicator != null) {
            missingId = R.id.about_pager;
            ViewPager viewPager = (ViewPager) androidx.datastore.preferences.protobuf.w0.o(view,
                    R.id.about_pager);
            if (viewPager != null) {
                LinearLayout layout = (LinearLayout) view;
                this.binding = new AppHelper(layout, titlePageIndicator, viewPager, 27);
                return layout;
            }
        }
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override // unnamed.BaseFragment
    public final void onViewCreated(Bundle bundle) {
        if (this.arguments != null) {
            this.page = this.arguments.getString("page");
        }
        this.titles = new ArrayList<>();
        this.titles.add(getStringRes(R.string.version_info));
        this.titles.add(getStringRes(R.string.send_feedback));
        this.titles.add(getStringRes(R.string.release_notes));
        this.titles.add(getStringRes(R.string.key_features));
        AboutPagerAdapter adapter = new AboutPagerAdapter(this, getChildManager(), 0);
        this.pager = (ViewPager) this.binding.third;
        this.pager.u(adapter);
        this.indicator = (TitlePageIndicator) this.binding.second;
        this.indicator.setViewPager(this.pager);
        this.indicator.listener = new DefaultSettingsTransform(16);
        String str = this.page;
        if (str != null) {
            // an unknown page name leaves the pager on its first page
            switch (str) {
                case "features":
                    this.pager.v(3);
                    SettingsHolder.update();
                    break;
                case "feedback":
                    this.pager.v(1);
                    SettingsHolder.update();
                    break;
                case "notes":
                    this.pager.v(2);
                    SettingsHolder.update();
                    break;
                default:
                    break;
            }
        } else {
            SettingsHolder.update();
        }
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getHostActivity().getTheme();
        if (theme.resolveAttribute(R.attr.text_default_color, typedValue, true)) {
            TitlePageIndicator titlePageIndicator = this.indicator;
            titlePageIndicator.textColor = getResourcesCompat().getColor(typedValue.resourceId);
            titlePageIndicator.invalidate();
        }
        if (theme.resolveAttribute(R.attr.text_secondary_color, typedValue, true)) {
            TitlePageIndicator titlePageIndicator = this.indicator;
            int color = getResourcesCompat().getColor(typedValue.resourceId);
            titlePageIndicator.textPaint.setColor(color);
            titlePageIndicator.secondaryTextColor = color;
            titlePageIndicator.invalidate();
        }
    }

    @Override // unnamed.BaseFragment
    public final void addTabTitles(ActionBarController actionBarController) {
        actionBarController.addTitle(getStringRes(R.string.about));
    }
}
