package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens with an action mode (file chooser, installer, preferences, the app lists
 * shown in dialogs). layoutId is the screen's layout, rootView its inflated root, actionBar the
 * action-mode bar the host attaches; menuFragment and bundleCallback let a menu entry get the result.
 */
public abstract class BaseFragment2 extends Fragment
{
    public int layoutId;
    public View rootView;
    public ActionBarController actionBar;
    public AppMenuItemFragment menuFragment;
    public BundleCallback bundleCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflateView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewsCreated(savedInstanceState);
    }

    /** Inflates layoutId; screens that build their views themselves override it. */
    public View inflateView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(layoutId, container, false);
    }

    public void onViewsCreated(Bundle savedInstanceState)
    {
    }

    /** The host hands over its action bar when the screen is shown. */
    public void attachToolbar(ActionBarController toolbar)
    {
        this.actionBar = toolbar;
    }

    public String getFragmentTag()
    {
        return getClass().getName();
    }

    /** Removes this screen from the host's fragments shown over the pages (FileChooserFragment result). */
    public void closeFragment()
    {
        IconCache2 host = com.tordatia.common.base.ContextHelper.getHost(getActivity());
        host.fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        host.items.remove(this);
        if (host.items.isEmpty() && host.contentView != null)
        {
            host.contentView.setVisibility(View.VISIBLE);
        }
        host.refresh();
    }

    /** True when the screen handled the back key itself. */
    public boolean onBackPressed()
    {
        return false;
    }
}
