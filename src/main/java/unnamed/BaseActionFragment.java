package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tordatia.common.base.ContextHelper;

/**
 * Base of a page with a selection (action) mode, the Backups page of an app's properties.
 * layoutResId is the page's layout, rootView its inflated root, args its arguments and
 * actionHandler the host toolbar that runs the action mode.
 */
public abstract class BaseActionFragment extends Fragment
{
    public int layoutResId;
    public View rootView;
    public Bundle args;
    public ActionBarController actionHandler;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        actionHandler = ContextHelper.getCache(context).actionBarController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = onCreateView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(savedInstanceState);
    }

    /** Inflates layoutResId; pages that bind their views themselves override it. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(layoutResId, container, false);
    }

    public void onViewCreated(Bundle savedInstanceState)
    {
    }

    /** True when the page handled the back key itself. */
    public boolean isBackHandled()
    {
        return false;
    }
}
