/*
 * Supplies the rows of a group app widget. updateData loads the group configured for this widget,
 * sorts its own items, copies its subgroup entries and preloads all icons. getViewAt then builds
 * one row per position, with subgroup entries before apps. updateData and getViewAt both read the
 * widgetContext that onCreate creates, so onCreate must run first. Taps reach the widget through
 * fill-in intents that carry either package and activity names or a group id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.widget.RemoteViews;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.List;

public final class GroupWidgetFactory extends WidgetRemoteViewsFactory {
    /**
     * Resolved from the theme's item_selector attribute and used as every row's background.
     */
    public int backgroundRes;
    public int itemCount;
    /**
     * Last w_items_height value seen. Its sign picks the _p or _m layout family and its magnitude
     * picks the suffix.
     */
    public int itemHeight;
    /**
     * Stays on the default layout when no layout is named for the height.
     */
    public int itemLayoutRes;
    public AdapterConfig widgetContext;
    /**
     * The group's own child items, sorted. This is null until updateData first finds the group.
     */
    public SortableList items;
    /**
     * Copy of the subgroup entries, or null when the group has none. These rows come before the
     * items.
     */
    public SortableList groupItems;

    public GroupWidgetFactory(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public final void onCreate() {
        this.backgroundRes = ThemeAttrs.resolveResourceId(R.attr.item_selector);
        // Icon sizes and colours of the rows follow the app's list settings.
        this.widgetContext = new AdapterConfig(context);
        ShellUtils.loadPreferences(this.widgetContext);
    }

    @Override
    public final void updateData() {
        AdapterConfig context = widgetContext;
        GroupManager groupManager = GroupManager.getInstance();
        // With no GroupManager yet, a later update is scheduled instead.
        if (groupManager == null) {
            scheduleUpdate();
            return;
        }
        AppHelper2 widgetPrefs = AppManagerHelper.getWidgetPrefs2();
        String prefsGroupIdKey = "sub_group_id" + appWidgetId;
        // Each widget keeps its group id under its own key, "sub_group_id" followed by the widget
        // id.
        AppGroup group = groupManager.getGroup(widgetPrefs.getIntPref(groupId, prefsGroupIdKey));
        // An unknown group leaves the earlier lists and the initialized flag unchanged.
        if (group == null) {
            return;
        }
        List childItems = group.getChildItems(null);
        items = new SortableList(childItems);
        boolean reverseOrder = ContextHelper.preferences.getBoolean("pref_activities_view_sort_rev", false);
        // Expanded groups get a null mode. Other groups use their own mode, and None falls back to
        // the activities-view preference.
        SortMode sortMode = !group.expanded ? group.getSortModeFor(1) : null;
        if (sortMode == SortMode.None) {
            sortMode = SortMode.fromCode(ContextHelper.preferences.getInt(1, "pref_activities_view_sorting"));
        }
        // Saved positions for this group are loaded into the list before setMode runs.
        if (sortMode == SortMode.Manual) {
            AdapterListener.getDatabaseHolder().loadPositions(group.groupId, items);
        }
        items.setMode(sortMode, reverseOrder);
        if (group.hasItems()) {
            SortableList groupData = group.getGroupData();
            SortableList copy = new SortableList(1, (byte) 0);
            copy.addAll(groupData);
            groupItems = copy;
        } else {
            groupItems = null;
        }
        items.size();
        // preload icons so the widget rows can be built without waiting
        for (int i = 0; i < items.size(); i++) {
            ((AppInfo) items.get(i)).draw(context, 3000);
        }
        // Subgroup icons use the same size and colour that loadIcon asks for later.
        if (groupItems != null) {
            for (int i = 0; i < groupItems.size(); i++) {
                ((AppGroupItem) groupItems.get(i)).second.loadIcon(context.iconSize, AppUiUtils.groupIconColor, null, false);
            }
        }
        int n = items.size();
        itemCount = n;
        if (groupItems != null) {
            // With 3 subgroup entries and 5 apps, itemCount is 8.
            itemCount = groupItems.size() + n;
        }
        initialized = true;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final int getCount() {
        return itemCount;
    }

    @Override
    public final RemoteViews getViewAt(int n) {
        Context context = widgetContext;
        // Positions past itemCount, or missing resources, get the loading view.
        if (itemCount <= n || context.getResources() == null) {
            return getLoadingView();
        }
        PrefStore widgetPrefs = instance != null ? instance : prefs;
        int f = widgetPrefs.getInt("w_items_height");
        // The layout is looked up only when the height setting changes. Height 2 gives
        // widget_group_grid_item_p2, and height -2 gives widget_group_grid_item_m2.
        if (f != 0 && f != itemHeight) {
            itemHeight = f;
            String layoutName = new StringBuilder(itemHeight > 0 ? "widget_group_grid_item_p" : "widget_group_grid_item_m")
                    .append(Math.abs(itemHeight)).toString();
            itemLayoutRes = context.getResources().getIdentifier(layoutName, "layout", "com.tordatia.appmanager.free");
        }
        // A height of 0, or a height with no matching layout, selects the default layout. Since
        // itemHeight then equals the setting, the lookup is not repeated.
        if (itemLayoutRes == 0 || f == 0) {
            itemHeight = f;
            itemLayoutRes = R.layout.widget_group_grid_item;
        }
        RemoteViews rv = new RemoteViews("com.tordatia.appmanager.free", itemLayoutRes);
        if (items != null) {
            try {
                AppInfo appInfo;
                AppGroupItem groupItem;
                ObjectKeyed iconItem;
                // group entries come first, then the group's own items
                int n2 = groupItems != null && n < groupItems.size() ? 0 : 1;
                if (n2 != 0) {
                    groupItem = null;
                    // App rows are shifted by the number of subgroup entries, so with 3 entries
                    // position 4 shows items.get(1).
                    AppInfo appItem = (AppInfo) items.get(n - (groupItems != null ? groupItems.size() : 0));
                    iconItem = appItem;
                    appInfo = appItem;
                } else {
                    groupItem = (AppGroupItem) groupItems.get(n);
                    iconItem = groupItem;
                    appInfo = null;
                }
                this.loadIcon(rv, iconItem);
                rv.setInt(R.id.root, "setBackgroundResource", backgroundRes);
                if (widgetPrefs.getBoolean("w_items_title_show")) {
                    rv.setTextColor(R.id.title, widgetPrefs.getInt("w_items_title_color"));
                    // The stored title size is an offset added to 10.
                    rv.setFloat(R.id.title, "setTextSize", widgetPrefs.getFloat("w_items_title_size") + 10.0f);
                    String string = n2 != 0 ? appInfo.getAppName() : groupItem.second.getTitle();
                    if (widgetPrefs.getBoolean("w_items_title_single_line")) {
                        rv.setBoolean(R.id.title, "setSingleLine", true);
                    } else {
                        string = string + "\n";
                    }
                    rv.setTextViewText(R.id.title, string);
                } else {
                    // 8 is View.GONE, which hides the title.
                    rv.setInt(R.id.title, "setVisibility", 8);
                }
                Intent intent = new Intent();
                if (n2 != 0) {
                    intent.putExtra("package_name", appInfo.getPackageName());
                    intent.putExtra("activity_name", appInfo.name);
                    if (appInfo instanceof ActivityShortcut) {
                        intent.putExtra("intent", ((ActivityShortcut) appInfo).intent);
                    }
                } else {
                    intent.putExtra("group_id", groupItem.second.groupId);
                }
                // The same intent is set on the root, the icon and the title, so a tap on any of
                // them delivers it.
                rv.setOnClickFillInIntent(R.id.root, intent);
                rv.setOnClickFillInIntent(R.id.icon, intent);
                rv.setOnClickFillInIntent(R.id.title, intent);
            }
            catch (Exception exception) {
                // A failure schedules a refresh but still returns the partly filled view.
                exception.getMessage();
                this.scheduleUpdate();
            }
        } else {
            // items is null until updateData has found the group.
            this.scheduleUpdate();
        }
        return rv;
    }

    /**
     * Uses the icon already loaded for an activity entry or subgroup. Otherwise it asks the image
     * request factory, with refreshTask as callback, and leaves the icon empty if that result is
     * not ready either.
     */
    public final void loadIcon(RemoteViews views, ObjectKeyed item) {
        AdapterConfig context = this.widgetContext;
        views.setImageViewIcon(R.id.icon, null);
        DeferredImageDrawable icon;
        if (item instanceof ActivityEntry) {
            icon = ((ActivityEntry) item).loadIcon(context, null, null, 0);
        } else {
            icon = ((AppGroupItem) item).second.loadIcon(context.iconSize, AppUiUtils.groupIconColor, null, false);
        }
        if (icon.isLoaded()) {
            views.setImageViewIcon(R.id.icon, Icon.createWithBitmap(icon.getBitmap()));
            return;
        }
        DeferredImageDrawable loaded = ((ImageRequestFactory) AppHelper2.bitmapKeyHelper.primary).create(icon.owner, null, null, 0, null, false, true, refreshTask);
        if (loaded.isLoaded()) {
            views.setImageViewIcon(R.id.icon, Icon.createWithBitmap(loaded.getBitmap()));
            return;
        }
        views.setImageViewIcon(R.id.icon, null);
    }
}
