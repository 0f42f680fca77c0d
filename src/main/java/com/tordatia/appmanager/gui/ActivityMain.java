package com.tordatia.appmanager.gui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import unnamed.AbstractAppListFragment;
import unnamed.ActivityResultHandler;
import unnamed.AdBannerManager;
import unnamed.LicenseManager;
import unnamed.MessageDialogFragment;
import unnamed.RemoteMessages;
import unnamed.ActionItem;
import unnamed.ListController;
import unnamed.ActivitiesFragment;
import unnamed.ApkImportFooter;
import unnamed.AppHelper2;
import unnamed.AppManagerHelper;
import unnamed.AppRepositoryStore;
import unnamed.AppSettings;
import unnamed.AppPrefs;
import unnamed.AppPropertiesFragment;
import unnamed.DatabaseHolder;
import unnamed.DispatchRunnable2;
import unnamed.DownloadsFragment;
import unnamed.DrawerManager;
import unnamed.DrawerPanelHolder;
import unnamed.FragmentEntry;
import unnamed.GroupActionHandler;
import unnamed.HintController;
import unnamed.IconCache2;
import unnamed.ItemFilter;
import unnamed.PanelBase;
import unnamed.ReadyEvent;
import unnamed.RepositoryFragment;
import unnamed.SettingsBuilder;
import unnamed.ShellUtils;
import unnamed.StatsUploader;
import unnamed.TabFragmentPagerAdapter;
import unnamed.TabList;
import unnamed.ToastUtils;
import unnamed.ToolbarActivity;
import unnamed.UsageStatsScanner;
import unnamed.ViewHolder;

/**
 * The main screen: three pages (launcher activities in groups, user apps, backups) in a pager,
 * the drawer with the page rows, the group / config / tools panels and the footer buttons.
 */
public class ActivityMain extends ToolbarActivity implements ItemFilter {
    public static final String TAG = "ActivityMain";

    public AppSettings appSettings;
    public StatsUploader statsUploader;
    public SettingsBuilder settingsBuilder;

    public HintController panelController;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public android.view.View contentView;
    public ListController listController;

    public AppHelper2 shortcutHelper;
    public ViewHolder bannerHolder;
    public AdBannerManager adBanner;
    public ApkImportFooter apkImportFooter;
    public GroupActionHandler groupActions;

    public DialogFragment pendingDialog;
    public int pendingRequestCode;
    public int pendingResultCode;
    public Intent pendingResultData;

    public int themeId;
    public boolean backHintPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // What the DI component used to inject (it is never built): the app-wide settings, the
        // statistics uploader of the app component and this screen's settings builder
        // (RepositoryFragment takes it as its repositoryHelper).
        appSettings = ContextHelper.preferences;
        statsUploader = DatabaseHolder.instance.getStatsUploader();
        settingsBuilder = new SettingsBuilder();
        settingsBuilder.activity = this;
        // The theme is applied before super.onCreate, because views inflated earlier keep the
        // previous theme.
        themeId = appSettings.getThemeId(this);
        setTheme(themeId);
        super.onCreate(savedInstanceState);
        setupContent(R.layout.main, R.id.drawer_root, R.id.pager);
        actionBarController.itemListener = this;
        contentView = pagerController.contentView;
        listController = new ListController();
        pagerController.pager.addOnPageChangeListener(listController);

        IconCache2 controller = pagerController;
        TabFragmentPagerAdapter adapter = controller.pagerAdapter;
        addPage(adapter, controller.tabs, ActivitiesFragment.class, R.string.title_activity_all_app, "//svg/gui_icon_set/apps.svg");
        addPage(adapter, controller.tabs, DownloadsFragment.class, R.string.title_activity_downloaded, "//svg/common_icon_set/download.svg");
        addPage(adapter, controller.tabs, RepositoryFragment.class, R.string.repository, "//svg/gui_icon_set/repository.svg");
        adapter.notifyDataSetChanged();

        groupActions = new GroupActionHandler(ShellUtils.createItemHolder(this), getSupportFragmentManager());
        groupActions.mainActivity = this;
        buildDrawer();
        new ApkImportFooter(this, drawerController.drawerView);
        // The configuration-transfer role (drawer codes 52/53): prefs, this screen twice.
        apkImportFooter = new ApkImportFooter();
        apkImportFooter.packageName = appSettings;
        apkImportFooter.rootView = apkImportFooter.facebookButton = this;

        if (savedInstanceState != null) {
            new DispatchRunnable2(14, controller, savedInstanceState).run();
        }
        controller.refresh();

