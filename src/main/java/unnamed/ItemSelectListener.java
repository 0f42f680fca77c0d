/*
 * Filter that passes each offered item's id to the fragment's onPanelShown and always accepts the
 * item, so nothing is filtered out.
 */
package unnamed;

public final class ItemSelectListener implements ItemFilter {
    public final ShortcutConfigFragment fragment;

    public ItemSelectListener(ShortcutConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept2(ActionItem item) {
        this.fragment.onPanelShown(item.id);
        return true;
    }
}
