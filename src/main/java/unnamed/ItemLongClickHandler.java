package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a row of InstallerFragment (kind 2) starts the selection mode (if it is not on
 * yet) and toggles the row, as a click does in selection mode.
 */
public final class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
   public final InstallerFragment fragment;
   public final int kind;

   public ItemLongClickHandler(InstallerFragment fragment, int kind) {
      this.fragment = fragment;
      this.kind = kind;
   }

   @Override
   public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      InstallerFragment fragment = this.fragment;
      if(!fragment.actionBar.active) {
         fragment.exitActionMode(true);
      }
      fragment.adapter.toggleSelectionAt(view, position);
      fragment.updateBottomBar();
      return true;
   }
}
