package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the secondary screens shown by the navigation controller, and of the entries of a
 * settings list (GroupedItemsFragment): an entry has a key, a section, its host list, builds
 * its row in createView and runs in open.
 */
public abstract class BaseFragment extends Fragment
{
    /** The screen's layout, as inflateView inflates it. */
    public int layoutResId;
    // settings entry
    public String key;
    public Tab section;
    public GroupedItemsFragment host;
    public ToolbarActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewsCreated(savedInstanceState);
    }

    /** The screen's view; null for none. */
    public View inflateView(LayoutInflater inflater, ViewGroup container)
    {
        return null;
    }

    public void onViewsCreated(Bundle savedInstanceState)
    {
    }

    /** The host hands over its toolbar when the screen is shown, to set title and actions. */
    public void attachToolbar(ActionBarController toolbar)
    {
    }

    /** The tag the screen is shown and found under. */
    public String getFragmentTag()
    {
        return getClass().getName();
    }

    /** True when the screen handled the back key itself. */
    public boolean onBackPressed()
    {
        return false;
    }

    /** The row of a settings entry. */
    public View createView()
    {
        return null;
    }

    /** Runs the settings entry, e.g. shows its screen. */
    public void open()
    {
    }

    /** Rewires a recreated screen of this entry to it. */
    public void reattach()
    {
    }
}
