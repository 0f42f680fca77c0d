/*
 * Feeds a widget's collection view with the sub-groups of one group. updateData loads the parent
 * group's sorted children, putting the parent first when the app monitor finds activities in it,
 * and reads the selected sub-group id. getViewAt then builds one grid cell per entry from widget
 * preferences, choosing a sized layout, highlighting the selected group and attaching a fill-in
 * intent with the group and widget ids. Missing data makes either method schedule another update.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.view.View;
import android.widget.RemoteViews;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;

public final class SubGroupRemoteViewsFactory extends WidgetRemoteViewsFactory {
    /**
     * Height setting that itemLayoutId was last resolved for, so the resource lookup repeats only
     * when the setting changes.
     */
    public int cachedHeight;
    public int itemLayoutId;
    public int itemBackgroundRes;
    public ArrayList items;
    /**
     * groupId of the highlighted sub-group, read per widget in updateData.
     */
    public int selectedId;

    public SubGroupRemoteViewsFactory(final Context context, final Intent intent) {
        super(context, intent);
    }

    @Override
    public void updateData() {
        final GroupManager groupManager = GroupManager.getInstance();
        // The manager may not exist yet, so a later update is scheduled instead.
        if (groupManager == null) {
            scheduleUpdate();
            return;
        }
        final AppGroup parentGroup = groupManager.getGroup(groupId);
        // An unknown groupId leaves items and initialized unchanged.
        if (parentGroup == null) return;
        final CompositeMatcher filter = new CompositeMatcher(null, new GroupMatcher(parentGroup.groupId, 0));
        // The parent itself is listed first only when at least one activity matches its group.
        if (AppPrefs.getInstance().appMonitor.countActivities(filter) > 0) {
            items = new ArrayList();
            items.add(parentGroup);
            items.addAll(parentGroup.getSortedChildren());
        } else {
            items = parentGroup.getSortedChildren();
        }
        // The key carries the widget id, e.g. sub_group_id42 for widget 42, so each widget keeps
        // its own selection.
        selectedId = AppManagerHelper.getWidgetPrefs2().getIntPref(groupId, "sub_group_id" + appWidgetId);
        initialized = true;
    }

    @Override
    public void onCreate() {
        itemBackgroundRes = ThemeAttrs.resolveResourceId(R.attr.item_selector);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // Zero until updateData has filled items.
        return items != null ? items.size() : 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // instance is used when non-null, otherwise this factory's own prefs.
        final PrefStore prefs = instance != null ? instance : this.prefs;
        final int layoutCells = prefs.getInt("w_sg_height");
        final Context context = this.context;
        // Positive heights choose a _p layout and negative ones an _m layout by absolute value: 3
        // gives widget_group_grid_item_p3, -2 gives widget_group_grid_item_m2.
        if (layoutCells != 0 && layoutCells != cachedHeight) {
            cachedHeight = layoutCells;
            final boolean portrait = layoutCells > 0;
            final String resourceName = "widget_group_grid_item" + (portrait ? "_p" : "_m") + Math.abs(cachedHeight);
            itemLayoutId = context.getResources().getIdentifier(resourceName, "layout", "com.tordatia.appmanager.free");
        }
        // A layout name that getIdentifier could not find (id 0) or a zero height falls back to
        // the default item layout.
        if (itemLayoutId == 0 || layoutCells == 0) {
            itemLayoutId = R.layout.widget_group_grid_item;
            cachedHeight = layoutCells;
        }
        final RemoteViews remoteViews = new RemoteViews("com.tordatia.appmanager.free", itemLayoutId);
        if (items != null) {
            try {
                // A bad position or a non-AppGroup entry throws into the catch, which schedules an
                // update.
                final AppGroup group = (AppGroup) items.get(position);
                int padding = ShellUtils.dpToPx(context, 1.0f);
                remoteViews.setViewPadding(R.id.root, padding, padding, padding, padding);
                if (selectedId == group.groupId) {
                    int color = prefs.getInt("w_w_bkg");
                    // Alpha is the stored value plus 100, capped at 255, so 120 gives 220 and 200
                    // gives 255.
                    final int alpha = prefs.getInt("w_w_bkg_alpha") + 100;
                    color = AppUiUtils2.withAlphaValue(color, alpha > 255 ? 255 : alpha);
                    remoteViews.setInt(R.id.root, "setBackgroundColor", color);
                } else {
                    remoteViews.setInt(R.id.root, "setBackgroundResource", itemBackgroundRes);
                }
                if (prefs.getBoolean("w_sg_icon_show")) {
                    // Icon size is 0.6 of the item height plus the height setting converted from
                    // dp, e.g. (100 + 10) * 0.6 gives 66 px.
                    final Bitmap icon = AppSettings.bitmapKeyHelper.loadIcon((int) (((float) context.getResources().getDimensionPixelSize(R.dimen.widget_app_item_height) + ShellUtils.dpToPx(context, layoutCells)) * 0.6), prefs.getInt("w_sg_icon_color"), group.getIconPath()).getBitmap();
                    remoteViews.setImageViewIcon(R.id.icon, Icon.createWithBitmap(icon));
                    remoteViews.setViewVisibility(R.id.icon, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.icon, View.GONE);
                }
                if (prefs.getBoolean("w_sg_title_show")) {
                    remoteViews.setTextViewText(R.id.title, group.getTitle());
                    remoteViews.setTextColor(R.id.title, prefs.getInt("w_sg_title_color"));
                    // The stored size is an offset from 10, so 4 gives a text size of 14.
                    remoteViews.setFloat(R.id.title, "setTextSize", 10 + prefs.getFloat("w_sg_title_size"));
                    remoteViews.setViewVisibility(R.id.title, View.VISIBLE);
                    remoteViews.setBoolean(R.id.title, "setSingleLine", true);
                } else {
                    remoteViews.setViewVisibility(R.id.title, View.GONE);
                }
                remoteViews.addView(R.id.root, new RemoteViews("com.tordatia.appmanager.free", R.layout.widget_linear_layout_horizontal));
                final Intent target = new Intent();
                target.putExtra("sub_group_id", group.groupId);
                target.putExtra("widget_id", appWidgetId);
                // Fill-in intents merge with the collection's pending intent template, so a tap on
                // any of these three views carries the sub-group and widget ids.
                remoteViews.setOnClickFillInIntent(R.id.layoutHorizontal, target);
                remoteViews.setOnClickFillInIntent(R.id.icon, target);
                remoteViews.setOnClickFillInIntent(R.id.title, target);
            } catch (Exception ex) {
                ex.getMessage();
                scheduleUpdate();
            }
        } else {
            // Without items the cell is returned with only its layout applied.
            scheduleUpdate();
        }
        return remoteViews;
    }
}
