package com.tordatia.appmanager.gui.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.tordatia.appmanager.free.R;

import java.net.URISyntaxException;

import unnamed.AppGroup;
import unnamed.AppHelper2;
import unnamed.AppManagerHelper;
import unnamed.AppUiUtils2;
import unnamed.BaseAppWidget;
import unnamed.GroupManager;
import unnamed.Logger2;
import unnamed.PendingIntentFlags;
import unnamed.PrefStore;
import unnamed.ShellUtils;

/**
 * The home-screen group widget: a header with the group's title, a strip of its sub-groups and a
 * grid with the items of the selected sub-group (the group itself until one is picked). Both lists
 * come from GroupWidgetService. A tap on an app launches it; a tap on a group selects it.
 */
public class WidgetGroup extends BaseAppWidget {
    public static final String ACTION_CLICK = "tordatia.APPWIDGET_CLICK";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppHelper2 prefs = AppManagerHelper.getWidgetPrefs2();
        for (int widgetId : appWidgetIds) {
            int groupId = prefs.getIntPref(0, "group_id" + widgetId);
            // 0: the widget has not been configured with a group yet.
            if (groupId != 0) {
                updateWidget(context, appWidgetManager, widgetId, null, groupId);
            }
        }
    }

    @Override
    public void updateWidgets(AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widgetGrid);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widgetSubGroups);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (ACTION_CLICK.equals(intent.getAction())) {
            onItemClick(context, intent);
        }
    }

    /**
     * Stores groupId as the group of widget widgetId and redraws the widget. A null group is
     * looked up by groupId.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId, AppGroup group, int groupId) {
        if (group == null) {
            group = GroupManager.getInstance().getGroup(groupId);
        }
        AppHelper2 prefs = AppManagerHelper.getWidgetPrefs2();
        prefs.putIntPref(groupId, "group_id" + widgetId);
        AppManagerHelper.setWidgetConfigured(prefs, widgetId);
        prefs.applyPrefs();

        PrefStore store = new PrefStore(2);
        store.suffix = "-widget-" + widgetId;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_group);
        // The window colour with its transparency (0 opaque, 100 see-through).
        views.setInt(R.id.widgetRoot, "setBackgroundColor",
                AppUiUtils2.withAlphaValue(store.getInt("w_w_bkg"), (100 - store.getInt("w_w_bkg_alpha")) * 255 / 100));
        // The header: title with the group's item count as the app's group headers show it, its
        // colour, its size (the stored offset from 14sp) and its height (the stored dp added to it).
        views.setTextViewText(R.id.widgetTitle, group == null ? "" : store.getBoolean("w_h_title_counter")
                ? group.getTitle() + " (" + group.countItems(null) + ")" : group.getTitle());
        views.setTextColor(R.id.widgetTitle, store.getInt("w_h_title_color"));
        views.setFloat(R.id.widgetTitle, "setTextSize", 14 + store.getInt("w_h_title_size"));
        int padding = ShellUtils.dpToPx(context, 4);
        int vertical = ShellUtils.dpToPx(context, 4 + store.getInt("w_h_height") / 2f);
        views.setViewPadding(R.id.widgetTitle, padding, vertical, padding, vertical);
        int header = store.getBoolean("w_h_show") ? View.VISIBLE : View.GONE;
        int subGroups = store.getBoolean("w_sg_show") ? View.VISIBLE : View.GONE;
        views.setViewVisibility(R.id.widgetTitle, header);
        views.setViewVisibility(R.id.widgetSubGroups, subGroups);
        // The border lines under the header and under the strip: as thick and coloured as set.
        views.setViewVisibility(R.id.widgetHeaderBorder, header);
        views.setViewVisibility(R.id.widgetSubGroupsBorder, subGroups);
        for (int border : new int[] {R.id.widgetHeaderBorder, R.id.widgetSubGroupsBorder}) {
            views.setInt(border, "setBackgroundColor", store.getInt("w_b_color"));
            views.setViewPadding(border, 0, store.getInt("w_b_width"), 0, 0);
        }
        // The grid's cells: the item width plus the stored dp.
        views.setInt(R.id.widgetGrid, "setColumnWidth", context.getResources().getDimensionPixelSize(R.dimen.widget_app_item_height)
                + ShellUtils.dpToPx(context, store.getInt("w_items_width")));
        views.setRemoteAdapter(R.id.widgetSubGroups, serviceIntent(context, widgetId, groupId, true));
        views.setRemoteAdapter(R.id.widgetGrid, serviceIntent(context, widgetId, groupId, false));
        // The cells' fill-in extras are merged into this template, so it must be mutable on 31+.
        Intent click = new Intent(context, WidgetGroup.class);
        click.setAction(ACTION_CLICK);
        click.putExtra("appWidgetId", widgetId);
        PendingIntent template = PendingIntent.getBroadcast(context, widgetId, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.FLAG_MUTABLE);
        views.setPendingIntentTemplate(R.id.widgetGrid, template);
        views.setPendingIntentTemplate(R.id.widgetSubGroups, template);
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /** The service intent of one list; the data keeps the factories of widgets and lists apart. */
    public static Intent serviceIntent(Context context, int widgetId, int groupId, boolean subGroups) {
        Intent intent = new Intent(context, GroupWidgetService.class);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("sub_groups", subGroups);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        return intent;
    }

    public void onItemClick(Context context, Intent intent) {
        int widgetId = intent.getIntExtra("widget_id", intent.getIntExtra("appWidgetId", 0));
        if (intent.hasExtra("sub_group_id") || intent.hasExtra("group_id")) {
            int selected = intent.hasExtra("sub_group_id") ? intent.getIntExtra("sub_group_id", 0) : intent.getIntExtra("group_id", 0);
            AppHelper2 prefs = AppManagerHelper.getWidgetPrefs2();
            prefs.putIntPref(selected, "sub_group_id" + widgetId);
            prefs.applyPrefs();
            updateWidgets(AppWidgetManager.getInstance(context), new int[]{widgetId});
            return;
        }
        String packageName = intent.getStringExtra("package_name");
        if (packageName == null) {
            return;
        }
        Intent launch;
        String shortcut = intent.getStringExtra("intent");
        try {
            if (shortcut != null) {
                launch = Intent.parseUri(shortcut, 0);
            } else {
                launch = new Intent(Intent.ACTION_MAIN);
                launch.addCategory(Intent.CATEGORY_LAUNCHER);
                launch.setComponent(new ComponentName(packageName, intent.getStringExtra("activity_name")));
            }
            // Only activities that any app may start are launched, and no uri grants are passed on.
            ActivityInfo info = launch.resolveActivityInfo(context.getPackageManager(), 0);
            if (info == null || !info.exported) {
                return;
            }
            launch.setFlags(launch.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        } catch (URISyntaxException | RuntimeException e) {
            Logger2.log(e);
        }
    }
}
