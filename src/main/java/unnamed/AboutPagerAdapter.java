package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tordatia.appmanager.gui.about.FragmentAbout;
import com.tordatia.common.Config;

/**
 * The four About pages, titled by AboutFragment.titles: 0 version info, 1 send feedback,
 * 2 release notes, 3 key features.
 */
public final class AboutPagerAdapter extends FragmentPagerAdapter {
    public final AboutFragment owner;

    public AboutPagerAdapter(AboutFragment owner, FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentAbout();
            case 1:
                return new FeedbackFragment();
            case 2:
                return new ReleaseNotesFragment();
            default:
                return new FeaturesFragment();
        }
    }

    @Override
    public int getCount() {
        return owner.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) owner.titles.get(position);
    }

    /** The release notes page: Config.releaseNotesPage() in a WebView. */
    public static class ReleaseNotesFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            WebView webView = new WebView(inflater.getContext());
            webView.loadUrl(Config.releaseNotesPage());
            return webView;
        }
    }
}
