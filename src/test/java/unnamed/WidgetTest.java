package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.widgets.GroupWidgetService;
import com.tordatia.appmanager.gui.widgets.WidgetConfigViewActivity;
import com.tordatia.appmanager.gui.widgets.WidgetGroup;
import com.tordatia.host.PhoneSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group home-screen widget, its configuration, its lists and the refresh after a group change. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /** Each test is a new process: the widget preferences (opened once) would keep the last test's widgets. */
    @After
    public void endProcess() {
        AppManagerHelper.setWidgetPrefs(null);
    }

    /** A new widget: the configuration offers the groups; the chosen one heads the widget and its sub-group fills the strip. */
    @Test
    public void configuredWidgetShowsTheChosenGroupAndItsSubGroups() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppGroup group = groupWithSubGroup(context);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int widgetId = shadowOf(manager).createWidget(WidgetGroup.class, R.layout.widget_group);
        Activity config = PhoneSession.start(new Intent(context, WidgetConfigViewActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        press(PhoneSession.find("Widget kit"));
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertTrue(config.isFinishing());
        TextView title = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.widgetTitle);
        assertEquals("Widget kit", title.getText().toString());

        RemoteViewsService.RemoteViewsFactory strip = Robolectric.setupService(GroupWidgetService.class)
                .onGetViewFactory(WidgetGroup.serviceIntent(context, widgetId, group.groupId, true));
        strip.onCreate();
        strip.onDataSetChanged();
        assertEquals(1, strip.getCount());
        assertNotNull(strip.getViewAt(0).apply(context, null).findViewById(R.id.root));
    }

    /** Renaming a group shown on a widget asks the widget provider to reload that widget's data. */
    @Test
    public void groupChangeRefreshesItsWidgets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppGroup group = groupWithSubGroup(context);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, WidgetGroup.class);
        shadowOf(manager).addInstalledProvider(info);
        int widgetId = shadowOf(manager).createWidget(WidgetGroup.class, R.layout.widget_group);
        WidgetGroup.updateWidget(context, manager, widgetId, group, group.groupId);
        group.rename("Widget set");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "tordatia.APPWIDGET_UPDATE_DATA_SET".equals(i.getAction())).findFirst().get();
        assertEquals(info.provider, sent.getComponent());
        assertEquals(widgetId, sent.getIntArrayExtra("appWidgetIds")[0]);
    }

    /** A tap on an app cell: the factory's fill-in extras, merged into the widget's click template, launch the app. */
    @Test
    public void tapOnAnAppCellLaunchesTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppGroup group = groupWithSubGroup(context);
        PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        PhoneSession.settle();
        GroupManager.getInstance().applyGroupToItems(group.groupId,
                java.util.Collections.singletonList(((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage("com.example.alpha")));
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int widgetId = shadowOf(manager).createWidget(WidgetGroup.class, R.layout.widget_group);
        WidgetGroup.updateWidget(context, manager, widgetId, group, group.groupId);
        RemoteViewsService.RemoteViewsFactory grid = Robolectric.setupService(GroupWidgetService.class)
                .onGetViewFactory(WidgetGroup.serviceIntent(context, widgetId, group.groupId, false));
        grid.onCreate();
        grid.onDataSetChanged();
        // the launcher marks the cells of a collection and puts them into the widget's grid
        RemoteViews cellViews = grid.getViewAt(grid.getCount() - 1);
        cellViews.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        GridView cells = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.widgetGrid);
        View cell = cellViews.apply(context, cells);
        cells.setAdapter(new android.widget.ArrayAdapter<Object>(context, 0, new Object[] {1}) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                return cell;
            }
        });
        cells.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 480, 480);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        cell.findViewById(R.id.icon).performClick();
        PhoneSession.settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.example.alpha", "com.example.alpha.MainActivity"), started.getComponent());
    }

    /** A group without sub-groups, with the strip shown (its default): the strip holds the group itself, the grid its app. */
    @Test
    public void groupWithoutSubGroupsListsItsApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        AppGroup group = GroupManager.getInstance().createGroup("Widget kit", null, new IntHolder2(5), 0);
        PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        PhoneSession.settle();
        GroupManager.getInstance().applyGroupToItems(group.groupId,
                java.util.Collections.singletonList(((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage("com.example.alpha")));
        int widgetId = configure(context);
        assertEquals(1, factory(context, widgetId, group, true).getCount());
        RemoteViewsService.RemoteViewsFactory grid = factory(context, widgetId, group, false);
        assertEquals(1, grid.getCount());
        assertEquals("Alpha", ((TextView) grid.getViewAt(0).apply(context, null).findViewById(R.id.title)).getText().toString());
    }

    /** View settings: the title colour and the window colour picked in the widget's settings are drawn on the widget. */
    @Test
    public void pickedTitleAndWindowColoursAreDrawn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        groupWithSubGroup(context);
        int widgetId = configure(context);
        WidgetConfigViewActivity config = (WidgetConfigViewActivity) PhoneSession.start(new Intent(context, WidgetConfigViewActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        WidgetSettingsDialog settings = (WidgetSettingsDialog) config.getSupportFragmentManager().findFragmentByTag("select_view");
        pickColour(config, settings, "w_h_title_color", 0xFFCC3300);
        pickColour(config, settings, "w_w_bkg", 0xFF336699);
        ((AlertDialog) settings.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneSession.settle();
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
        assertEquals(0xFFCC3300, ((TextView) widget.findViewById(R.id.widgetTitle)).getCurrentTextColor());
        // the default transparency, 30: 70% of full alpha
        assertEquals(0xB2336699, ((ColorDrawable) widget.findViewById(R.id.widgetRoot).getBackground()).getColor());
    }

    /** A new widget placed and given the group "Widget kit" in its configuration; returns its id. */
    private static int configure(Context context) throws Exception {
        int widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetGroup.class, R.layout.widget_group);
        PhoneSession.start(new Intent(context, WidgetConfigViewActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        press(PhoneSession.find("Widget kit"));
        return widgetId;
    }

    /** The launcher's factory of the widget's strip (subGroups) or grid, with its data loaded. */
    private static RemoteViewsService.RemoteViewsFactory factory(Context context, int widgetId, AppGroup group, boolean subGroups) {
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(GroupWidgetService.class)
                .onGetViewFactory(WidgetGroup.serviceIntent(context, widgetId, group.groupId, subGroups));
        factory.onCreate();
        factory.onDataSetChanged();
        return factory;
    }

    /** The colour swatch of option KEY opens the colour picker; COLOUR is picked and confirmed. */
    private static void pickColour(WidgetConfigViewActivity config, WidgetSettingsDialog settings, String key, int colour) throws Exception {
        settings.getDialog().findViewById(android.R.id.content).findViewWithTag(key).performClick();
        PhoneSession.settle();
        ColorPickerDialog picker = (ColorPickerDialog) config.getSupportFragmentManager().findFragmentByTag("color_picker");
        picker.colorPicker.setColor(colour, true);
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneSession.settle();
    }

    /** A group "Widget kit" holding the sub-group "Widget sub". */
    private static AppGroup groupWithSubGroup(Context context) throws Exception {
        ((ApplicationMain) context).initNow();
        GroupManager groups = GroupManager.getInstance();
        AppGroup group = groups.createGroup("Widget kit", null, new IntHolder2(5), 0);
        groups.createGroup("Widget sub", null, new IntHolder2(0), group.groupId);
        PhoneSession.settle();
        return group;
    }

    /** A finger on a text lands on its clickable row. */
    private static void press(View view) throws Exception {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        PhoneSession.settle();
    }
}
