/*
 * Configures a group widget. onCreate reopens the group stored for widgetId under "group_id"
 * followed by the id. saveAndFinish writes the chosen group id back, commits it and redraws the
 * widget through WidgetGroup.updateWidget. The GroupSelectFragment is created lazily in
 * createFragment and signals completion through onDone.
 */
package com.tordatia.appmanager.gui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tordatia.common.prefs.WidgetPrefs;

public class WidgetConfigActivityGroup extends BaseWidgetConfigActivity implements GroupConfigListener {

    protected GroupSelectFragment configFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WidgetPrefs.getPrefs();
        // 0 is both the default for a missing key and the value meaning no group, so in either
        // case nothing is reopened.
        int groupId = WidgetPrefs.getPrefs().getInt("group_id" + widgetId, 0);
        if (groupId != 0) {
           configFragment.openGroup(groupId);
        }
    }

    @Override
    protected final Fragment createFragment() {
        // The fragment is created only once and then reused, with this activity registered as its
        // listener.
        if (configFragment == null) {
            configFragment = new GroupSelectFragment();
            configFragment.setConfigListener(this);
        }
        return configFragment;
    }

    @Override
    protected final void clearFragment() {
        if (configFragment != null) {
            configFragment.reset();
        }
    }

    @Override
    public final void onDone() {
        super.finishWithResult(configFragment.getResult());
    }

    @Override
    protected final void saveAndFinish() {
        final SharedPreferences prefs = WidgetPrefs.getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        int groupId = configFragment.getGroupId();
        editor.putInt("group_id" + widgetId, groupId);
        // WidgetPrefs.commitWidget is given the same editor before commit writes it.
        WidgetPrefs.commitWidget(editor, widgetId);
        editor.commit();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // The widget is redrawn with the group the fragment holds once the id has been stored.
        WidgetGroup.updateWidget(this, appWidgetManager, configFragment.getGroup(), widgetId);

        new StringBuilder("finish config ").append(widgetId);

        super.saveAndFinish();
    }
}
