/*
 * Routes view clicks to one of many behaviours, chosen by the integer kind given at construction.
 * Each case casts target to the type that kind expects, and many also cast the clicked view's tag
 * or its parent's tag, so a kind paired with the wrong target fails with a ClassCastException.
 * Most cases read and change public fields of the target directly, and several write preferences
 * and then call applyPrefs. Kinds with no case of their own fall to the default branch, which
 * expects a WidgetSettingsDialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.views.GroupView;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ComboBoxView;
import com.tordatia.common.ui.components.ExtCheckBox;
import com.tordatia.common.ui.components.SVGRadioCheck;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {

	public final int kind;
	/**
	 * Its runtime type depends on kind. The same instance can serve as the click listener for many
	 * views of one owner, such as every bar item of a controller.
	 */
	public final Object target;

	public ActionClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View tab) {
        // Kinds 16, 1 and below, and 23 and above all reach the default branch rather than doing
        // nothing.
        switch (kind) {
			case 2: {
				// Here the clicked view itself must be the GroupView. Its holder supplies both the
				// checkbox and the group handed to the listener.
				GroupView groupView = (GroupView) tab;
				GroupHolder appItem = groupView.getHolder();
				GroupAdapter groupAdapter = (GroupAdapter) target;
				// In checkable mode the click goes to the row's checkbox. Otherwise the group goes
				// to the click listener, and nothing happens without one.
				if(groupAdapter.checkable){
					appItem.checkBox.toggle();
				} else {
					ResultListener3 listener2 = groupAdapter.clickListener;
					if(listener2 != null) {
						listener2.onResult(appItem.group);
					}
				}
				break;
			}
			case 3: {
				BottomBarController bottomBarController = (BottomBarController) target;
				Context context = bottomBarController.context;
				// The clicked view's tag must be an ActionItem. An id of Integer.MAX_VALUE marks
				// the overflow entry, and any other id is a regular item.
				ActionItem activityAppItem = (ActionItem) tab.getTag();
				if (activityAppItem.id == Integer.MAX_VALUE) {
					// Overflow button: open the remaining items next to the last child
					if (activityAppItem.enabled) {
						ViewGroup viewGroup = bottomBarController.contentView;
						View childAt = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
						// The popup is kept in pendingLoad so the controller holds a reference to
						// it after this method returns.
						PopupMenuController popupMenuController = bottomBarController.pendingLoad = new PopupMenuController(context, bottomBarController.overflowItems, bottomBarController.overflowMenu);
						int[] location = new int[2];
						childAt.getLocationInWindow(location);
						// The popup point is the top-right corner of the last child, in window
						// coordinates. For example, a child at (300, 1200) that is 96 wide gives
						// (396, 1200).
						popupMenuController.showAtPoint(childAt, new Point(location[0] + childAt.getWidth(), location[1]), false);
					}
				} else {
					ItemFilter overflowMenu = bottomBarController.overflowMenu;
					// With no overflowMenu, clicks on regular items are ignored. Disabled items
					// show the system_application toast instead of reaching accept2.
					if (overflowMenu != null) {
						if (!activityAppItem.enabled) {
							Toast.makeText(context, context.getString(R.string.system_application), Toast.LENGTH_SHORT).show();
						} else {
							overflowMenu.accept2(activityAppItem);
						}
					}
				}
				break;
			}
			case 4: {
				ComboBoxView comboBoxView = (ComboBoxView) target;
				if (comboBoxView.items != null) {
					TabList buildMenu =new TabList();
					// i counts the separators seen so far and becomes the group id. For items
					// ["A", "-", "B", "C"], A gets group 0 and B and C get group 1, while each
					// keeps its original index (0, 2, 3) as its id.
					int i = 0;
					for (int i2 = 0; i2 < comboBoxView.items.size(); i2++) {
						final int groupId = i2;
						// When descriptions and values are non-null, they are indexed in parallel
						// with items, so they must be at least as long.
						String description = comboBoxView.descriptions != null ? (String) comboBoxView.descriptions.get(groupId) : null;
						String item = (String) comboBoxView.items.get(groupId);
						ActionItem menuItem = new ActionItem(item, groupId, description);
						if (comboBoxView.values != null) {
							menuItem.payload = comboBoxView.values.get(groupId);
						}
						// "-" entries are separators that start a new group
						if (item.equals("-")) {
                            i++;
						} else {
							menuItem.groupId = i;
							if (comboBoxView.showChecks) {
								// Only the entry whose original index equals selectedIndex is
								// checked. Separators are never added, so a selectedIndex that
								// points at a "-" checks nothing.
								menuItem.setChecked(groupId == comboBoxView.selectedIndex);
							}
                            buildMenu.add(menuItem);
						}
					}
                    PopupMenuController popupMenuController = new PopupMenuController(comboBoxView.getContext(), buildMenu, comboBoxView);
					popupMenuController.showAtView(comboBoxView.anchor);
				}
				break;
			}
			case 5: {
				ActionBarController actionBarController = (ActionBarController) target;
				ViewGroup container = actionBarController.menuView;
				TabList tabs = actionBarController.items;
				// A visibleCount of -1 makes the whole bar ignore clicks, including clicks on the
				// overflow entry.
				if (actionBarController.visibleCount != -1) {
                    final ActionItem item = (ActionItem) tab.getTag();
					if (item.id == Integer.MAX_VALUE) {
						// Items from index visibleCount to the end go into the popup. With 7 items
						// and visibleCount 4, items 4, 5 and 6 are shown. If nothing lies past
						// visibleCount, or the container has no children, nothing opens.
						if (container.getChildCount() > 0 && actionBarController.visibleCount < tabs.size()) {
							View anchor = container.getChildAt(container.getChildCount() - 1);
							TabList overflowItems = new TabList();
							for (int i3 = actionBarController.visibleCount; i3 < tabs.size(); i3++) {
								overflowItems.add((ActionItem) tabs.get(i3));
							}
                            // The popup is stored in menu so that a later regular-item click can
                            // dismiss it.
                            actionBarController.menu = new PopupMenuController(actionBarController.activity, overflowItems, actionBarController.itemListener);
							actionBarController.menu.showAtView(anchor);
						}
					} else if (actionBarController.itemListener != null) {
						// An open overflow popup is dismissed and cleared before the item is
						// delivered. Without an itemListener this branch is skipped and the popup
						// stays open.
						PopupMenuController popupMenuController2 = actionBarController.menu;
						if (popupMenuController2 != null) {
							popupMenuController2.dismissPopup();
							actionBarController.menu = null;
						}
                        actionBarController.itemListener.accept2(item);
                    }
				}
				break;
			}
			case 6: {
				// target is a ViewHolder whose owner must be an AdBannerManager. A null owner
				// makes the click do nothing.
				AdBannerManager bannerManager = (AdBannerManager) ((ViewHolder) target).owner;
				if (bannerManager != null) {
					StoreRegistry.INSTANCE.launchStoreIfOnline(bannerManager.activity, Config.PAID_VERSION_PACKAGE_NAME, null);
				}
				break;
			}
			case 7: {
				BackupCreateDialog backupCreateDialog = (BackupCreateDialog) target;
				final Switch simpleSwitch = (Switch) backupCreateDialog.views.dataSwitch;
				// With the data switch off, no root check is made and the backup is confirmed at
				// once.
				if (!simpleSwitch.isChecked()) {
					BackupCreateDialog.onConfirm(backupCreateDialog);
				} else {
					// The root tools preference is switched on only when it is off and the device is
					// rooted (su present), and this happens before the grant check.
					if (!AppPrefs.isRootEnabled() && ConnectivityUtils.isRooted()){
						ContextHelper.preferences.putBooleanPref("pref_root_tools", true);
						ContextHelper.preferences.applyPrefs();
					}
					// isRootGranted is checked after the possible preference change above, so it
					// sees the newly enabled root tools.
					if (AppPrefs.isRootGranted()) {
						BackupCreateDialog.onConfirm(backupCreateDialog);
					} else {
						Context appContext = ContextHelper.instance.application;
						// Without a root grant, an error toast is shown and dismiss is called instead
						// of confirming.
						ToastUtils.show(appContext.getString(R.string.operation_error) + "\n" + appContext.getString(R.string.root_tools_issue) + " " + appContext.getString(R.string.root_tools_tip_make_sure), 5000);
						backupCreateDialog.dismiss();
					}
				}
				break;
			}
			case 8: {
				final BackupRemoveDialog backupRemoveDialog = (BackupRemoveDialog) target;
				// The flag is set before clearSession runs, and the dialog is dismissed whatever
				// the two switch states are.
				backupRemoveDialog.initialized=true;
				boolean apkChecked = backupRemoveDialog.apkSwitch.isChecked();
				boolean dataChecked = backupRemoveDialog.dataSwitch.isChecked();
				ProviderAdapter.clearSession(true, apkChecked, dataChecked);
				backupRemoveDialog.dismiss();
				break;
			}
			case 9: {
				GalleryFragment galleryFragment = (GalleryFragment) target;
				// The ^= true flips the field and yields the new value. That value is then written
				// to the arguments bundle, so the fragment keeps it when it is recreated.
				boolean showFiltered = galleryFragment.showFiltered ^= true;
				galleryFragment.getArguments().putBoolean("show_filtered", showFiltered);
				galleryFragment.updateCounterText();
				break;
			}
			case 10: {
				// target is used only to reach the shared DrawerManager. The clicked entry comes
				// from the view's own tag.
				DrawerManager drawerManager = ((DrawerItemHolder) target).drawerManager;
				DrawerItemHolder holder = (DrawerItemHolder) tab.getTag();
				boolean found = false;
				// The search uses identity (==), not equals. Only holders present in items count
				// as pages, and every other holder is handled as an action by its actionId.
				Iterator it = drawerManager.items.iterator();
				while (it.hasNext()) {
					if (((DrawerItemHolder) it.next()) == holder) {
						found = true;
						break;
					}
				}
				if(found){
					// The item has its own page: switch the pager to it
					IconCache2 pageController = drawerManager.navigationController;
					// For a page entry, actionId is the pager position. An entry with actionId 1
					// calls setCurrentItem(1, smoothScroll). With no pager the drawer is still
					// closed.
					int position = holder.actionId;
					ViewPager pager = pageController.pager;
					if (pager != null) {
						boolean smoothScroll = pageController.smoothScroll;
						pager.setCurrentItem(position, smoothScroll);
					}
					drawerManager.closeDrawer(false);
				} else {
					ActivityMain activity = drawerManager.activity;
					// A null activity makes action entries do nothing. So do actionIds with no
					// case below.
					if(activity!=null) {
						switch(holder.actionId){
							case 2: {
								activity.pagerController.drawerManager.closeDrawer(false);
								activity.pagerController.showFragment(new PreferencesFragment(), "preferences");
								break;
							}
							case 83: {
								ActivityBroadcastReceiver appsFragmentHolder = new ActivityBroadcastReceiver();
								appsFragmentHolder.activity = activity;
								GroupPickerDialogFragment groupPickerDialogFragment2 = new GroupPickerDialogFragment();
								Bundle bundle = new Bundle();
								bundle.putBoolean("show_sg", true);
								groupPickerDialogFragment2.setArguments(bundle);
								// The picker's result goes to a DelegatingHandler of kind 2 that
								// wraps the activity holder; the arguments ask the picker to show
								// "show_sg".
								groupPickerDialogFragment2.listener = new DelegatingHandler(2, appsFragmentHolder);
								groupPickerDialogFragment2.show(activity.getSupportFragmentManager(), "agds");
								break;
							}
							case 84: {
								AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
								boolean hasExcluded = false;
								// The monitor's activity list is scanned under its lock, and the
								// scan stops at the first flagged entry. The lock is released
								// before any UI work starts.
								synchronized (appMonitor) {
									for (Object entry : appMonitor.getAllActivities()) {
										if (((AppInfo) entry).isFlagged()) {
											hasExcluded = true;
											break;
										}
									}
								}
								if (hasExcluded) {
									activity.pagerController.drawerManager.closeDrawer(false);
									activity.pagerController.showFragment(new ExcludedMostUsedFragment(ShellUtils.createItemHolder(activity)), "excluded_apps");
								} else {
									activity.pagerController.drawerManager.closeDrawer(false);
									ConfirmDialogFragment2.newInstance(0, 0, 0, activity.getString(R.string.exclude_most_used), activity.getString(R.string.no_excluded_mu_apps)).show(activity.getSupportFragmentManager(), "message");
								}
								break;
							}
							case 70: {
								activity.pagerController.drawerManager.closeDrawer(false);
								if (activity.shortcutHelper == null) {
									// The shortcut helper is created once and reused on later
									// clicks.
									activity.shortcutHelper = new AppHelper2(activity, 25);
								}
								activity.shortcutHelper.showShortcutPicker(activity);
								break;
							}
							case 56: {
								if (activity.bannerHolder == null) {
									activity.bannerHolder = new ViewHolder(activity);
								}
								activity.pagerController.drawerManager.closeDrawer(false);
								// The static current app and group are cleared before the
								// menu is shown, so it acts on all apps, not an earlier item.
								ViewHolder.currentPack = null;
								ViewHolder.currentGroup = null;
								activity.bannerHolder.showIconPackMenu();
								break;
							}
							case 53: {
								ApkImportFooter apkImportFooter = activity.apkImportFooter;
								String defaultDir = ResultUtils.getDefaultHomePath();
								AppHelper2 ss = (AppSettings) apkImportFooter.packageName;
								// getStringPref takes a fallback as its second argument. The dir
								// passed on prefers pref_app_home_path, then the last opened path,
								// then the default home path.
								String path = ss.getStringPref("pref_last_opened_path", ss.getStringPref("pref_app_home_path", defaultDir));
								Bundle bundle2 = new Bundle();
								bundle2.putBoolean("open", true);
								bundle2.putString("title", ((ActivityMain) apkImportFooter.rootView).getString(R.string.config_import));
								bundle2.putString("app_def_dir_name", "Example Tools");
								bundle2.putString("dir", ss.getStringPref("pref_app_home_path", path));
								bundle2.putStringArray("mFilter", new String[]{"xml"});
								FileChooserFragment openSaveFragment = new FileChooserFragment();
								openSaveFragment.setArguments(bundle2);
								// Request code 1 marks an import result here, and 2 marks an
								// export result in the next case. This case and the export case
								// leave the drawer open.
								openSaveFragment.resultListener = new BundleResultListener(apkImportFooter, 1);
								ContextHelper.getHost((ActivityMain) apkImportFooter.rootView).showFragment(openSaveFragment, "importConfig");
								break;
							}
							case 52: {
								ApkImportFooter apkImportFooter2 = activity.apkImportFooter;
								String defaultDir = ResultUtils.getDefaultHomePath();
								AppHelper2 ss = (AppSettings) apkImportFooter2.packageName;
								String path2 = ss.getStringPref("pref_last_opened_path", ss.getStringPref("pref_app_home_path", defaultDir));
								DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
								Date date = new Date();
								Bundle bundle3 = new Bundle();
								bundle3.putBoolean("save", true);
								bundle3.putString("title", ((ActivityMain) apkImportFooter2.rootView).getString(R.string.config_export));
								bundle3.putString("app_def_dir_name", "Example Tools");
								bundle3.putString("dir", ss.getStringPref("pref_app_home_path", path2));
								// The proposed file name follows the pattern
								// AppMgr-YYYY-MM-DD.xml, using the device's current date.
								bundle3.putString("file", "AppMgr-" + format.format(date) + ".xml");
								bundle3.putStringArray("mFilter", new String[]{"xml"});
								FileChooserFragment saveFragment = new FileChooserFragment();
								saveFragment.setArguments(bundle3);
								saveFragment.resultListener = new BundleResultListener(apkImportFooter2, 2);
								ContextHelper.getHost((ActivityMain) apkImportFooter2.rootView).showFragment(saveFragment, "exportConfig");
								break;
							}
							case 45: {
								activity.pagerController.drawerManager.closeDrawer(false);
								SystemGroupsDialog hiddenAppsFragment2 = new SystemGroupsDialog();
								hiddenAppsFragment2.show(activity.getSupportFragmentManager(), "DialogAppsSystemGroups");
								break;
							}
							case 27: {
								boolean hasHidden = AppCache.getInstance().hasVisible();
								IconCache2 pageController = activity.pagerController;
								// The hidden-apps list opens only when hasVisible returns true.
								// Otherwise a message dialog is shown, and the drawer is closed in
								// both branches.
								if (hasHidden) {
									pageController.drawerManager.closeDrawer(false);
									activity.pagerController.showFragment(new HiddenAppsFragment(ShellUtils.createItemHolder(activity)), "hidden_apps");
								} else {
									pageController.drawerManager.closeDrawer(false);
									ConfirmDialogFragment2.newInstance(0, 0, 0, activity.getString(R.string.hidden_applications), activity.getString(R.string.no_hidden_applications)).show(activity.getSupportFragmentManager(), "message");
								}
								break;
							}
							case 17: {
								activity.pagerController.drawerManager.closeDrawer(false);
								GroupActionHandler groupActions = activity.groupActions;
								ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.createFromResources(R.string.group_delete_all, R.string.group_del_all_confirm, android.R.string.ok);
								// The confirm result goes to a TaskDispatcher of kind 3 over
								// groupActions. The "action" argument "aga-ra" is written into the
								// dialog's arguments before it is shown.
								confirmDialog.host = new TaskDispatcher(3, groupActions);
								confirmDialog.getArguments().putString("action", "aga-ra");
								confirmDialog.show((androidx.fragment.app.FragmentManager) groupActions.fragmentManager, "dlg-confirm");
								break;
							}
							case 15: {
								activity.pagerController.drawerManager.closeDrawer(false);
								GroupActionHandler groupActions = activity.groupActions;
								TabList menuItems = groupActions.buildMenuItems();
								PopupMenuController popupMenu = new PopupMenuController((Context) groupActions.activity, menuItems, groupActions);
								// The popup is stored as activeMenu and given groupActions as its
								// callback, so the handler can reach the menu and receive the
								// chosen item.
								groupActions.activeMenu = popupMenu;
								popupMenu.callback = groupActions;
								popupMenu.openMenu(false);
								break;
							}
							case 14: {
								activity.pagerController.drawerManager.closeDrawer(false);
								GroupActionHandler groupActions = activity.groupActions;
								((GroupMenuBuilder) groupActions.presenter).init((android.content.Context) groupActions.activity, (androidx.fragment.app.FragmentManager) groupActions.fragmentManager, (AppGroup) groupActions.group, (ItemListActions) groupActions.callback, (AppInfo) groupActions.selectedItem);
								GroupMenuBuilder groupEditor = (GroupMenuBuilder) groupActions.presenter;
								// collectionEnabled false makes the menu below build a new group, named
								// from group_name_new by default.
								groupEditor.collectionEnabled = false;
								ItemPayload options = new ItemPayload();
								TabList menuItems = groupEditor.buildMenu(((Context) groupEditor.context).getString(R.string.group_name_new), options, false, false, false);
								PopupMenuController popupMenu = new PopupMenuController((Context) groupEditor.context, menuItems, groupEditor);
								groupEditor.listener = popupMenu;
								popupMenu.callback = groupEditor;
								popupMenu.openMenu(false);
								break;
							}
							default:
								break;
						}
					}
				}
				break;
			}
			case 11: {
				// Collapse all panels, then toggle the clicked one and persist the states
				DrawerPanelHolder drawerPanelHolder = (DrawerPanelHolder) target;
				// The old state is captured first, because the loop below sets every panel to
				// collapsed, the clicked one included. Without it every click would expand.
				// Clicking an expanded panel leaves all panels collapsed.
				boolean wasExpanded = drawerPanelHolder.expanded;
				Iterator it2 = drawerPanelHolder.drawerState.panels.iterator();
				while (it2.hasNext()) {
					DrawerPanelHolder drawerPanel2 = (DrawerPanelHolder) it2.next();
					drawerPanel2.expanded = false;
					// Each panel's state is stored under its own index key; for example, panel
					// index 2 uses pref_drawer_panel_state_2. A single applyPrefs after the loop
					// commits them all.
					ContextHelper.preferences.putBooleanPref("pref_drawer_panel_state_" + Integer.toString(drawerPanel2.panelHeightIndex), drawerPanel2.expanded);
					drawerPanel2.updateIconVisibility();
				}
				drawerPanelHolder.expanded = !wasExpanded;
				ContextHelper.preferences.putBooleanPref("pref_drawer_panel_state_" + Integer.toString(drawerPanelHolder.panelHeightIndex), drawerPanelHolder.expanded);
				ContextHelper.preferences.applyPrefs();
				drawerPanelHolder.updateIconVisibility();
				break;
			}
			case 12: {
				((ExtCheckBox) target).toggle();
				break;
			}
			case 13: {
				AppBackupFragment appBackupFragment = (AppBackupFragment) target;
				AppManagerHelper.confirmBackup(appBackupFragment.getActivity(), appBackupFragment);
				break;
			}
			case 14: {
				// SettingsHolder.refresh runs only when launchStoreIfOnline returns true.
				if (StoreRegistry.INSTANCE.launchStoreIfOnline(((FeaturesFragment) target).activity, Config.PAID_VERSION_PACKAGE_NAME, null)) {
					SettingsHolder.refresh();
				}
				break;
			}
			case 15: {
				// The node comes from the tag of the clicked view's parent, not from the view
				// itself.
				ListNode holder2 = (ListNode) ((View) tab.getParent()).getTag();
				GroupedGridView groupedGridView = (GroupedGridView) target;
				NavigationActionHandler navigationActionHandler = groupedGridView.actionHandler;
				if (navigationActionHandler != null) {
					AbstractAppListFragment navigationTarget = navigationActionHandler.fragment;
					// Usage-stats groups need usage access first
					if (holder2.state.group instanceof GroupCategory && ((GroupCategory) holder2.state.group).groupType == 2 && !UsageStatsScanner.instance.hasUsageAccess(navigationTarget.getContext())) {
						UsageAccessPrompt.show(navigationTarget.getContext(), null);
						return;
					}
				}
				// pendingGroup is set before collapseGroup or expandGroup runs, and it is cleared
				// when that call returns false. dirty selects the direction: true collapses, false
				// expands.
				groupedGridView.pendingGroup = holder2;
				boolean expanded = holder2.dirty;
				GroupedListController groupManager = groupedGridView.groupController;
				if (expanded ? !groupManager.collapseGroup(holder2, false) : !groupManager.expandGroup(holder2)) {
					groupedGridView.pendingGroup = null;
				}
				break;
			}
			case 17: {
				HintController hintController = ((HintPopup) target).hintController;
				// Actions depend on the button id, and any other id does nothing. On first run the
				// first icon opens the features page and the second icon requests notification
				// permission.
				if (tab.getId() == R.id.btnMain) {
					hintController.requestNotificationPermission();
				} else if (tab.getId() == R.id.btnFirstIcon) {
                    Bundle args = new Bundle();
					if (hintController.firstRun) {
						args.putString("page", "features");
						SettingsHolder.refresh();
					} else {
						args.putString("page", "notes");
						SettingsHolder.refresh();
					}
					AboutFragment aboutFragment = new AboutFragment();
					aboutFragment.setArguments(args);
					hintController.activity.pagerController.showFragment(aboutFragment, null);
					hintController.scheduleRefresh();
				} else if (tab.getId() == R.id.btnSecondIcon) {
					AppHelper2 ss = hintController.prefs;
					if(hintController.firstRun){
						hintController.requestNotificationPermission();
					} else {
						// Before the store is launched, the rating prompt is turned off for good.
						// The refresh and scheduleRefresh steps run only when the launch succeeds.
						ss.putBooleanPref("opt_rate_dont_show", true);
						ss.applyPrefs();
						if (StoreRegistry.INSTANCE.launchStoreIfOnline(hintController.activity, Config.mPackageName, null)) {
							SettingsHolder.refresh();
							hintController.scheduleRefresh();
						}
					}
				} else if (tab.getId() == R.id.btnThirdIcon) {
					ActivityMain a = hintController.activity;
					// The donate dialog appears only when isPaid and IS_GOOGLE_PLAY_APP_STORE are
					// both true. Otherwise the feedback page of the about screen opens.
					if (LicenseManager.getInstance().isPaid() && Config.IS_GOOGLE_PLAY_APP_STORE) {
						new DonateDialog().show(a.getSupportFragmentManager(), "buy_now");
						SettingsHolder.refresh();
					} else {
						Bundle args = new Bundle();
						args.putString("page", "feedback");
						AboutFragment njBuyNowFragment = new AboutFragment();
						njBuyNowFragment.setArguments(args);
						a.pagerController.showFragment(njBuyNowFragment, null);
						SettingsHolder.refresh();
						hintController.scheduleRefresh();
					}
				}
				break;
			}
			case 18: {
				MenuFragment menuFragment = (MenuFragment) target;
				if (menuFragment.adapter != null) {
					Category pref = (Category) tab.getTag();
					// Exactly one child, the clicked one, ends up selected. The category from its
					// tag is assigned before showDetailFragment is called.
					for (int i4 = 0; i4 < menuFragment.itemContainer.getChildCount(); i4++) {
						View childAt2 = menuFragment.itemContainer.getChildAt(i4);
						if (tab == childAt2) {
							childAt2.setSelected(true);
						} else {
							childAt2.setSelected(false);
						}
					}
					PreferencesFragment preferencesFragment = menuFragment.adapter;
					preferencesFragment.selectedCategory = pref;
					preferencesFragment.showDetailFragment();
				}
				break;
			}
			case 19: {
				TaskResultNotifier taskResultNotifier = (TaskResultNotifier) target;
				BooleanCallback2 actionListener = taskResultNotifier.listener;
				if(actionListener !=null){
					actionListener.onResult(true);
				}
				break;
			}
			case 20: {
				AnimatedView animatedView = (AnimatedView) target;
				// The animation starts even when there is no tip manager.
				animatedView.startAnimation(animatedView.anim);
				TipManager tipManager = animatedView.tips;
				if(tipManager!=null){
					AppHelper2 prefs = (AppSettings)tipManager.prefs;
					// The key is pref_tips_showed followed by the tip id; for example, id 3 gives
					// pref_tips_showed3. onShown runs only after the preferences are applied.
					prefs.putBooleanPref("pref_tips_showed" + ((TipState)tipManager.state).id, true);
					prefs.applyPrefs();
					Runnable runnable = (Runnable)((TipState)tipManager.state).onShown;
					if(runnable!= null){
						runnable.run();
					}
				}
				break;
			}
			case 21: {
				SettingsBuilder2 settingsBuilder = (SettingsBuilder2) target;
				ViewGroup parent = (ViewGroup) tab.getParent();
				SettingItem item = (SettingItem) parent.getTag();
				// Sections behave as an accordion. Expanding one first collapses and stores every
				// section, then expands the clicked one. Collapsing affects only the clicked
				// section.
				if (item.collapsed) {
					if (settingsBuilder.sections != null) {
						Iterator it3 = settingsBuilder.sections.iterator();
						while (it3.hasNext()) {
							SettingItem group2 = (SettingItem) it3.next();
							group2.collapsed = true;
							settingsBuilder.updateSection(group2);
							settingsBuilder.primaryPrefs.putBooleanPref(group2.collapsedKey, group2.collapsed);
						}
					}
					item.collapsed = false;
					// The DeferredTask of kind 13 is posted to the view's message queue, so it
					// runs after this click handler finishes.
					tab.post(new DeferredTask(this, parent, 13, false));
				} else {
					item.collapsed = true;
				}
				settingsBuilder.updateSection(item);
				settingsBuilder.primaryPrefs.putBooleanPref(item.collapsedKey, item.collapsed);
				break;
			}
			case 22: {
				LinearLayout linearLayout = (LinearLayout) target;
				// Each child must be a LinearLayout whose second child is an SVGRadioCheck. The
				// clicked view must be one of those rows, so exactly one check stays on.
				for (int i5 = 0; i5 < linearLayout.getChildCount(); i5++) {
					((SVGRadioCheck) ((LinearLayout) linearLayout.getChildAt(i5)).getChildAt(1)).setChecked(false);
				}
				((SVGRadioCheck) ((LinearLayout) tab).getChildAt(1)).setChecked(true);
				break;
			}
			default: {
				WidgetSettingsDialog widgetSettingsDialog = (WidgetSettingsDialog) target;
				// Each click flips dimBackground, and updateTitleButton then reflects the new
				// value.
				widgetSettingsDialog.dimBackground = !widgetSettingsDialog.dimBackground;
				widgetSettingsDialog.updateTitleButton();
				break;
			}
		}
	}
}
