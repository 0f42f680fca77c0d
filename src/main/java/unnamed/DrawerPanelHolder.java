/*
 * Manages the views of one collapsible drawer panel: a header icon and title, a content panel of
 * item rows, and a button row. All of them draw context, icon sizes and icons from a shared
 * DrawerManager. addItem builds each row and appends it to items and to contentPanel in the same
 * step. updateIconVisibility reflects the expanded flag in the header icon and in which parts are
 * shown.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;

public final class DrawerPanelHolder {
    public DrawerManager drawerState;
    public LinearLayout panelContainer;
    public LinearLayout contentPanel;
    public LinearLayout header;
    public LinearLayout buttonRow;
    public ImageView iconView;
    public TextView titleView;
    public boolean expanded;
    public ArrayList items;
    public int itemCount;
    public int panelHeightIndex;

    public final void setPanelHeight(int height) {
        this.panelContainer.getLayoutParams().height = height;
        // Half of the height left over beyond the header button width becomes right padding on the
        // icon. For example, a height of 120 with a button width of 80 gives a padding of 20.
        int padding = (height - (int) this.drawerState.context.getResources().getDimension(R.dimen.Drawer_Panel_Header_Button_Width)) / 2;
        this.iconView.setPadding(0, 0, padding, 0);
    }

    public final DrawerItemHolder addItem(int row, int column, String name) {
        AppHelper2 helper = AppHelper2.bitmapKeyHelper;
        DrawerManager state = this.drawerState;
        // The icon is requested at the manager's current modeIndex and its normal image size.
        DeferredImageDrawable icon = helper.createIconTarget(name, state.modeIndex, state.imageSizeNormal, true, null, 0, null, true, false);
        DrawerItemHolder item = new DrawerItemHolder();
        item.drawerManager = state;
        // The row argument is stored as actionId and the column argument as textResId.
        item.actionId = row;
        item.textResId = column;
        item.icon = icon;
        item.enabled = true;

        this.items.add(item);
        ViewGroup itemView = item.createView();
        this.contentPanel.addView(itemView);
        return item;
    }

    public final void updateIconVisibility() {
        if (this.expanded) {
            DeferredImageDrawable selectedIcon = this.drawerState.selectedIcon;
            selectedIcon.loadIntoImageViewWithFlag(this.iconView, true);
            this.contentPanel.setVisibility(View.VISIBLE);
            // Posting defers the follow-up update to a later pass of the UI thread instead of
            // running it inside this call.
            this.contentPanel.post(new UiUpdateRunnable(14, this));
        } else {
            DeferredImageDrawable normalIcon = this.drawerState.normalIcon;
            normalIcon.loadIntoImageViewWithFlag(this.iconView, true);
            this.contentPanel.setVisibility(View.GONE);
        }

        // The button row is toggled only when this panel's header is not the last child of the
        // scroll container. Otherwise the button row keeps whatever visibility it already had.
        if (this.drawerState.scrollContainer.getChildCount() > 0) {
            ViewGroup container = this.drawerState.scrollContainer;
            int lastIndex = container.getChildCount() - 1;
            View lastChild = container.getChildAt(lastIndex);
            if (lastChild != this.header) {
                this.buttonRow.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
            }
        }
    }
}
