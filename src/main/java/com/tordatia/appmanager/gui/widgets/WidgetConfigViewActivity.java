package com.tordatia.appmanager.gui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.common.base.ContextHelper;

import unnamed.AdapterListener;
import unnamed.AppGroup;
import unnamed.AppManagerHelper;
import unnamed.BackgroundTask2;
import unnamed.DelegatingHandler;
import unnamed.DrawerStateListener;
import unnamed.GroupChooserDialogFragment;
import unnamed.PrefStore;
import unnamed.SettingsListener;
import unnamed.TipManager;
import unnamed.ToolbarActivity;
import unnamed.WidgetRemoteViewsFactory;
import unnamed.WidgetSettingsDialog;

/**
 * Configuration of the group widget (the current form of WidgetConfigActivityGroup). A widget
 * without a group first gets the group chooser; a widget with one gets the view settings
 * (the w_* keys, stored per widget under the suffix "-widget-" + id).
 */
public class WidgetConfigViewActivity extends ToolbarActivity implements SettingsListener, DrawerStateListener {

    /** state 1 while the chosen group waits for the "startup_init" task, 0 otherwise. */
    public static class LoadState {
        public int state;
    }

    public int mAppWidgetId;
    /** The group stored for the widget ("group_id" + id); 0 when none is stored yet. */
    public int mGroupId;
    public final LoadState mLoadState = new LoadState();
    public BackgroundTask2 mPendingTask;
    public AppGroup selectedGroup;
    public int selectedGroupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Backing out leaves a new widget unplaced.
        setResult(RESULT_CANCELED);
        Bundle extras = getIntent().getExtras();
        mAppWidgetId = extras != null ? extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) : AppWidgetManager.INVALID_APPWIDGET_ID;
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        mGroupId = AppManagerHelper.getWidgetPrefs2().getIntPref(0, "group_id" + mAppWidgetId);
        // On re-creation the fragment manager restores the open dialog.
        if (savedInstanceState != null) {
            return;
        }
        if (mGroupId == 0) {
            GroupChooserDialogFragment dialog = new GroupChooserDialogFragment();
            dialog.pendingResult = new DelegatingHandler(25, this);
            dialog.show(getSupportFragmentManager(), "select_group");
        } else {
            showConfiguration();
        }
    }

    /**
     * Takes the group the chooser picked. Picking the widget's own group again opens the view
     * settings; another group is stored and drawn. Groups 2 to 5 wait for the startup task first,
     * as the widget's factories do.
     */
    public final void applySelection() {
        final boolean sameIds = selectedGroupId == mGroupId;
        mGroupId = selectedGroupId;
        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId));
        final AdapterListener done = new AdapterListener(30, this);
        ApplicationMain app = ContextHelper.instance.application;
        boolean waits = mGroupId == 2 || mGroupId == 3 || mGroupId == 4 || mGroupId == 5;
        if (waits && app.startInitAsync()) {
            BackgroundTask2 task = TipManager.getInstance().getTask("startup_init");
            if (task != null) {
                mPendingTask = task;
                mLoadState.state = 1;
                WidgetRemoteViewsFactory.sPendingWidget = mAppWidgetId;
                // Success callbacks run on the task's thread.
                task.addSuccessCallback(finished -> runOnUiThread(() -> done.onConfigDone(sameIds)));
                return;
            }
        }
        done.onConfigDone(sameIds);
    }

    /** Opens the widget's view settings (WidgetSettingsDialog, kind 2: the w_* keys). */
    public final void showConfiguration() {
        PrefStore store = new PrefStore(2);
        store.suffix = "-widget-" + mAppWidgetId;
        WidgetSettingsDialog dialog = new WidgetSettingsDialog();
        dialog.widgetConfig = store;
        dialog.initialSettings = this;
        dialog.listener = this;
        dialog.show(getSupportFragmentManager(), "select_view");
    }

    /** OK saved the settings: the widget is redrawn with them. Either way the activity closes. */
    @Override
    public void onDialogClosed(boolean changed) {
        if (changed) {
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId));
            WidgetGroup.updateWidget(this, AppWidgetManager.getInstance(this), mAppWidgetId, selectedGroup, mGroupId);
        }
        finish();
    }

    /**
     * The form's values are stored only on OK, so there is nothing to preview before that; the
     * widget is redrawn in onDialogClosed.
     */
    @Override
    public void onPreferenceChanged(String key) {
    }
}
