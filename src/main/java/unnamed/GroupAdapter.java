/*
 * A list adapter that shows AppGroup items as GroupView rows. Rows can carry tri-state checkboxes
 * when checkable, or drag handles when selectable. The constructor reads the pref_show_group_icon
 * preference and builds one circle bullet drawable that every row shares. getView recycles a
 * convertView only when it is a GroupView. One-time setup (bullet, checkbox listener, drag handle
 * or click listener) happens only on fresh inflation, and then each call rebinds the group and
 * recomputes the checkbox state from selectedItems, selectedItems2 and excludedItems.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.views.GroupView;
import com.tordatia.common.ui.components.ExtCheckBox;

import java.util.ArrayList;

public final class GroupAdapter extends BaseListAdapter {
    /**
     * Groups inside selectedItems2 that are forced to show unchecked instead of the partial state.
     */
    public ArrayList excludedItems;
    public Integer checkedCount;
    /**
     * Groups that may show the third (partial) checkbox state; when null, no row enables it.
     */
    public ArrayList selectedItems2;
    public final boolean showIcon;
    /**
     * Created once in the constructor and assigned to every newly inflated row, so all bullets
     * share one drawable.
     */
    public final DeferredImageDrawable icon;
    /**
     * At most this many groups may be checked; 0 for no limit.
     */
    public int checkedLimit;

    public GroupAdapter(android.content.Context activity, ArrayList list) {
        super(activity, list);
        this.showIcon = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_show_group_icon", true);
        this.itemMenu = new ResultCallback(6, this);
        int textColor = ThemeAttrs.resolveColor(R.attr.text_secondary_color);
        // The bullet is a quarter of the theme icon size; for example, an icon_size of 48 gives a
        // 12-pixel circle.
        int size = ThemeAttrs.resolveDimension(R.attr.icon_size) / 4;
        AppHelper2 bitmapKeyHelper = AppHelper2.bitmapKeyHelper;
        DeferredImageDrawable em = bitmapKeyHelper.createIconTarget("//svg/icons/circle.svg", size, textColor, true, null, 0, null, true, false);
        this.icon = em;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;
        GroupView view = null;
        // A convertView of any other class is discarded and a new row is inflated, so recycling
        // never hands back a mismatched holder.
        if (convertView != null && (convertView instanceof GroupView)) {
            view = (GroupView) convertView;
            holder = view.getHolder();
        } else {
            holder = null;
        }
        // Listeners and visibility are set only here. A recycled row keeps the setup from its
        // creation, so changing checkable or selectable later affects only rows inflated
        // afterwards.
        if (view == null) {
            view = (GroupView) this.inflater.inflate(R.layout.item_group, parent, false);
            holder = view.getHolder();
            holder.bulletIcon = this.icon;
            if (this.checkable) {
                CheckBoxListener menuAction = this.itemMenu;
                ExtCheckBox checkBox = holder.checkBox;
                checkBox.setVisibility(0);
                checkBox.onCheckListener = menuAction;
            }
            // Selectable rows take their pressed and checked state from their children rather than
            // from the list, and show the drag handle. Other rows get a click listener instead.
            if (this.selectable) {
                holder.content.setDuplicateParentStateEnabled(false);
                holder.content.setAddStatesFromChildren(true);
                view.setDuplicateParentStateEnabled(false);
                view.setAddStatesFromChildren(true);
                holder.dragHandle.setVisibility(0);
                holder.dragHandle.setImageResource(R.drawable.ic_drag);
            } else {
                view.setOnClickListener(new ActionClickListener(2, this));
            }
        }
        AppGroup group = (AppGroup) this.items.get(position);
        holder.group = group;
        holder.bind();
        if (this.showIcon) {
            holder.setIconVisible(true);
        }
        if (this.checkable) {
            boolean selected = this.selectedItems2 != null && this.selectedItems2.contains(group);
            ExtCheckBox checkBox = holder.checkBox;
            checkBox.thirdStateEnabled = selected;
            // A recycled checkbox left in state 2 is reset when its new group may no longer use
            // the third state. Otherwise the flag and the state would disagree.
            if (!selected && checkBox.state == 2) {
                checkBox.setState(0, false);
            }
            // Precedence: membership in selectedItems gives state 1; otherwise membership in
            // selectedItems2 gives state 2 unless the group is also in excludedItems, which gives
            // 0; anything else is 0. A group in both selectedItems and excludedItems therefore
            // shows checked.
            if (this.selectedItems != null && this.selectedItems.contains(group)) {
                holder.checkBox.setState(1, false);
            } else if (selected) {
                if (this.excludedItems != null && this.excludedItems.contains(group)) {
                    holder.checkBox.setState(0, false);
                } else {
                    holder.checkBox.setState(2, false);
                }
            } else {
                holder.checkBox.setState(0, false);
            }
        }
        return view;
    }
}
