/*
 * Shows the backups recorded for one app as a single-column grid inside a parent
 * AppPropertiesFragment, or a help block when there are none. onCreateView binds the required
 * views, and onViewCreated builds the bottom bar, column header and status bar before
 * refreshContent copies the parent's backupInfo into the adapter. setActionMode swaps the bottom
 * bar to install, restore-data, share and remove actions. updateActionState shows or hides those
 * actions for the current selection, and accept2 runs them. The event bus is registered at the end
 * of onViewCreated and unregistered in onDestroyView: a ResultEvent reloads the list and a
 * ClickEvent closes the action mode.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.repository.BackupInstallController;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppBackupFragment extends BaseActionFragment implements ItemFilter, AppDetailsPage, ActionHost{
	public AppBackupBinding binding;
	public BackupAndDetailsViewFactory adapter;
	/**
	 * Copied from RuntimeData in onViewCreated; when true, setupColumns adds the extra time
	 * column.
	 */
	public boolean landscape;
    public BottomBarController bottomBar;
	public DelegatingHandler columnHeader;
	public AdapterListener statusBar;
	/**
	 * The parent's backupInfo as of the last refreshContent; it is null when the parent has none,
	 * and getCurrentItem then falls back to the parent's appInfo.
	 */
	public LabelItem app;
	public ApplicationMain appMain;

	public AppBackupFragment() {
		// The base class gets the layout id here, and onCreateView inflates the same layout
		// itself.
		layoutResId = R.layout.fragment_app_details_backup;
	}

	@Override
	public final void onDestroyView()
	{
		// Unregisters before super so that no ResultEvent or ClickEvent reaches this fragment
		// after its views are torn down; this pairs with the register call at the end of
		// onViewCreated.
		ContextHelper.eventBus.unregister(this);
		super.onDestroyView();
	}

	@Override
	public final void onSaveInstanceState(Bundle out)
	{
		// These keys are read back in onViewCreated when it receives a non-null bundle.
		out.putBoolean("mActionMode", actionHandler.active);
		out.putInt("lvFirstTop", ((GridView) binding.gridViewApp).getFirstVisiblePosition());
		View lvFirst = ((GridView) binding.gridViewApp).getChildAt(0);
		// An empty grid has no child views, so 0 is stored instead.
		out.putInt("lvFirstPos", lvFirst != null ? lvFirst.getTop() : 0);
	}

	public final void setupColumns() {
		// The header's left and right padding is the stroke width plus the divider size; the grid
		// below gets the divider size on every side.
		int paddingPx = AppUiUtils.strokeWidth + AppUiUtils.dividerSize;
		LinearLayout header = (LinearLayout) binding.header;
		header.setPadding(paddingPx, header.getPaddingTop(), paddingPx, ((LinearLayout) binding.header).getPaddingBottom());

		// Builds a new header wrapper on each call, and removeAllViews drops any earlier columns
		// so repeated calls do not stack headers.
		columnHeader = new DelegatingHandler((LinearLayout) binding.header);
		((LinearLayout) columnHeader.target).removeAllViews();
		// Landscape shows backup, time and size, with fixed widths for time and size taken from
		// dimens; portrait shows only backup and size, with size given width 0.
		if (landscape) {
			columnHeader.addColumnHeader(R.string.backup, LinearLayout.LayoutParams.MATCH_PARENT, null);
			columnHeader.addColumnHeader(R.string.time, getResources().getDimensionPixelOffset(R.dimen.Properties_Backups_ColumnWidth_Time), 0x800005);
			columnHeader.addColumnHeader(R.string.size, getResources().getDimensionPixelOffset(R.dimen.Properties_Backups_ColumnWidth_Size), 0x800005);
		} else {
			columnHeader.addColumnHeader(R.string.backup, LinearLayout.LayoutParams.MATCH_PARENT, null);
			columnHeader.addColumnHeader(R.string.size, 0, null);
		}

		((GridView) binding.gridViewApp).setVerticalSpacing(AppUiUtils.dividerSize);
		((GridView) binding.gridViewApp).setHorizontalSpacing(AppUiUtils.dividerSize);
		((GridView) binding.gridViewApp).setPadding(AppUiUtils.dividerSize, AppUiUtils.dividerSize, AppUiUtils.dividerSize, AppUiUtils.dividerSize);
		((GridView) binding.gridViewApp).setNumColumns(1);
		((GridView) binding.gridViewApp).setOnItemClickListener(new ListItemClickListener(this));
		((GridView) binding.gridViewApp).setOnItemLongClickListener(new AdapterItemLongClick(this));
	}

	@Override
	public final void onViewCreated(Bundle args) {
		appMain = ContextHelper.instance.application;
		landscape = RuntimeData.mIsLandscape;
		
		LinearLayout bottomBarView = (LinearLayout) rootView.findViewById(R.id.bottom_bar);
		bottomBar = new BottomBarController(getActivity(), bottomBarView);
		// The overflow items come from getItems (ids 62 and 39), which are the same ids that
		// onPageSelected handles.
		bottomBar.overflowMenu = this;
		bottomBar.setBackgroundAttr(R.attr.bottomBar_background);
		bottomBar.iconSize = (int) getContext().getResources().getDimension(R.dimen.Common_Icon_Size);
		bottomBar.setIconColorAttr(R.attr.bottomBar_icon_color);
		
		// Must run before refreshContent, which toggles the visibility of columnHeader.target;
		// statusBar likewise has to exist before refreshContent calls setVisible on it.
		setupColumns();
		statusBar = new AdapterListener((LinearLayout) binding.statusBar);
		statusBar.addTextHeader();
		((LinearLayout) statusBar.target).setGravity(8388613);
		// The Backup button appears only when the parent holds an appInfo, and its click runs
		// action 13 on this fragment.
		AppInfo appInfo = ((AppPropertiesFragment)getParentFragment()).appInfo;
		if (appInfo == null) {
			((Button) binding.btnBackup).setVisibility(View.GONE);
		} else {
			((Button) binding.btnBackup).setOnClickListener(new ActionClickListener(13, this));
		}
		// Runs before the saved state is restored, so the adapter already exists for setActionMode
		// and setSelection.
		refreshContent();

		if (args != null) {
			boolean actionMode = args.getBoolean("mActionMode", false);
			if (actionMode) {
				// Passing false lets updateActionState run right away, so the subtitle and action
				// visibility match the restored selection.
				setActionMode(false);
			}
			int pos = args.getInt("lvFirstTop", 0);
			int top = args.getInt("lvFirstPos", 0);
			// Selects the first visible position saved under "lvFirstTop". It is skipped when both
			// saved values are 0.
			if ((pos != 0) || (top != 0)) {
				((GridView) binding.gridViewApp).setSelection(pos);
			}
			// A BackupSettingsDialog found under its class-name tag (the tag onPageSelected uses)
			// survived recreation, so its controller is pointed back at this new fragment.
			BackupSettingsDialog dlg = (BackupSettingsDialog) ContextHelper.instance.currentActivity.getSupportFragmentManager().findFragmentByTag(BackupSettingsDialog.class.getName());
			if (dlg != null) {
				dlg.controller = this;
			}
		}
		// The first refreshContent call only creates the adapter and skips the size update, so the
		// total is filled in here.
		updateTotalSize();
		ContextHelper.eventBus.register(this);
		rootView.requestFocus();
	}

	/**
	 * ResultCallback3 posts ClickEvent after its confirm dialog, whatever the answer; here it only
	 * closes the action mode.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ClickEvent event) {
		//hide action mode
		actionHandler.close(false);
	}

	/**
	 * If the parent has an app but no backup record yet, the record is looked up by package name
	 * in the repository store, so a newly made backup shows up on refresh.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ResultEvent event) {
		AppPropertiesFragment parent = (AppPropertiesFragment) getParentFragment();
		if ((parent.backupInfo == null) && (parent.appInfo != null)) {
			parent.backupInfo = AppRepositoryStore.getEmptyInstance().getItemByName(parent.appInfo.packageName);
		}
		refreshContent();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Attaches a new action handler, clears the selection, replaces the bottom-bar items with four
	 * actions and turns off swiping in the parent's pager while selecting; passing true skips the
	 * immediate updateActionState.
	 */
	public final void setActionMode(boolean snapshot) {
        actionHandler.attach(new DelegatingHandler(16, this));
		adapter.setAllSelected(false, true);

		TabList list = new TabList();
		list.add(new ActionItem(40, R.string.install, 0, "//svg/common_icon_set/download.svg"));
		list.add(new ActionItem(80, R.string.restore_app_data, 0, "//svg/icons/restore-data.svg"));
		list.add(new ActionItem(36, R.string.share, 0, "//svg/themed_icon_set/con-social-1.svg"));
		list.add(new ActionItem(64, R.string.remove, 0, "//svg/gui_icon_set/remove.svg"));
		bottomBar.items = list;
		((AppPropertiesFragment) getParentFragment()).viewPager.swipeEnabled = false;

		if (!snapshot) {
			updateActionState();
		}
	}

	/**
	 * Dispatches a bottom-bar action by its id and always reports it as handled.
	 */
	@Override
	public final boolean accept2(ActionItem item) {
		int id = item.id;
		switch (id) {
			case 64:
				// Removal only happens through BackupConfirmCallback kind 3, after the user confirms.
				AppDbDialogUtils.showConfirmDialog(getContext(), appMain.getString(R.string.remove_apk_backups), appMain.getString(R.string.common_confirm), appMain.getString(R.string.remove), null,
						new BackupConfirmCallback(this, 3));
				break;
			// Shares the first selected backup, which updateActionState only offers when that item
			// is a BackupFileName; a failed cast or sharing error is shown as a toast.
			case 36:
				BackupSharer sharer = new BackupSharer(47);
				try {
					BackupItem backup = (BackupFileName) adapter.getFirstSelected();
					StorageFile file = backup.file;
					sharer.share(appMain, app.getDisplayName(), backup.name, file);
				} catch (Exception e) {
					ToastUtils.show(e.getMessage());
				}
				break;
			// Resets the shared installer from DatabaseHolder, queues this app with the one
			// selected backup file, sets root use from preferences, then opens the restore dialog
			// and closes the action mode.
			case 40: {
				BackupInstallController installer = DatabaseHolder.instance.getBackupInstallController();
				LabelItem app = this.app;
				BackupFileName backup = (BackupFileName) adapter.getFirstSelected();
				// The controller is a shared instance, so reset clears earlier tasks before this
				// app and file are added.
				installer.reset();

				installer.taskList.add(app);
				installer.taskList.setMode(SortMode.ByLabel, false);
				installer.fileEntries = new SortableList(0, (byte) 0);
				installer.fileEntries.add(backup);

				installer.rootAccess = AppPrefs.isRootEnabled();
				installer.completed = false;
				installer.showRestoreDialog(getContext());
				actionHandler.close(false);
				break;
			}
			// Offered only when a single selected item is not a BackupFileName (see
			// updateActionState).
			case 80:
				AppManagerHelper.confirmRestore(getActivity(), this);
				break;
		}
		return true;
	}

	@Override
	public final ItemListActions getItemList() {
		return adapter;
	}

	/**
	 * Looks up each required view in a fixed order; missingId always holds the id being checked,
	 * so a failure names the first missing one (with no grid view it names R.id.gridViewApp).
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = getLayoutInflater().inflate(R.layout.fragment_app_details_backup, (ViewGroup)null, false);
		int missingId = R.id.btnBackup;
		Button btnBackup = (Button) view.findViewById(R.id.btnBackup);
		if (btnBackup != null) {
			missingId = R.id.content;
			LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
			if (content != null) {
				missingId = R.id.gridViewApp;
				GridView gridViewApp = (GridView) view.findViewById(R.id.gridViewApp);
				if (gridViewApp != null) {
					missingId = R.id.header;
					LinearLayout header = (LinearLayout) view.findViewById(R.id.header);
					if (header != null) {
						missingId = R.id.helpBlock;
						LinearLayout helpBlock = (LinearLayout) view.findViewById(R.id.helpBlock);
						if (helpBlock != null) {
							LinearLayout rootView = (LinearLayout)view;
							missingId = R.id.statusBar;
							LinearLayout statusBar = (LinearLayout) view.findViewById(R.id.statusBar);
							if (statusBar != null) {
								binding = new AppBackupBinding(rootView, btnBackup, content, gridViewApp, header, helpBlock, statusBar);
								return rootView;
							}
						}
					}
				}
			}
		}
		ErrorUtils.fail(("Missing required view with ID: ").concat(view.getResources().getResourceName(missingId)));
		return null;
	}

	@Override
	public final boolean isBackHandled() {
		return false;
	}

	/**
	 * Id 39 opens the backup settings dialog for the pkg_name argument, tagged by class name so
	 * onViewCreated can find it again. Id 62 asks to confirm a backup only while the app monitor
	 * still knows the package.
	 */
	@Override
	public final void onPageSelected(int action) {
		if (action == 39) {
			Bundle args = new Bundle();
			args.putString("package_name", this.args.getString("pkg_name"));
			BackupSettingsDialog dlg = new BackupSettingsDialog();
			dlg.setArguments(args);
			dlg.controller = this;
			dlg.show(ContextHelper.instance.currentActivity.getSupportFragmentManager(), BackupSettingsDialog.class.getName());
		} else {
			if (action == 62) {
				String pkgName = this.args.getString("pkg_name");
				if (((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(pkgName) != null) {
					AppManagerHelper.confirmBackup(getActivity(), this);
				}
			}
		}
	}

	@Override
	public final AppItem3 getCurrentItem() {
		if (app == null) {
			return ((AppPropertiesFragment)getParentFragment()).appInfo;
		} else {
			return app;
		}
	}

	@Override
	public final boolean onBackPressed() {
		// Whether back is consumed depends on what closing the action mode returns.
		return actionHandler.close(false);
	}

	@Override
	public final void commitOnPause() {
		// Posted to the root view's message queue instead of running inline.
		rootView.post(new DispatchRunnable(10, this));
	}

	/**
	 * Builds the overflow items. If the repository store is not loaded yet, it asks the parent to
	 * update again after 1000 ms and returns null. Otherwise it always adds preferences (39), and
	 * adds update-backup (62) only when there is an appInfo and at least one backup.
	 */
	@Override
	public final TabList getItems() {
		AppRepositoryStore.getEmptyInstance().init();
		if (!AppRepositoryStore.getEmptyInstance().ensureLoaded(true)) {
			rootView.postDelayed(new UiUpdateRunnable(16, getParentFragment()), 1000);
			return null;
		}
		TabList list = new TabList();
		if (((AppPropertiesFragment)getParentFragment()).appInfo != null) {
			if ((app != null) && app.hasAnyItems()) {
				list.add(new ActionItem(62, R.string.update_apk_backup, 0, "//svg/icons/pkg-update.svg"));
			}
		}
		list.add(new ActionItem(39, R.string.preferences, 0, "//svg/icons/pkg-cfg.svg"));
		return list;
	}

	/**
	 * Sums the size of every backup item; for example, items of 10 MB and 5 MB give "Size: " plus
	 * the formatted 15 MB. With no items the status text is left as it was.
	 */
	public final void updateTotalSize()
	{
		if ((app != null) && app.hasAnyItems()) {
			String prefix = getString(R.string.size);
			long total = 0;
			for (Object item : app.getAllItems()) {
				total += ((BackupItem) item).size;
			}
			prefix = (prefix).concat(": ");
			String total_str = prefix.concat(HashUtils.formatFileSize(total));
			((TextView) ((LinearLayout) statusBar.target).getChildAt(0)).setText(total_str);
		}
	}

	/**
	 * Does nothing outside action mode. With 2 of 5 selected, the subtitle is "2/5", install,
	 * share and restore are hidden, and remove is enabled. With one BackupFileName selected,
	 * install and share show and restore hides.
	 */
	public final void updateActionState() {
		if (actionHandler.active) {
			// Every action is disabled while nothing is selected.
			bottomBar.setAllEnabled(adapter.getSelectedCount() != 0);
			actionHandler.setSubtitle(adapter.getSelectedCount() + "/" + adapter.getCount());

			TabList actionTab = bottomBar.items;
			if (adapter.getSelectedCount() == 1) {
				// install and share only apply to a backup that holds an APK file
				boolean hasApk = false;
				for (Object item : (ArrayList) adapter.getSelectedItems()) {
					if (item instanceof BackupFileName) {
						hasApk = true;
						break;
					}
				}
				actionTab.findItemById(40).visible = hasApk;
				actionTab.findItemById(36).visible = hasApk;
				actionTab.findItemById(80).visible = !hasApk;
			} else {
				actionTab.findItemById(40).visible = false;
				actionTab.findItemById(36).visible = false;
				actionTab.findItemById(80).visible = false;
			}
			actionTab.findItemById(64).enabled = adapter.getSelectedCount() > 0;
			// Rebuilds the bar so the visibility and enabled changes take effect.
			bottomBar.populate(RuntimeData.mScreenWidth);
		}
	}

	/**
	 * Re-reads the parent's backupInfo and toggles the help block versus the content. The first
	 * call creates the adapter; later calls swap in the new list, set the adapter again, update
	 * the total size and ask the parent to update after 50 ms.
	 */
	public final void refreshContent()
	{
		app = ((AppPropertiesFragment) getParentFragment()).backupInfo;
		boolean haveBackups = app != null && app.hasAnyItems();
		((LinearLayout) binding.helpBlock).setVisibility(haveBackups ? View.GONE : View.VISIBLE);
		((LinearLayout) binding.content).setVisibility(haveBackups ? View.VISIBLE : View.GONE);
		((LinearLayout) columnHeader.target).setVisibility(haveBackups ? View.VISIBLE : View.GONE);
		statusBar.setVisible(haveBackups);
		// An empty list stands in when there is no backup info, so the adapter never gets null.
		SortableList newList = app == null ?
				new SortableList(0, (byte) 0) : app.getAllItems();
		if (adapter == null) {
			adapter = new BackupAndDetailsViewFactory(this, ShellUtils.createItemHolder((ToolbarActivity) getActivity()), newList, 0);
			((GridView) binding.gridViewApp).setAdapter(adapter);
		} else {
			adapter.updateSettings(newList);
			((GridView) binding.gridViewApp).setAdapter(adapter);
			updateTotalSize();
			rootView.postDelayed(new UiUpdateRunnable(16, getParentFragment()), 50);
		}
	}
}