        panelController = new HintController();
        panelController.activity = this;
        panelController.prefs = appSettings;
        ContextHelper.eventBus.register(this);
        // The uploader sends the statistics on ReadyEvent (posted by the hint popup).
        if (!ContextHelper.eventBus.isRegistered(statsUploader)) {
            ContextHelper.eventBus.register(statsUploader);
        }
        // The first start is remembered: the self-promo banner of the free edition (below the
        // content, old ActivityMain: ads.create) waits opt_ads_time_bef_first_show after it.
        if (!appSettings.hasPref("pref_first_launch_date")) {
            appSettings.putLongPref("pref_first_launch_date", System.currentTimeMillis());
            appSettings.applyPrefs();
        }
        if (LicenseManager.getInstance().hasAds()) {
            adBanner = AdBannerManager.create(this, (ViewGroup) findViewById(R.id.root_container), savedInstanceState, appSettings);
        }
        // A server message (opt_remote_msg_* options) due now shows on a fresh start; its JSON is
        // stored under opt_remote_msg_data_<id> (inferred: nothing in the code names that key).
        RemoteMessages messages = RemoteMessages.getInstance();
        if (savedInstanceState == null && messages.shouldShow()) {
            Bundle args = new Bundle();
            args.putInt("msg_id", messages.messageIds[messages.currentIndex]);
            args.putString("msg_finish_date", messages.currentIndex < messages.endTimes.length ? messages.endTimes[messages.currentIndex] : "");
            args.putString("msg_data", appSettings.getStringPref("opt_remote_msg_data_" + messages.messageIds[messages.currentIndex], "{}"));
            MessageDialogFragment message = new MessageDialogFragment();
            message.setArguments(args);
            message.show(getSupportFragmentManager(), "remote_msg");
        }
    }

    public final void addPage(TabFragmentPagerAdapter adapter, TabList tabs, Class type, int titleRes, String iconPath) {
        adapter.items.add(new FragmentEntry(type));
        ActionItem tab = new ActionItem(tabs.size(), titleRes, 0, iconPath);
        tabs.add(tab);
    }

    /**
     * The page rows first, then the panels whose rows carry the action codes handled by
     * ActionClickListener kind 10.
     */
    public final void buildDrawer() {
        DrawerManager drawer = drawerController;
        drawer.prepareItems(pagerController.tabs);
        drawer.items.clear();
        for (int i = 0; i < drawer.panelContainer.getChildCount(); i++) {
            drawer.items.add((unnamed.DrawerItemHolder) drawer.panelContainer.getChildAt(i).getTag());
        }

        DrawerPanelHolder groups = drawer.addPanel(0, R.string.groups_management);
        groups.addItem(14, R.string.group_name_new, "//svg/gui_icon_set/add.svg");
        groups.addItem(15, R.string.groups_management, "//svg/gui_icon_set/more_overflow.svg");
        groups.addItem(45, R.string.system_groups, "//svg/gui_icon_set/groups.svg");
        groups.addItem(17, R.string.group_delete_all, "//svg/gui_icon_set/remove.svg");

        DrawerPanelHolder config = drawer.addPanel(1, R.string.config);
        config.addItem(52, R.string.config_export, "//svg/gui_icon_set/export.svg");
        config.addItem(53, R.string.config_import, "//svg/gui_icon_set/import.svg");
        config.addItem(2, R.string.preferences, "//svg/gui_icon_set/sys-settings.svg");

        DrawerPanelHolder hidden = drawer.addPanel(2, R.string.hidden_applications);
        hidden.addItem(27, R.string.hidden_applications, "//svg/gui_icon_set/hidden.svg");
        hidden.addItem(84, R.string.exclude_most_used, "//svg/gui_icon_set/star-outline.svg");
    }

    @Override
    public void onResume() {
        super.onResume();
        backHintPending = true;
        if (appSettings.getThemeId(this) != themeId) {
            recreate();
            return;
        }
        // Usage since the last scan fills the usage-based system groups (debounced)
        UsageStatsScanner.instance.scheduleScan();
        // Requests that came in while the screen was not shown (AppManagerHelper.handleIntent)
        if (AppManagerHelper.getPendingPackage() != null) {
            String pkg = AppManagerHelper.getPendingPackage();
            if (AppManagerHelper.getPendingMoveGroup()) {
                AppManagerHelper.movePackageToGroup(this, pkg);
            } else if (AppManagerHelper.getPendingMoveAssigned()) {
                AppManagerHelper.moveAssignedApp(this, pkg);
            }
        }
        if (AppManagerHelper.getPendingTaskId() != null) {
            AppManagerHelper.setPendingTaskId(null);
            AppRepositoryStore.getEmptyInstance().showRepositoryOperation();
        }
        if (AppManagerHelper.getPendingSearch()) {
            AppManagerHelper.openSearch(this);
        }
        if (panelController != null) {
            panelController.show(this, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pagerController.pager != null) {
            outState.putInt("selected_tab", pagerController.pager.getCurrentItem());
        }
    }

    @Override
    public void onDestroy() {
        if (ContextHelper.eventBus.isRegistered(this)) {
            ContextHelper.eventBus.unregister(this);
        }
        if (adBanner != null) {
            adBanner.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pendingRequestCode = requestCode;
        pendingResultCode = resultCode;
        pendingResultData = data;
        // The page or fragment in front takes it (the file chooser's folder grant).
        if (pagerController.getCurrentFragment() instanceof ActivityResultHandler) {
            new DispatchRunnable2(1, this, pagerController.getCurrentFragment()).run();
        }
    }

    /** Answers a permission request of AppUtils2.requestStoragePermission. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppPrefs.requestCode && AppPrefs.pendingCallback != null) {
            unnamed.PermissionCallback callback = AppPrefs.pendingCallback;
            AppPrefs.pendingCallback = null;
            callback.notifyResult(grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * Back goes first to what is shown over the pages; then, with "pref_back_key_to_apps", from a
     * later page to the first one; with "pref_exit_confirm" the first press only shows a hint.
     */
    @Override
    public void onBackPressed() {
        if (pagerController.back()) {
            return;
        }
        boolean confirmExit = appSettings.getBoolean("pref_exit_confirm", true);
        if (pagerController.pager != null && pagerController.pager.getCurrentItem() > 0
                && appSettings.getBoolean("pref_back_key_to_apps", true)) {
            pagerController.selectTab(0);
            if (!confirmExit) {
                return;
            }
        }
        if (confirmExit && backHintPending) {
            backHintPending = false;
            ToastUtils.show(R.string.back_exit_hint);
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadyEvent event) {
        updateUi();
    }

    /**
     * Called by the pager adapter once the selected page changed; a move request that came before
     * the pages existed (a cold start) runs now.
     */
    public final void onTabSelected(boolean changed) {
        updateUi();
        if (AppManagerHelper.getPendingMoveAssigned() && AppManagerHelper.getPendingPackage() != null) {
            AppManagerHelper.moveAssignedApp(this, AppManagerHelper.getPendingPackage());
        }
    }

    public final void updateUi() {
        pagerController.refresh();
    }

    public final void updateContent() {
        refresh(false);
    }

    public final void refresh(boolean full) {
        androidx.fragment.app.Fragment page = pagerController.getCurrentFragment();
        if (page instanceof PanelBase && ((PanelBase) page).isReady()) {
            ((PanelBase) page).refreshViews();
        }
        if (full) {
            refreshContent();
        }
    }

    /** Reloads every page that exists, e.g. after a config import. */
    public final void refreshContent() {
        ArrayList<FragmentEntry> pages = pagerController.pagerAdapter.items;
        for (FragmentEntry entry : pages) {
            if (entry.fragment != null) {
                entry.fragment.reloadContent();
            }
        }
        pagerController.refresh();
    }

    public final void reloadGroups(boolean full) {
        androidx.fragment.app.Fragment page = pagerController.getCurrentFragment();
        if (page instanceof AbstractAppListFragment) {
            ((AbstractAppListFragment) page).reloadContent();
        }
        if (full) {
            refreshContent();
        }
    }

    /** Re-reads the drawer and toolbar texts, e.g. after the language changed. */
    public final void updateHeader(boolean full) {
        drawerController.refresh();
        pagerController.refresh();
        if (full) {
            refreshContent();
        }
    }

    /** A toolbar button of the pages (filter, search, sort, view...): the current page handles its id. */
    @Override
    public final boolean accept2(ActionItem action) {
        androidx.fragment.app.Fragment page = pagerController.getCurrentFragment();
        if (page instanceof PanelBase) {
            ((PanelBase) page).onMenuOptionSelected(action.id);
        } else if (page instanceof AppPropertiesFragment) {
            ((AppPropertiesFragment) page).onPageSelected(action.id);
        }
        return true;
    }

    /** Id 29 is search: the current page opens its search (TagSearchFragment). */
    public final void performAction(ActionItem action) {
        androidx.fragment.app.Fragment page = pagerController.getCurrentFragment();
        if (page instanceof PanelBase) {
            ((PanelBase) page).onMenuOptionSelected(action.id);
        }
    }
}
