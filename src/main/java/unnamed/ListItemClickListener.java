/*
 * Forwards list item clicks to AppBackupFragment, toggling that item's selection and refreshing
 * the action state only while the action handler is active; otherwise clicks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AppBackupFragment fragment;

    public ListItemClickListener(AppBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        AppBackupFragment fragment = this.fragment;
        if (fragment.actionHandler.active) {
            fragment.adapter.toggleSelectionAt(view, position);
            fragment.updateActionState();
        }
    }
}
