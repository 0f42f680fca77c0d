package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tordatia.common.base.ContextHelper;

/**
 * Base of the main-screen pages. The page inflates its view in inflateView (layoutResId) and
 * finishes it in onViewsCreated, both from onCreateView; drawerHost is the activity's navigation
 * controller and actionBar the selection bar the host gives the page.
 */
public abstract class PanelBase extends Fragment implements Reloadable
{
    public ViewGroup rootView;
    public int layoutResId;
    public ActionBarController actionBar;
    public IconCache2 drawerHost;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        drawerHost = ContextHelper.getHost(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A page restored with its activity was attached before the activity had its controller.
        drawerHost = ContextHelper.getHost(getContext());
        rootView = (ViewGroup) inflateView(inflater, container);
        onViewsCreated(savedInstanceState);
        return rootView;
    }

    public abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    public abstract void onViewsCreated(Bundle savedInstanceState);

    /** The toolbar actions of the page while it is shown. */
    public abstract TabList getToolbarItems();

    public abstract void onPreferenceChanged(String key);

    public abstract void onMenuOptionSelected(int id);

    public abstract boolean onSearchRequested();

    public abstract boolean onSelectAll();

    /** Called with true when the pager shows this page, false when it leaves it. */
    public abstract void setCurrentPage(boolean current);

    public abstract void refreshViews();

    public abstract boolean isReady();

    public abstract void reloadContent();
}
