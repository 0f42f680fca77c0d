/*
 * Lets the user reorder one of four action menus in a drag-sort list and stores the order in
 * preferences. The integer argument "type", 0 to 3, picks both the default action list and the
 * preference key, and loadMenuItems and saveMenuOrder must agree on that mapping. While attached,
 * the fragment replaces the toolbar's item listener with itself to offer a reset item. onPause
 * saves the order and then puts the previous listener back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.DragSortListView.DragSortListView;

import java.util.ArrayList;

public class MenuConfigFragment extends BaseFragment2 implements ItemFilter
{
	public ToastUtils binding;
	public LinearLayout rootLayout;
	
	/**
	 * Default action names for the current type; null until loadMenuItems has run.
	 */
	public ArrayList menuItems = null;
	public ActionConfigAdapter adapter;
	public ActionBarController toolbar;
	/**
	 * Listener the toolbar had before attachToolbar, restored in onPause.
	 */
	public ItemFilter previousCallback;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = ToastUtils.inflate(inflater, container, R.layout.fragment_drag_list);
		rootLayout = (LinearLayout)binding.root;
		loadMenuItems();
		return rootLayout;
	}

	@Override
	public final void onPause()
	{
		// The default order is rebuilt from menuItems alone, with no saved order, so it can be
		// compared with the adapter's current items.
		AppHelper params = new AppHelper(2);
		params.primary = menuItems;
		TabList defaultOrder = AppUtils2.buildShortcutItems(params);
		String customConfig = null;
		String orderConfig = ActionConfigAdapter.joinActionNames(adapter.items);
		String defaultOrderConfig = ActionConfigAdapter.joinActionNames(defaultOrder);
		
		// only a changed order is stored, the default one clears the preference
		if(!orderConfig.equals(defaultOrderConfig))
		{
			customConfig = orderConfig;
		}
		saveMenuOrder(customConfig);
		if(toolbar != null)
		{
			toolbar.itemListener = previousCallback;
		}
		
		AppMenuItemFragment menuFragment = this.menuFragment;
		if(menuFragment != null)
		{
			menuFragment.host.openedItem = null;
			menuFragment.refresh();
		}
		
		super.onPause();
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle)
	{
	}
	
	@Override
	public final boolean accept2(ActionItem item)
	{
		// Item id 1 is the reset item added in attachToolbar: it clears the saved order and
		// reloads the defaults; every item is accepted.
		if(getContext() != null && item.id == 1)
		{
			saveMenuOrder(null);
			loadMenuItems();
		}
		return true;
	}
	
	@Override
	public final void attachToolbar(ActionBarController toolbar)
	{
		this.toolbar = toolbar;
		if(toolbar != null)
		{
			previousCallback = toolbar.itemListener;
			toolbar.itemListener = this;
			// The toolbar shows a single reset item while this fragment is attached.
			TabList coll = new TabList();
			
			ActionItem item = new ActionItem(1, R.string.reset_to_default, "//svg/gui_icon_set/reset.svg");
			coll.add(item);
			
			this.toolbar.setMenuVisible(true);
			this.toolbar.setItems(coll, false);
			
			final Handler handler = new Handler(Looper.getMainLooper());
			UiUpdateRunnable runnable = new UiUpdateRunnable(20, this);
			// A UiUpdateRunnable of type 20 is posted to the main thread 50 ms later.
			handler.postDelayed(runnable, 50L);
		}
	}

	public final void loadMenuItems()
	{
		String customMenuOrder = null;
		// Types outside 0 to 3 keep the previous menuItems and load no saved order.
		int type = requireArguments().getInt("type");
		
		if(type == 0)
		{
			ArrayList menuItems = new ArrayList();
			menuItems.add("auto_grouping");
			menuItems.add("filter");
			menuItems.add("group_clp");
			menuItems.add("group_exp");
			menuItems.add("search");
			menuItems.add("sort");
			menuItems.add("view");
			menuItems.add("update_apk");
			menuItems.add("import_apk");
			menuItems.add("import_all_apk");
			menuItems.add("refresh_stor");
			this.menuItems = menuItems;
			String prefKey = "pref_toolbar_mnu";
			AppSettings contextHelper = ContextHelper.preferences;
			customMenuOrder = contextHelper.getStringPref(prefKey, null);
		}
		else if(type == 1)
		{
			this.menuItems = ActivitiesFragment.buildActionList(true, true);
			String prefKey = "pref_activities_ctc_mnu";
			AppSettings contextHelper = ContextHelper.preferences;
			customMenuOrder = contextHelper.getStringPref(prefKey, null);
		}
		else if(type == 2)
		{
			this.menuItems = DownloadsFragment.getActionKeys();
			String prefKey = "pref_downloaded_ctc_mnu";
			AppSettings contextHelper = ContextHelper.preferences;
			customMenuOrder = contextHelper.getStringPref(prefKey, null);
		}
		else if(type == 3)
		{
			this.menuItems = RepositoryFragment.getDefaultActionNames();
			String prefKey = "pref_repository_ctc_mnu";
			AppSettings contextHelper = ContextHelper.preferences;
			customMenuOrder = contextHelper.getStringPref(prefKey, null);
		}
		
		AppHelper params = new AppHelper(2);
		params.primary = this.menuItems;
		params.secondary = customMenuOrder;
		// Builds the shown list from the defaults and the saved order, which is null when none was
		// stored.
		TabList menu = AppUtils2.buildShortcutItems(params);
		
		ActionConfigAdapter mnuAdapter = new ActionConfigAdapter(getContext(), menu);
		ResultCallback iconMapper = new ResultCallback(9, null);
		mnuAdapter.itemMenu = iconMapper;
		mnuAdapter.selectable = true;
		mnuAdapter.iconPadding = ThemeAttrs.resolveColor(R.attr.menu_item_icon_color);
		mnuAdapter.iconSize = ThemeAttrs.resolveDimension(R.attr.icon_size);
		adapter = mnuAdapter;
		DragSortListView listView = (DragSortListView)binding.list;
		// Drops in the list are reported to an ItemRef bound to this fragment.
		ItemRef dragCallback = new ItemRef(this, 0);
		listView.dropListener = dragCallback;
		listView.setAdapter(mnuAdapter);
		adapter.applyDividerStyle(listView);
	}

	public final void saveMenuOrder(String order)
	{
		int type = requireArguments().getInt("type");
		String prefName = null;

		if(type == 0)
		{
			prefName = "pref_toolbar_mnu";
		}
		else if(type == 1)
		{
			prefName = "pref_activities_ctc_mnu";
		}
		else if(type == 2)
		{
			prefName = "pref_downloaded_ctc_mnu";
		}
		else if(type == 3)
		{
			prefName = "pref_repository_ctc_mnu";
		}

		// Null removes the key, so the next load reads no saved order; a type outside 0 to 3
		// leaves prefName null.
		if(order == null)
		{
			AppSettings contextHelper = ContextHelper.preferences;
			contextHelper.removePref(prefName);
		}
		else
		{
			AppSettings contextHelper = ContextHelper.preferences;
			contextHelper.putStringPref(prefName, order);
		}
		ContextHelper.preferences.applyPrefs();
	}
}
