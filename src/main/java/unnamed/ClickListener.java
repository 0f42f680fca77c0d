package unnamed;

import android.view.View;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.views.GroupedGridView;

/**
 * A click listener whose role is chosen by kind. Kind 1: a cell of a GridLayoutView (target) was
 * tapped; like GridLongClickListener kind 0, a group cell (grid id listView) goes to the
 * GroupedGridView's groupClickListener and an app cell to its itemClickListener. Kind 7: the group title of the shortcut editor
 * (ShortcutConfigFragment) was tapped, so another group is picked. Kind 15: a drawer footer button
 * (ApkImportFooter): Facebook opens the publisher's page, Donate the donate dialog, Rate us the rate dialog.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                GridLayoutView grid = (GridLayoutView) target;
                DelegatingHandler decorator = grid.decorator;
                if (decorator == null) {
                    break;
                }
                GroupedGridView groupedGridView = (GroupedGridView) decorator.target;
                if (grid.getId() == R.id.listView) {
                    if (groupedGridView.groupClickListener != null) {
                        groupedGridView.groupClickListener.handle((AppGroupItem) view.getTag(), (CardItemAdapter) grid.adapter, (ListItemView) view);
                    }
                } else if (groupedGridView.itemClickListener != null) {
                    groupedGridView.itemClickListener.accept((AppItem3) view.getTag(), grid.adapter, (ListItemView) view);
                }
                break;
            }
            case 6:
                // the feedback page's Send button
                ((FeedbackFragment) target).sendFeedback();
                break;
            case 7:
                ((ShortcutConfigFragment) target).onPanelHidden();
                break;
            case 12:
                // a row of a PopupMenuController menu (target) was tapped; the row's tag is its ActionItem
                new DispatchRunnable2(16, target, view).run();
                break;
            case 15: {
                // a button of the drawer footer (ApkImportFooter target) was tapped
                ApkImportFooter footer = (ApkImportFooter) target;
                ToolbarActivity activity = (ToolbarActivity) footer.packageName;
                if (view == footer.facebookButton) {
                    StoreRegistry.INSTANCE.getDefaultStore().openSearch(activity);
                } else if (view == footer.donateButton) {
                    new DonateDialog().show(activity.getSupportFragmentManager(), "buy_now");
                } else if (view == footer.rateUsButton) {
                    new RateDialogFragment().show(activity.getSupportFragmentManager(), "rate");
                }
                break;
            }
        }
    }
}
