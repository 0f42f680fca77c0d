package com.tordatia.appmanager.gui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.common.base.ContextHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import unnamed.ActivityHost;
import unnamed.ShellUtils;
import unnamed.AdapterListener;
import unnamed.AppGroup;
import unnamed.BackgroundTask;
import unnamed.ClickEvent;
import unnamed.DelegatingHandler;
import unnamed.GroupManager;
import unnamed.GroupedActivitiesController;
import unnamed.GroupedListController;
import unnamed.ItemStateEvent;
import unnamed.ToolbarActivity;

/**
 * One group shown as its own screen, opened by tapping a group link or a group's desktop shortcut
 * (data "appgroup:<groupId>", see ResultUtils.toUri). The group is loaded in the background
 * (BackgroundTask kind 0) and shown, always expanded, in the grouped list of the app pages.
 */
public class ActivityAppGroup extends ToolbarActivity {
    /** Read by BackgroundTask kind 0 around loadData / applyData. */
    public static int staticState;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int groupId;
    public AppGroup appGroup;
    public GroupedGridView gridView;
    public GroupedListController mListController;
    public boolean mSelectionMode;
    public boolean mSelectionStarted;
    /** A tapped item is opened in place instead of closing the screen first. */
    public boolean stayOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ContextHelper.preferences.getThemeId(this));
        super.onCreate(savedInstanceState);
        stayOpen = !ContextHelper.preferences.getBoolean("pref_close_app_after_launch", true);
        Uri data = getIntent().getData();
        groupId = data == null ? 0 : Integer.parseInt(data.getSchemeSpecificPart());

        gridView = new GroupedGridView(this);
        gridView.activity = ShellUtils.createItemHolder(this);
        // the group's apps in the app list's item view (pref mp_i_item_view, 1 by default)
        gridView.activity.itemViewType = ContextHelper.preferences.getInt(1, "pref_mp_i_item_view");
        gridView.showGroupIcon = ContextHelper.preferences.getBoolean("pref_show_group_icon", true);
        gridView.groupLongClickListener = new AdapterListener(2, this);
        setContentView(gridView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ContextHelper.eventBus.register(this);
        refresh();
    }

    @Override
    public void onDestroy() {
        ContextHelper.eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mSelectionMode) {
            mSelectionMode = false;
            mListController.clearSelection();
            updateSelectionState();
            refreshList();
            return;
        }
        super.onBackPressed();
    }

    /** Reloads the group in the background, then shows it. */
    public final void refresh() {
        new BackgroundTask(0, this).execute();
    }

    /** Background part: the group, or null when it no longer exists. */
    public final void loadData() {
        appGroup = GroupManager.getInstance().getGroup(groupId);
    }

    /** Main thread: a list controller holding just this group, always expanded. */
    public final void applyData() {
        if (appGroup == null) {
            finish();
            return;
        }
        GroupedListController controller = new GroupedActivitiesController(gridView.activity);
        controller.expandAll = true;
        controller.eventBus = ContextHelper.eventBus;
        ArrayList items = new ArrayList();
        items.add(appGroup);
        controller.setItems(items);
        mListController = controller;
    }

    public final void updateViews() {
        if (appGroup == null) {
            return;
        }
        setTitle(appGroup.getTitle());
        gridView.setGroupAdapter(mListController);
    }

    public static void startSelection(ActivityAppGroup activity) {
        activity.mSelectionMode = true;
        activity.gridView.selectionMode = true;
    }

    /** The title shows the selected count while selecting, the group's name otherwise. */
    public final void updateSelectionState() {
        if (mSelectionMode && mListController != null) {
            setTitle(Integer.toString(mListController.getSelectedCount()) + "/" + Integer.toString(mListController.getItemCount()));
        } else if (appGroup != null) {
            gridView.selectionMode = false;
            setTitle(appGroup.getTitle());
        }
    }

    public final void refreshList() {
        if (mListController != null) {
            mListController.notifyDataChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemStateEvent event) {
        refresh();
    }
}
