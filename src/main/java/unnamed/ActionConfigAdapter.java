/*
 * Builds the rows of a configurable list of actions. Each row shows an icon, a title and, when the
 * item's showAsAction is non-null, a check box wired to the adapter's itemMenu listener. getView
 * inflates a row once, checks that every required child view exists, and caches those views in an
 * ActionItemHolder stored as the row's tag. Recycled rows reuse that holder and are only rebound.
 * joinActionNames goes the other way and turns a list of items into one comma-separated string.
 * iconSize and iconPadding are read on every bind, so they size the icon of each row bound after
 * they change.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.views.ActionItemView;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ExtCheckBox;

import java.util.ArrayList;

public final class ActionConfigAdapter extends BaseListAdapter {

    /**
     * Example: items a (showAsAction true), b (false) and c (null) give "a,-b,c". For an empty
     * list the result is null, not an empty string.
     */
    public static String joinActionNames(ArrayList<ActionItem> items)
    {
        String str = null;
        for(ActionItem item : items)
        {
            // actionName is cast to String, so any other type there throws ClassCastException.
            String s = (String) item.actionName;
            // A null showAsAction is treated like true and gets no minus prefix; only an explicit
            // false is marked.
            if(item.showAsAction != null && !item.showAsAction)
                s = "-" + s;
            if(str == null)
                str = s;
            else str += ',' + s;
        }
        return str;
    }

    /**
     * Width and height in pixels given to each row's icon view, and also passed to the icon
     * loader.
     */
    public int iconSize;

    /**
     * Padding handed to the icon loader with each icon; it does not touch the view's own padding
     * here.
     */
    public int iconPadding;

    public ActionConfigAdapter(Context context, ArrayList<ActionItem> items) {
        super(context, items);

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        ActionItemView view;
        ActionItemHolder holder;
        // The labelled block lets the fresh-row path break out once every lookup has succeeded,
        // which skips the recycled-row assignments at the end of the block; both paths leave view
        // and holder set.
        bound:
        {
            if (convertView == null) {
                view = (ActionItemView) inflater.inflate(R.layout.item_action_config, null);
                Context context = view.context;
                ActionItemHolder newHolder = new ActionItemHolder();
                view.setTag(newHolder);
                // Id reported if one of the required child views is missing
                int missingId = R.id.actionItemContent;
                LinearLayout content = (LinearLayout) view.findViewById(
                        R.id.actionItemContent);
                if (content != null) {
                    missingId = R.id.check;
                    ExtCheckBox checkBox = (ExtCheckBox) view.findViewById(R.id.check);
                    if (checkBox != null) {
                        missingId = R.id.divider_bottom;
                        LinearLayout bottomDivider = (LinearLayout) view.findViewById(
                                R.id.divider_bottom);
                        if (bottomDivider != null) {
                            missingId = R.id.divider_top;
                            LinearLayout topDivider = (LinearLayout) view.findViewById(
                                    R.id.divider_top);
                            if (topDivider != null) {
                                missingId = R.id.ivDrag;
                                // The drag handle is only checked for presence and is not kept in
                                // the holder.
                                if ((ImageView) view.findViewById(R.id.ivDrag) != null) {
                                    missingId = R.id.ivIcon;
                                    ImageView icon = (ImageView) view.findViewById(
                                            R.id.ivIcon);
                                    if (icon != null) {
                                        missingId = R.id.tvName;
                                        TextView title = (TextView) view.findViewById(
                                                R.id.tvName);
                                        if (title != null) {
                                            newHolder.content = content;
                                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the
                                            // row fills the parent's width and wraps its height,
                                            // while the content area below is fixed at 48dp tall.
                                            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                                            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)newHolder.content.getLayoutParams();
                                            ll.width = -1;
                                            ll.height = ShellUtils.dpToPx(context, 48.0F);
                                            newHolder.topDivider = topDivider;
                                            newHolder.bottomDivider = bottomDivider;
                                            topDivider.getVisibility();
                                            newHolder.icon = icon;
                                            newHolder.title = title;
                                            newHolder.checkBox = checkBox;
                                            view.getContext().getTheme();
                                            // The first colour slot gets the group-view background
                                            // colour and the three following slots all get the
                                            // selected colour.
                                            Drawable bg = DrawableFactory.createBackground(
                                                    context, 0, ThemeAttrs.resolveColor(R.attr.groupView_background_color),
                                                    ThemeAttrs.resolveColor(R.attr.groupView_background_selected_color),
                                                    ThemeAttrs.resolveColor(R.attr.groupView_background_selected_color),
                                                    ThemeAttrs.resolveColor(R.attr.groupView_background_selected_color), 0, 0, true);
                                            newHolder.content.setBackgroundDrawable(bg);
                                            // The tag was set to newHolder above, so this reads
                                            // back that same holder.
                                            holder = (ActionItemHolder)view.getTag();
                                            // Both dividers are sized to 1dp, converted to pixels
                                            // for this context.
                                            int dividerHeight = ShellUtils.dpToPx(this.context, 1.0F);
                                            holder.topDivider.getLayoutParams().height = dividerHeight;
                                            holder.bottomDivider.getLayoutParams().height = dividerHeight;
                                            break bound;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one lookup returned null; no row is returned in that case.
                ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            // Recycled rows are assumed to come from this method, so their tag already holds an
            // ActionItemHolder.
            view = (ActionItemView) convertView;
            holder = (ActionItemHolder)view.getTag();
        }

        ActionItem item = (ActionItem) items.get(position);
        holder.item = item;
        // The check box appears only for items with a non-null showAsAction, with state 1 for true
        // and 0 for false. Otherwise it is hidden and its listener is detached, so a recycled row
        // keeps no toggle from its previous item.
        if(item.showAsAction != null) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.onCheckListener = itemMenu;
            holder.checkBox.setState(item.showAsAction ? 1 : 0, false);
        }
        else
        {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.onCheckListener = null;
        }
        // Title fallback order: the explicit title, then the string resource read through the
        // application, then an empty string, which also clears any old text on a recycled row.
        holder.title.setText(item.title != null ? item.title : (item.titleRes != 0 ? ContextHelper.instance.application.getString(item.titleRes) : ""));

        String iconName = item.iconPath;
        int size = iconSize;
        int padding = iconPadding;
        // This re-reads the same holder from the tag and does not change which holder is used.
        holder = (ActionItemHolder)view.getTag();
        ImageView iconView = holder.icon;
        LinearLayout.LayoutParams layoutGroup = (LinearLayout.LayoutParams)iconView.getLayoutParams();
        // Whether the icon view already has layout params or not, it ends up as a square of
        // iconSize pixels.
        if(layoutGroup == null) {
            layoutGroup = new LinearLayout.LayoutParams(size, size);
            holder.icon.setLayoutParams(layoutGroup);
        }
        else
        {
            layoutGroup.height = size;
            layoutGroup.width = size;
        }
        AppHelper2.bitmapKeyHelper.loadIconWithView(iconName, size, padding, holder.icon);

        return view;
    }
}
