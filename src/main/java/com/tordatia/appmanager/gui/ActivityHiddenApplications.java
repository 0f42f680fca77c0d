/*
 * Lists the applications marked hidden and lets the user launch them, or select several in an
 * action mode and act on them through a bottom bar. The list comes from the ApplicationsManager
 * held by ApplicationMain. Group, application and bottom-bar action events reload it, and the
 * activity closes once an action leaves no hidden application. Column count, icon size and text
 * size follow the static DisplaySettings values.
 */
package com.tordatia.appmanager.gui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.MenuItem;
import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.controllers.ApplicationClickListener;
import com.tordatia.appmanager.controllers.ApplicationViewHolder;
import com.tordatia.appmanager.controllers.ApplicationsAdapter;
import com.tordatia.appmanager.controllers.SelectionHelper;
import com.tordatia.appmanager.core.applications.ApplicationItem;
import com.tordatia.appmanager.core.applications.ApplicationList;
import com.tordatia.appmanager.core.applications.ApplicationsManager;
import com.tordatia.appmanager.display.DisplaySettings;
import com.tordatia.appmanager.display.DisplaySettingsListener;
import com.tordatia.appmanager.free.R;
import com.tordatia.system.AppLauncher;
import com.tordatia.ui.bottombar.BottomBar;
import com.tordatia.ui.bottombar.BottomBarListener;
import com.tordatia.ui.bottombar.BottomBarState;

public class ActivityHiddenApplications extends BaseActivity implements DisplaySettingsListener,
    ApplicationClickListener, BottomBarListener
{
    ApplicationsAdapter adapter;
    ActionMode actionMode;

    private ActionMode.Callback actionModeCallback = new ActionModeCallback(this);
    private ApplicationsManager appsModel;
    BottomBar bottomBar;
	SelectionHelper selectionHelper;

	// Passes the bottom bar state to the selection helper and resizes the bar
	static void updateBottomBar(ActivityHiddenApplications activity)
	{
		BottomBarState state = activity.bottomBar.getState();
		activity.selectionHelper.applyState(state);
		activity.bottomBar.setWidth(DisplaySettings.screenWidth);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_apps);
        getSherlock().getActionBar().setDisplayHomeAsUpEnabled(true);
		
		ListView list = (ListView)findViewById(R.id.listView);
        list.setDividerHeight(0);
        appsModel = ((ApplicationMain) getApplication()).getApplicationsManager();
        ApplicationList hiddenApps = appsModel.getHiddenApplications();

        // The column count is the integer quotient of screen width and column width, so 720 / 160
        // gives 4 columns and any remainder is dropped.
        adapter = new ApplicationsAdapter(this, hiddenApps, DisplaySettings.screenWidth / DisplaySettings.columnWidth);
        adapter.setIconSize(DisplaySettings.appIconSize);
        adapter.setTextSize(DisplaySettings.appTextSize);
        adapter.setListener(this);
        list.setAdapter(adapter);

		// Built after the adapter is attached to the list, since it takes both.
		selectionHelper = new SelectionHelper(app, adapter, list);

        // Wraps the layout's bottom_bar container; this activity receives the bar's events through
        // BottomBarListener.
        bottomBar = new BottomBar(this, (LinearLayout)findViewById(R.id.bottom_bar));
		bottomBar.setListener(this);
		bottomBar.refresh();
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        // Columns are recomputed only when DisplaySettings.update reports a change.
        if (DisplaySettings.update(app))
        {
            adapter.setColumnCount(DisplaySettings.screenWidth / DisplaySettings.columnWidth);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
	public final void onApplicationClick(ApplicationItem app, ApplicationsAdapter adapter, ApplicationViewHolder holder)
	{
        // Without an action mode a click launches the application's activity. Inside the mode it
        // toggles the item's selection and invalidates the mode so that its menu reflects the new
        // selection.
        if (actionMode == null)
		{
			AppLauncher.launch(this, app.getPackage().getPackageName(), app.getActivityName());
		}
		else
		{
			// this.adapter is the activity's own adapter, not the parameter of the same name.
			this.adapter.toggleSelection(app, holder);
			actionMode.invalidate();
		}
    }

    @Override
	public final boolean onApplicationLongClick(ApplicationItem app, ApplicationsAdapter adapter, ApplicationViewHolder holder)
	{
        // The mode is started only if none is active, and the pressed item is then selected.
        // invalidate runs in both cases, so actionMode must be non-null once startActionMode
        // returns. Returning true marks the long click as consumed.
        if (actionMode == null)
        {
            startActionMode(actionModeCallback);
			this.adapter.select(app, holder);
        }
        actionMode.invalidate();
        return true;
    }
	
	/**
	 * Paging, tab and ad events from the bottom bar have no effect on this screen.
	 */
	@Override
	public final void onPageSelected(int page)
	{}

	@Override
	public final void onTabSelected(int tabPosition)
	{}
	
	@Override
	public final void onTabUnselected(int outPosition)
	{}

	@Override
	public final void onAdVisibilityChanged(int tabPosition, boolean adShow)
	{}

	@Override
	public final void onGroupChanged(int group)
	{
		reloadApplications();
	}

	@Override
	public final void onApplicationsChanged()
	{
		reloadApplications();
	}
	
	@Override
	public final void onDisplaySettingsChanged()
	{
		// Applies all three display values, whereas onConfigurationChanged updates only the column
		// count.
		adapter.setColumnCount(DisplaySettings.screenWidth / DisplaySettings.columnWidth);
        adapter.setIconSize(DisplaySettings.appIconSize);
        adapter.setTextSize(DisplaySettings.appTextSize);
	}

    private void reloadApplications()
    {
		// Fetches the hidden list anew and refreshes the adapter. Any action mode is then ended,
		// so a selection made on the old list does not carry over.
		appsModel = ((ApplicationMain) getApplication()).getApplicationsManager();
		ApplicationList apps = appsModel.getHiddenApplications();
		adapter.setApplications(apps);
		adapter.notifyDataSetChanged();
		if (actionMode != null) actionMode.finish();
    }

    @Override
	public final void onActionClick(int groupPosition)
	{
		// The list is reloaded only when performAction reports success; if it is then empty, the
		// activity finishes.
		if (selectionHelper.performAction(groupPosition))
		{
			reloadApplications();
			if (adapter.getApplicationCount() == 0)
			{
				finish();
			}
		}
	}
}
