/*
 * Bridges a popup menu and its list fragment: a picked item's id goes to the fragment's selection
 * helper, and dismissal clears the fragment's popup reference.
 */
package unnamed;

public final class AdapterCallback implements ItemFilter, ClickListener2 {
   public final AbstractAppListFragment presenter;

   public AdapterCallback(AbstractAppListFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public boolean accept2(ActionItem item) {
      this.presenter.selectionHelper.processSelectedItem(item.id);
      return true;
   }

   @Override
   public void onDismiss() {
      this.presenter.filterPopup = null;
   }
}
