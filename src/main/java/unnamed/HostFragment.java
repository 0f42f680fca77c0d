package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of a page fragment hosted inside another fragment's pager: the page builds its view in
 * onCreateView(inflater, container), kept as contentView.
 */
public abstract class HostFragment extends Fragment implements AppDetailsPage {
    /** The page's layout. */
    public int contentLayoutId;
    /** The page's view, set when it is created. */
    public View contentView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = onCreateView(inflater, container);
        return contentView;
    }

    /** Builds the page's view. */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void commitOnPause() {
    }
}
