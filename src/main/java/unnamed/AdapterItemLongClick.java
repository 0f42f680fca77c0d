package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a row of the Backups page starts the action mode (if it is not on yet) and
 * toggles the row, as a click does in action mode.
 */
public final class AdapterItemLongClick implements AdapterView.OnItemLongClickListener {
    public final AppBackupFragment fragment;

    public AdapterItemLongClick(AppBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppBackupFragment fragment = this.fragment;
        if (!fragment.actionHandler.active) {
            fragment.setActionMode(true);
        }
        fragment.adapter.toggleSelectionAt(view, position);
        fragment.updateActionState();
        return true;
    }
}
