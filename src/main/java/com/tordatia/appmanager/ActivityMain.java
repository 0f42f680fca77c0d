/*
 * Main screen of the app manager, showing three app-list tabs (all, downloaded, favorites) in a
 * TabNavigator with a side drawer menu. onCreate only sets the theme and views, then creates a
 * ProgressTask for "startup_init". When that task reports back, onTaskComplete adds the tabs,
 * restores the selected tab, builds the drawer entries and creates the groups, config-transfer and
 * ad helpers. onDataChanged is the shared refresh point for tab changes, root readiness and
 * returned results. Its first call also runs the one-time promo and pending-result work. The back
 * key behaviour depends on static flags that outlive a single activity instance.
 */
package com.tordatia.appmanager;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.tordatia.appmanager.config.ConfigurationHelper;
import com.tordatia.appmanager.controllers.ConfigTransferController;
import com.tordatia.appmanager.controllers.GroupsCallback;
import com.tordatia.appmanager.controllers.GroupsController;
import com.tordatia.appmanager.controllers.OnDataChangeListener;
import com.tordatia.appmanager.controllers.OnRootReadyListener;
import com.tordatia.appmanager.controllers.PromoController;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityAbout;
import com.tordatia.appmanager.gui.ActivityPreferences;
import com.tordatia.appmanager.gui.ActivityReorderingGroups;
import com.tordatia.appmanager.gui.AllAppsFragment;
import com.tordatia.appmanager.gui.DownloadedAppsFragment;
import com.tordatia.appmanager.gui.FavoriteAppsFragment;
import com.tordatia.advertising.ads;
import com.tordatia.util.OnTaskCompleteListener;
import com.tordatia.util.ProgressTask;
import com.tordatia.util.TaskManager;
import com.tordatia.ui.ActivityHelper;
import com.tordatia.ui.RateDialog;
import com.tordatia.ui.menu.DrawerItem;
import com.tordatia.ui.menu.DrawerMenu;
import com.tordatia.ui.menu.DrawerMenuGroup;
import com.tordatia.ui.menu.DrawerMenuSection;
import com.tordatia.ui.menu.MenuItemDescriptor;
import com.tordatia.ui.menu.MenuItemDescriptorList;
import com.tordatia.ui.menu.OnAdditionalMenuItemClick;
import com.tordatia.ui.menu.OnMenuItemClickListener;
import com.tordatia.ui.navigation.ActionbarShow;
import com.tordatia.ui.navigation.CustomViewPager;
import com.tordatia.ui.navigation.OnActionItemClickListener;
import com.tordatia.ui.navigation.OnChangeSelectedTabListener;
import com.tordatia.ui.navigation.TabNavigator;
import com.tordatia.ui.navigation.TabPage;

import java.util.Calendar;

