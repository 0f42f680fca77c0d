/*
 * Creates the widget without a selection screen. onCreate reads the widget id from the launching
 * intent's extras and returns RESULT_OK with that id. It then stores group id 2 for the widget,
 * draws the widget with that group taken from the group manager, and finishes. All of this runs
 * after the parent onCreate has completed.
 */
package com.tordatia.appmanager.gui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.common.prefs.WidgetPrefs;
import com.tordatia.common.app.AppContext;

public class WidgetConfigActivityMostUsed extends WidgetConfigActivityGroup {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        final Intent resultIntent = new Intent();
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The result is set before finish so that the host receives RESULT_OK together with the
        // widget id.
        setResult(RESULT_OK, resultIntent);
        // auto create widget without selection
        SharedPreferences.Editor editor = WidgetPrefs.getPrefs().edit();
        editor.putInt("group_id" + widgetId, 2);
        editor.commit();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        WidgetGroup.updateWidget(this, appWidgetManager, ((ApplicationMain)AppContext.getInstance()).getComponents().getGroupManager().getGroup(2), widgetId);
        finish();
    }
}
