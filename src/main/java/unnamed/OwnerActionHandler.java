package unnamed;

/**
 * In selection mode the item goes to navigator.open and the selection bar is refreshed. Otherwise
 * the group activity opens for item.second.
 */
public final class OwnerActionHandler implements Dismissible {

    public final AbstractAppListFragment owner;
    public OwnerActionHandler(AbstractAppListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handle(AppGroupItem item, Navigator navigator, ActionContext actionContext){
        AbstractAppListFragment context = this.owner;
        if (context.appSettings.selectionMode){
            navigator.open(item, actionContext);
            context.updateSelectionBar();
        } else {
            AppGroupItem.startGroupActivity(context.t(), item.second);
        }
    }
}