public class ActivityMain extends SherlockFragmentActivity implements OnRootReadyListener, OnDataChangeListener, 
												GroupsCallback, OnTaskCompleteListener, OnMenuItemClickListener, 
												OnAdditionalMenuItemClick, OnChangeSelectedTabListener, OnActionItemClickListener {
	
	/**
	 * Static, so the value survives activity re-creation and can be changed by setBackKeyToApps;
	 * when true, Back first returns to tab 0 and the last opened tab is neither saved nor
	 * restored.
	 */
	private static boolean backKeyToApps;
	/**
	 * When true, leaving by Back takes two presses, the first only showing a hint toast; changed
	 * through setConfirmBackExit.
	 */
	private static boolean confirmBackExit;
	/**
	 * Language seen when the first instance was created; onResume compares it with the current
	 * setting to detect a language change.
	 */
	private static String currentLanguage = null;
    /**
     * True means the next qualifying Back press shows the exit hint instead of exiting; any other
     * key, or a resume, re-arms it.
     */
    private static boolean backHintPending = true;
    
    AppSettings settings;
	public TabNavigator navigator;
	private DrawerLayout drawerLayout;
	private LinearLayout rootLayout;
	private TaskManager prefs;
	private ApplicationMain appMain;
	private ads adHelper;
	/**
	 * requestCode, resultCode and resultData hold the last onActivityResult call until
	 * handleActivityResult consumes it, which may be later, once the activity is ready.
	 */
	int requestCode;
	int resultCode;
	Intent resultData;
	/**
	 * Tab index at the time the result arrived, used to route an unhandled result to that page
	 * even if the tab has since changed.
	 */
	private int tabBeforeResult;
    private PromoController promoHelper;
	/**
	 * Kept only between onCreate and onTaskComplete, so tab, ad and group state can be restored
	 * after initialization finishes; cleared afterwards.
	 */
	private Bundle savedState;
	private ProgressTask initProgress;
	private GroupsController menuHandler;
	private ConfigTransferController configTransfer;
	/**
	 * Drawer entries kept so onDataChanged can enable them only while at least one group exists.
	 */
	private DrawerItem reorderItem;
	private DrawerItem deleteAllItem;

	/**
	 * Set by the first onDataChanged call, which marks the activity as ready for promo display and
	 * for handling activity results directly.
	 */
	boolean postResumeDone = false;
    private int themeId = 0;
    private boolean hasPendingResult = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        postResumeDone = false;
		appMain = (ApplicationMain)getApplication();
		prefs = appMain.getTaskManager();
		settings = appMain.getSettings();
        // The theme must be applied before super.onCreate and setContentView; onResume compares
        // against this id to detect a theme change.
        themeId = settings.getThemeId(this);
        setTheme(themeId);
        if (currentLanguage == null)
        {
            currentLanguage = settings.getLanguage();
        }
        // Saved state is only restored once the startup initialization has completed
        if (savedInstanceState == null || prefs.isCompleted("startup_init"))
            super.onCreate(savedInstanceState);
        else
            super.onCreate(null);

		ConfigurationHelper.update(appMain);
        setContentView(R.layout.main);

        this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_root);
        this.rootLayout = (LinearLayout)this.findViewById(R.id.root);

        CustomViewPager pager = (CustomViewPager)this.findViewById(R.id.pager);
        this.navigator = new TabNavigator(this, settings, getSupportActionBar(), drawerLayout, pager);
		promoHelper = new PromoController(appMain, this, navigator.getPager(), this);
		
        // Held for onTaskComplete, because tabs and group state do not exist until initialization
        // completes.
        if (savedInstanceState != null)
        	savedState = savedInstanceState;

        // The activity is passed as listener, so completion of the "startup_init" task arrives in
        // onTaskComplete.
        initProgress = new ProgressTask(this, prefs, "startup_init", getString(R.string.initialization), this, false);
    }

	@Override
	public final void onTaskComplete(String command, Runnable runIfSuccess)
	{
		if (command.equals("startup_init"))
		{
            // Cleared so onStart, onStop and onDestroy no longer forward lifecycle calls to the
            // finished task.
            initProgress = null;
			backKeyToApps = settings.getBoolean(R.string.key_back_key_to_apps, R.bool.default_back_key_to_apps);
			confirmBackExit = settings.getBoolean(R.string.key_back_confirm, R.bool.default_key_back_confirm);
			navigator.addTab(R.string.title_activity_all_app, AllAppsFragment.class);
			navigator.addTab(R.string.title_activity_downloaded, DownloadedAppsFragment.class);
			navigator.addTab(R.string.title_activity_favorites, FavoriteAppsFragment.class);
            navigator.getPager().setOnChangeSelectedTabListener(this);

            navigator.build();
            if (savedState != null)
			{
				// Re-created activity: reselect the tab stored in the saved state, defaulting to
				// tab 0.
				int currentTab = savedState.getInt("selected_tab", 0);
				navigator.selectTab(currentTab);
			}
			else
			{	
        		if (!backKeyToApps)
        		{
        			// A stored index of 0 or the -1 default needs no action, since the navigator
        			// starts on the first tab.
        			int tabNumber = settings.getInt("last_opened_page_idx", -1);
        			if (tabNumber > 0)
        				navigator.selectTab(tabNumber);
        		}
                // The rate dialog is considered only when no promo is shown on startup.
                if (promoHelper == null || !promoHelper.showOnStartup())
                {
                    // Offer the rate dialog after enough launches and days since the first launch
                    if (RateDialog.isAvailable(settings) && !settings.getBoolean("opt_rate_dont_show", false))
                    {
                        boolean needToShowRateDialog = false;
                        int launchCount = settings.getInt("pref_launch_count", 0);
                        // Example with defaults: a launch count of 35 qualifies (at least 30 and
                        // divisible by 7), while 36 does not; the count is incremented only at the
                        // end of this method, so the check sees the previous value.
                        if (launchCount >= settings.getInt("opt_rate_until_show_starts", 30) && launchCount % 7 == 0)
                        {
                            int forceShowDays = settings.getInt("opt_rate_until_show_days", 14);
                            Calendar calNeedToDate = Calendar.getInstance();
                            calNeedToDate.setTimeInMillis(settings.getLong("pref_first_launch_date", 0L));
                            calNeedToDate.add(Calendar.DAY_OF_MONTH, forceShowDays);
                            // The dialog shows only if now is later than the first launch date
                            // plus the configured days (default 14).
                            needToShowRateDialog = Calendar.getInstance().compareTo(calNeedToDate) > 0;
                        }
                        if (needToShowRateDialog)
                        {
                            RateDialog.show(settings, getSupportFragmentManager());
                        }
                    }
                }
			}
            if (adHelper == null)
            {
                adHelper = ads.create(this, this.rootLayout, savedState, settings);
            }

            DrawerMenu drawerMenu = navigator.getDrawerMenu();

            DrawerMenuSection drawerMenuGroups = drawerMenu.getMainSection();
            MenuItemDescriptorList drawerMenuItems = new MenuItemDescriptorList();
            // The ids 4, 2 and 3 are the ones onMenuItemClick switches on; changing them here
            // means changing them there.
            drawerMenuItems.add(new MenuItemDescriptor(4, R.string.exit, 0, R.drawable.ic_exit));
            drawerMenuItems.add(new MenuItemDescriptor(2, R.string.preferences, 0, R.drawable.ic_menu_preferences));
            drawerMenuItems.add(new MenuItemDescriptor(3, R.string.about, 0, R.drawable.ic_menu_info_details));
            drawerMenuGroups.setItems(drawerMenuItems);
            drawerMenuGroups.setSelection(0);

            drawerMenuGroups.setOnMenuItemClickListener(this);

            DrawerMenuGroup drawerMenuGroup1 = drawerMenu.addGroup(R.string.groups_management);
            // Ids 15, 16, 18, 5 and 6 are dispatched by onAdditionalMenuItemClick.
            drawerMenuGroup1.addItem(15, R.string.group_name_new, R.drawable.ic_menu_add);
            reorderItem = drawerMenuGroup1.addItem(16, R.string.groups_reorder, R.drawable.ic_group_order);
            deleteAllItem = drawerMenuGroup1.addItem(18, R.string.group_delete_all, R.drawable.ic_menu_delete);

            DrawerMenuGroup drawerMenuGroup2 = drawerMenu.addGroup(R.string.config);
            drawerMenuGroup2.addItem(5, R.string.config_export, R.drawable.ic_menu_export);
            drawerMenuGroup2.addItem(6, R.string.config_import, R.drawable.ic_menu_import);

            drawerMenu.setOnAdditionalMenuItemClickListener(this);

            menuHandler = new GroupsController(this, getSupportFragmentManager(), appMain);			
            menuHandler.setCallback(this);
            // Context menus are registered on the root layout and are built by the groups
            // controller or the current tab page.
            registerForContextMenu(rootLayout);
            if (savedState != null)
            {
            	// Group controller state is restored only for a re-created activity.
            	menuHandler.restoreState();
            }
            
            configTransfer = new ConfigTransferController(this, getSupportFragmentManager(), appMain, this);

            menuHandler.load();

            // Dropped so the bundle is used for one initialization only.
            savedState = null;
            settings.increment("pref_launch_count");
            settings.commit();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Runs before the navigator is released below, because saveCurrentTab reads the current
		// tab from it.
		saveCurrentTab();

		if (initProgress != null)
		{
			initProgress.release();
			initProgress = null;
		}
		if (menuHandler != null)
		{
			menuHandler.release();
		}
		if (promoHelper != null)
		{
			promoHelper.release();
			promoHelper = null;
		}
		if (navigator != null)
		{
			navigator.release();
			navigator = null;
		}
		if (adHelper != null)
		{
			adHelper.release();
			adHelper = null;
		}

		// Lets the application object know the main activity is gone, after all helpers have been
		// released.
		appMain.onMainActivityDestroyed();
		super.onDestroy();
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        this.navigator.saveState(outState);
        if (this.adHelper != null) {
            this.adHelper.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }
	
	private void saveCurrentTab()
	{
        // Skipped when Back returns to the first tab, since startup then never restores a stored
        // tab.
        if (navigator != null && !backKeyToApps) {
            settings.putInt("last_opened_page_idx", navigator.getCurrentTabIndex());
        }
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Helpers are refreshed only when ConfigurationHelper reports that it applied a change.
        if (ConfigurationHelper.update(appMain)) {
            if (this.promoHelper != null) {
                this.promoHelper.onConfigurationChanged();
            }
            this.navigator.onConfigurationChanged();
        }
    }
	
	public static void setBackKeyToApps(boolean value)
	{
		backKeyToApps = value;
	}
	
	public static void setConfirmBackExit(boolean value)
	{
		confirmBackExit = value;
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        boolean needLangReset = false;
        String language = settings.getLanguage();
        // A language change only refreshes the navigator texts; the activity is not restarted.
        if(currentLanguage.compareTo(language) != 0)
        {
            currentLanguage = language;
            needLangReset = true;
        }
        if(needLangReset)
        {
            navigator.onLanguageChanged();
        }
        int themeId = settings.getThemeId(this);
        // A theme can only be applied at creation, so a changed theme id restarts the activity.
        if (this.themeId != themeId)
        {
            this.themeId = themeId;
            setTheme(this.themeId);
            ActivityHelper.restart(this);
        }
        this.navigator.onResume();
        if (this.adHelper != null)
            adHelper.onResume();

        // Returning to the activity re-arms the exit hint, so a Back press right after a resume
        // shows the toast again instead of exiting.
        backHintPending = true;
    }
    
	@Override
	protected void onStart()
	{
		super.onStart();
		// Both helpers may not exist yet, or any longer, depending on where initialization is,
		// hence the null checks.
		if (initProgress != null)
		{
			initProgress.onStart();
		}
		if (menuHandler != null)
		{
			menuHandler.onStart();
		}
	}
	
	@Override
	protected void onStop()
	{
		if (initProgress != null)
		{
			initProgress.onStop();
		}
        if (menuHandler != null)
		{
			menuHandler.onStop();
		}
		if (adHelper != null)
			adHelper.onStop();
		super.onStop();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The navigator gets the first chance at action bar items before the default handling.
		if (navigator.onOptionsItemSelected(item))
			return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The groups controller builds the menu when it can. Otherwise the current tab page adds
        // its own entries, but only after its view has been created.
        if (menuHandler == null || !menuHandler.onCreateContextMenu(menu)) {
            TabPage currentPage = this.navigator.getCurrentPage();
            if (currentPage != null && currentPage.isCreated()) {
                currentPage.onCreateContextMenu(menu, menuInfo);
            }

            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }
	
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item)
	{
		// Same order as menu creation: group entries first, then the current page. The page's own
		// answer does not stop the fall-through to the default handling.
		if (menuHandler.onContextItemSelected(item.getItemId()))
			return true;

        TabPage currentPage = this.navigator.getCurrentPage();
        if (currentPage != null && currentPage.isCreated())
        {
            currentPage.onContextItemSelected(item);
        }

		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onContextMenuClosed(Menu menu)
	{
		// Both possible menu owners are told the menu closed, since either may have built it.
		menuHandler.onContextMenuClosed();

        TabPage currentPage = this.navigator.getCurrentPage();
        if (currentPage != null && currentPage.isCreated())
        {
            currentPage.onContextMenuClosed();
        }
				
		super.onContextMenuClosed(menu);
	}

	@Override
	public final void onDataChanged() {
        boolean isEnable = false;
		// Filled by the current page with what the action bar should show, then applied by the
		// navigator below.
		ActionbarShow shouldBe = new ActionbarShow();

        TabPage currentPage = navigator.getCurrentPage();
        if (currentPage != null && currentPage.isCreated())
		{
            currentPage.prepareActionBar(shouldBe);
		}

		// One-time work on the first refresh after startup.
		if (!postResumeDone)
		{
            postResumeDone = true;

            if (!promoHelper.onActivityReady())
            {
            	// A promo controller that reports nothing to do is dropped, so later checks skip
            	// it.
            	promoHelper = null;
            }

            // A result that arrived before the activity was ready is handled now.
            if (hasPendingResult)
            {
            	handleActivityResult();
            }
		}

		navigator.updateActionBar(shouldBe);

        // Reorder and delete-all make sense only when at least one group exists.
        if (appMain.getGroupManager().getGroupCount() > 0) {
            isEnable = true;
        }
        reorderItem.setEnabled(isEnable);
        deleteAllItem.setEnabled(isEnable);
	}
	
	@Override
	public final void onActionItemClick(int item)
	{
		// Action item 17 opens the group menu; any other id goes to the current tab page.
		if (item == 17)
		{
			menuHandler.showGroupMenu();
		}
		else
		{
            TabPage currentPage = navigator.getCurrentPage();
            if (currentPage != null && currentPage.isCreated())
            {
                currentPage.onActionItemClick(item);
            }
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
        // Any key other than Back or Escape re-arms the exit hint, so a later Back press again
        // needs confirmation.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            backHintPending = true;
        }
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// The promo controller may consume the menu key; otherwise the key toggles the drawer.
			// The event is reported as handled either way.
			if (promoHelper == null || !promoHelper.onMenuKey())
			{
			    navigator.getDrawerMenu().toggle();
			}
		}
		else
			return super.onKeyUp(keyCode, event);

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is stored first. It is handled at once, after a 10 ms post, only when the
        // activity is already ready; otherwise the first onDataChanged handles it.
        hasPendingResult = true;
        this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.resultData = data;
        tabBeforeResult = navigator.getCurrentTabIndex();
        if (postResumeDone)
        {
            drawerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleActivityResult();
                }
            }, 10);
        }
    }

    final void handleActivityResult()
    {
        // The config-transfer controller gets first claim on the result; request 1003 comes from
        // the group reordering screen started in onAdditionalMenuItemClick.
        boolean handled = configTransfer.onActivityResult(requestCode, resultCode, resultData);
        if (!handled)
        {
            switch (requestCode) {
                case 1003:
                    // Reordered groups change the catalog, so it is refreshed and the action bar
                    // and drawer state updated.
                    appMain.getAppCatalog().refresh();
                    onDataChanged();
                    break;
                default:
                    // Hand the result over to the page that was open when the activity was started
                    TabPage page = navigator.getPage(tabBeforeResult);
                    if (page != null)
                    {
                        // Delivery to the page is posted with a 10 ms delay, and the method
                        // returns before clearing hasPendingResult.
                        drawerLayout.postDelayed(new PageResultRunnable(this, page), 10);
                        return;
                    }
                    break;
            }
        }
        hasPendingResult = false;
    }
	
    @Override
    public void onBackPressed()
    {
    	// Example: on tab 2 with backKeyToApps set and no confirmation, Back just switches to tab
    	// 0. With confirmation on, it switches and then continues to the hint or exit check below.
    	if (navigator.getCurrentTabIndex() > 0)
		{
    		if (backKeyToApps)
    		{
    			navigator.selectTab(0);
    			if (!confirmBackExit)
    				return;
    		}
		}

        // With confirmation on, the first press shows the hint and clears the flag, and the next
        // press exits, unless a resume or another key re-armed it in between.
        if (confirmBackExit && backHintPending)
		{
            backHintPending = false;
			Toast.makeText(this, R.string.back_exit_hint, Toast.LENGTH_SHORT).show();
		}
		else
		{
			super.onBackPressed();
		}
    }

	@Override
	public final void onShowGroupMenu() {
		menuHandler.showGroupMenu();
	}

	@Override
	public final void onMenuItemClick(int item) {
		switch (item)
		{
			case 4:
				// Exit saves the tab and releases the navigator before finishing, then asks the
				// application object to exit.
				saveCurrentTab();
				if (navigator != null)
					navigator.release();
                finish();
				appMain.exit();
				break;
				
			case 2:
				// The drawer is closed before opening another screen.
				navigator.getDrawerMenu().close();
				startActivity(new Intent(this, ActivityPreferences.class));
				break;

			case 3:
                navigator.getDrawerMenu().close();
				startActivity(new Intent(this, ActivityAbout.class));
				break;
		}
	}

	@Override
	public final void onAdditionalMenuItemClick(int item) {
		switch (item)
		{
			case 5:
                navigator.getDrawerMenu().close();
				configTransfer.exportConfig();
				break;

			case 6:
                navigator.getDrawerMenu().close();
				configTransfer.importConfig();
				break;

			case 15:
                navigator.getDrawerMenu().toggle();
				// New group opens the group editor anchored on the root layout.
				menuHandler.showGroupEditor(true, rootLayout, 0);
				break;

			case 16:
                navigator.getDrawerMenu().close();
				// Started for result with code 1003, so handleActivityResult refreshes the catalog
				// when the reordering screen returns.
				startActivityForResult(new Intent(this, ActivityReorderingGroups.class), 1003);
				break;

			case 18:
                navigator.getDrawerMenu().toggle();
				menuHandler.deleteAllGroups();
				break;
		}
	}
	
	@Override
	public final void onSelectedTabChanged() {
		// Tab changes and root readiness both reuse onDataChanged to refresh the action bar and
		// the group-dependent drawer entries.
		onDataChanged();
	}
	
	@Override
	public final void onRootReady() {
		onDataChanged();
	}

}
