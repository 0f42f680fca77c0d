/*
 * Configures a shortcut widget's group and the look of its icon and title. A widgetId of 0 marks a
 * new widget: it gets default settings, and on save it returns the fragment's result intent. For
 * an existing widget, onCreate loads per-widget preference values into the ShortcutConfigFragment,
 * and saveAndFinish writes them back under keys made of a name followed by the widget id. After
 * saving an existing widget, it is redrawn from the stored preferences through
 * WidgetGroupShortcut.updateWidget.
 */
package com.tordatia.appmanager.gui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.prefs.WidgetPrefs;

public class WidgetConfigActivityShortcut extends BaseWidgetConfigActivity implements ShortcutConfigListener {

    private boolean isNewWidget;
    private ShortcutConfigFragment configFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A widgetId of 0 puts both onCreate and saveAndFinish into their new-widget branches.
        isNewWidget = (widgetId == 0);
        if (!isNewWidget) {
            if (configFragment != null) {
                final SharedPreferences prefs = WidgetPrefs.getPrefs();
                // Each read falls back to the fragment's current value, so a missing key leaves
                // that setting as it was. For example, after a save with the title hidden the
                // title keys are gone, and the fragment keeps its own title values on the next
                // load.
                configFragment.setIconSize(prefs.getInt("icon_size" + widgetId, configFragment.getIconSize()));
                configFragment.setIconOffset(prefs.getInt("icon_offset" + widgetId, configFragment.getIconOffset()));
                configFragment.setIconColor(prefs.getInt("icon_color" + widgetId, configFragment.getIconColor()));
                configFragment.setIconBorderShow(prefs.getBoolean("icon_border_show" + widgetId, configFragment.isIconBorderShow()));
                configFragment.setIconBorderWidth(prefs.getInt("icon_border_width" + widgetId, configFragment.getIconBorderWidth()));
                configFragment.setIconBorderRadius(prefs.getInt("icon_border_radius" + widgetId, configFragment.getIconBorderRadius()));
                configFragment.setIconBorderColor(prefs.getInt("icon_border_color" + widgetId, configFragment.getIconBorderColor()));
                configFragment.setIconBorderBackground(prefs.getInt("icon_border_background" + widgetId, configFragment.getIconBorderBackground()));
                configFragment.setTitleShow(prefs.getBoolean("title_show" + widgetId, configFragment.isTitleShow()));
                configFragment.setTitleColor(prefs.getInt("title_color" + widgetId, configFragment.getTitleColor()));
                configFragment.setTitleSize(prefs.getFloat("title_size" + widgetId, configFragment.getTitleSize()));
                configFragment.setTitleOffset(prefs.getInt("title_offset" + widgetId, configFragment.getTitleOffset()));
                configFragment.setTitleSingleLine(prefs.getBoolean("title_single_line" + widgetId, configFragment.isTitleSingleLine()));
                configFragment.setTitleShadow(prefs.getBoolean("title_shadow" + widgetId, configFragment.isTitleShadow()));
            }
            // A stored group id of 0 means no group, so none is opened.
            int groupId = WidgetPrefs.getPrefs().getInt("group_id" + widgetId, 0);
            if (groupId != 0) {
               configFragment.openGroup(groupId);
            }
        } else {
            // The title is changed and defaults are applied only for a new widget.
            setTitle(R.string.configure_shortcut);
            configFragment.applyDefaults();
        }
    }

    @Override
    protected final Fragment createFragment() {
        if (configFragment == null) {
            configFragment = new ShortcutConfigFragment();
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
        super.finishWithResult(configFragment.createResult());
    }

    @Override
    protected final void saveAndFinish() {
        if (isNewWidget) {
            // New widget: the fragment's intent becomes the activity result and back navigation
            // closes the screen. Nothing is written to preferences in this branch.
            final Intent resultIntent = configFragment.getResultIntent();
            setResult(RESULT_OK, resultIntent);
            onBackPressed();
        } else {
            // Existing widget: the fragment's changes are applied before its getters are read into
            // the editor.
            configFragment.applyChanges();

            final SharedPreferences prefs = WidgetPrefs.getPrefs();
            SharedPreferences.Editor editor = prefs.edit();

            int groupId = configFragment.getGroupId();
            editor.putInt("group_id" + widgetId, groupId);
            editor.putInt("icon_size" + widgetId, configFragment.getIconSize());
            editor.putInt("icon_offset" + widgetId, configFragment.getIconOffset());
            editor.putInt("icon_color" + widgetId, configFragment.getIconColor());
            editor.putInt("icon_border_background" + widgetId, configFragment.getIconBorderBackground());
            editor.putBoolean("icon_border_show" + widgetId, configFragment.isIconBorderShow());
            editor.putInt("icon_border_width" + widgetId, configFragment.getIconBorderWidth());
            editor.putInt("icon_border_radius" + widgetId, configFragment.getIconBorderRadius());
            editor.putInt("icon_border_color" + widgetId, configFragment.getIconBorderColor());
            editor.putBoolean("title_show" + widgetId, configFragment.isTitleShow());
            // The title detail keys are stored only while the title is shown. Otherwise they are
            // removed, so no values from an earlier configuration stay behind for this widget.
            if (configFragment.isTitleShow()) {
                editor.putInt("title_color" + widgetId, configFragment.getTitleColor());
                editor.putFloat("title_size" + widgetId, configFragment.getTitleSize());
                editor.putInt("title_offset" + widgetId, configFragment.getTitleOffset());
                editor.putBoolean("title_single_line" + widgetId, configFragment.isTitleSingleLine());
                editor.putBoolean("title_shadow" + widgetId, configFragment.isTitleShadow());
            } else {
                editor.remove("title_color" + widgetId);
                editor.remove("title_size" + widgetId);
                editor.remove("title_offset" + widgetId);
                editor.remove("title_single_line" + widgetId);
                editor.remove("title_shadow" + widgetId);
            }

            // All puts and removes above take effect together at the single editor.commit, after
            // WidgetPrefs.commitWidget has been given the editor.
            WidgetPrefs.commitWidget(editor, widgetId);
            editor.commit();

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // The redraw reads from prefs, so it must come after the commit.
            WidgetGroupShortcut.updateWidget(this, appWidgetManager, prefs, widgetId);

            new StringBuilder("finish config ").append(widgetId);

            super.saveAndFinish();
        }
    }
}
