package com.tordatia.appmanager.gui.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.common.base.ContextHelper;

import java.util.List;

import unnamed.AppHelper2;
import unnamed.AppManagerHelper;
import unnamed.AppUiUtils2;
import unnamed.SvgSource;

/**
 * A group's home-screen shortcut: draws its icon (f) and asks the app's widgets to reload their
 * data when a group changes.
 */
public final class WidgetGroupShortcut {

    /**
     * The shortcut icon: a square of the launcher icon size plus sizeDiff, with the group's svg
     * (iconPath) drawn iconSize pixels wide in iconColor at its centre. With borderShow, a rounded
     * square of backgroundColor with a border of borderWidth/borderColor lies under it.
     */
    public static Bitmap f(Context context, String iconPath, int sizeDiff, int iconSize, int iconColor, boolean borderShow,
                           int borderWidth, int borderRadius, int borderColor, int backgroundColor) {
        int size = Math.max(1, AppUiUtils2.getLauncherIconSize(context) + sizeDiff);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (borderShow) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float inset = borderWidth / 2f;
            RectF rect = new RectF(inset, inset, size - inset, size - inset);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
            if (borderWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderWidth);
                paint.setColor(borderColor);
                canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
            }
        }
        if (iconPath != null && iconSize > 0) {
            Bitmap icon = new SvgSource(iconSize, iconColor, iconPath).loadBitmap(ContextHelper.instance.application);
            if (icon != null) {
                canvas.drawBitmap(icon, (size - icon.getWidth()) / 2f, (size - icon.getHeight()) / 2f, null);
            }
        }
        return bitmap;
    }

    /** The widgets showing group groupId reload their data. */
    public static void updateGroupWidgets(int groupId) {
        update(groupId);
    }

    /** Every widget of the app reloads its data. */
    public static void updateAll() {
        update(null);
    }

    /**
     * Sends "tordatia.APPWIDGET_UPDATE_DATA_SET" (handled by BaseAppWidget) to each widget
     * provider of this app, with the ids of its widgets that show group groupId (null: all).
     */
    public static void update(Integer groupId) {
        ApplicationMain context = ContextHelper.instance.application;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        List<AppWidgetProviderInfo> providers = manager.getInstalledProviders();
        if (providers == null) {
            return;
        }
        for (AppWidgetProviderInfo info : providers) {
            if (info.provider == null || !context.getPackageName().equals(info.provider.getPackageName())) {
                continue;
            }
            int[] ids = manager.getAppWidgetIds(info.provider);
            if (ids != null && groupId != null) {
                // Only the widgets showing the group, as their group or their chosen sub-group.
                AppHelper2 prefs = AppManagerHelper.getWidgetPrefs2();
                int count = 0;
                for (int id : ids) {
                    if (prefs.getIntPref(0, "group_id" + id) == groupId || prefs.getIntPref(0, "sub_group_id" + id) == groupId) {
                        ids[count++] = id;
                    }
                }
                ids = java.util.Arrays.copyOf(ids, count);
            }
            if (ids == null || ids.length == 0) {
                continue;
            }
            Intent intent = new Intent("tordatia.APPWIDGET_UPDATE_DATA_SET");
            intent.setComponent(info.provider);
            intent.putExtra("appWidgetIds", ids);
            context.sendBroadcast(intent);
        }
    }
}
