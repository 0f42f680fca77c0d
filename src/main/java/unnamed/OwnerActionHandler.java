/*
 * Handles a click on a group item for the owning list fragment. While the fragment's action bar is
 * active, the click toggles the item's selection and refreshes the selection bar. Otherwise it
 * starts the group activity for item.second. It returns true in both branches.
 */
package unnamed;

public final class OwnerActionHandler implements ActionHandler {

    public final AbstractAppListFragment owner;
    public OwnerActionHandler(AbstractAppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handle(AppGroupItem item, CardItemAdapter navigator, ListItemView actionContext){
        AbstractAppListFragment context = this.owner;
        if (context.actionBar.active){
            navigator.toggleSelection(item, actionContext);
            context.updateSelectionBar();
        } else {
            AppGroupItem.startGroupActivity(context.requireContext(), item.second);
        }
        return true;
    }
}
