package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.widgets.WidgetConfigViewActivity;
import com.tordatia.appmanager.gui.widgets.WidgetGroup;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.DragSortListView.DragSortListView;
import com.tordatia.host.PhoneSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 15 and 5: the preferences screen, language, theme, menu order editor, colour picker. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Starts the main screen and opens Preferences from the drawer's Config panel. */
    private static ActivityMain openPreferences() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        ContextHelper.preferences.putBooleanPref("pref_drawer_panel_state_1", true);
        ContextHelper.preferences.applyPrefs();
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        PhoneSession.settle();
        PhoneSession.tap("Preferences", false);
        assertNotNull(PhoneSession.find("Notifications"));
        return main;
    }

    @Test
    public void themeChosenInPreferencesRestylesTheScreen() throws Exception {
        ActivityMain main = openPreferences();
        PhoneSession.tap("View", false);
        PhoneSession.tap("Theme", false);
        PhoneSession.tap("Dark", false);
        assertEquals("Dark", ContextHelper.preferences.getStringPref("pref_theme", null));
        ActivityMain shown = (ActivityMain) ContextHelper.instance.currentActivity;
        assertTrue(shown != main);
        assertEquals(R.style.Dark, shown.themeId);
        assertEquals(shown, PhoneSession.top()); // the phone shows the recreated screen
        // colours read through ThemeAttrs (the application's theme) follow the new style
        assertEquals(ThemeAttrs.resolveColor(shown, android.R.attr.colorPrimaryDark), ThemeAttrs.resolveColor(android.R.attr.colorPrimaryDark));
    }

    /** After the re-creation Preferences stays over the hidden pages, and Back leaves it before the program. */
    @Test
    public void preferencesStayInFrontAfterThemeChangeAndBackLeavesThem() throws Exception {
        openPreferences();
        PhoneSession.tap("View", false);
        PhoneSession.tap("Theme", false);
        PhoneSession.tap("Dark", false);
        ActivityMain shown = (ActivityMain) PhoneSession.top();
        assertTrue(shown.pagerController.getState() instanceof PreferencesFragment);
        assertEquals(View.GONE, shown.contentView.getVisibility());
        for (int i = 0; i < 2; i++) { // the View category, then Preferences
            shown.onBackPressed();
            PhoneSession.settle();
        }
        assertNull(shown.pagerController.getState());
        assertEquals(View.VISIBLE, shown.contentView.getVisibility());
        assertFalse(shown.isFinishing());
    }

    @Test
    public void languageChosenInPreferencesAppliesToTheScreen() throws Exception {
        ActivityMain main = openPreferences();
        PhoneSession.tap("General", false);
        PhoneSession.tap("Language", false);
        PhoneSession.tap("Deutsch", false);
        assertEquals("de", ContextHelper.preferences.getStringPref("pref_lang", null));
        ActivityMain shown = (ActivityMain) ContextHelper.instance.currentActivity;
        assertTrue(shown != main);
        assertEquals("de", shown.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void menuOrderEditorStoresTheNewOrder() throws Exception {
        ActivityMain main = openPreferences();
        PhoneSession.tap("Behaviour", false);
        PhoneSession.tap("Toolbar menu", false);
        DragSortListView list = (DragSortListView) PhoneSession.find("@id/list");
        list.dropListener.drop(0, 1);
        main.onBackPressed();
        PhoneSession.settle();
        String order = ContextHelper.preferences.getStringPref("pref_toolbar_mnu", null);
        assertNotNull(order);
        assertTrue(order, order.startsWith("filter"));
    }

    /** Widget view settings: the window colour swatch opens the colour picker; its colour is stored on OK. */
    @Test
    public void colourPickedForAnOptionIsStoredOnOk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        int widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetGroup.class, R.layout.widget_group);
        AppManagerHelper.getWidgetPrefs2().putIntPref(2, "group_id" + widgetId);
        AppManagerHelper.getWidgetPrefs2().applyPrefs();
        WidgetConfigViewActivity config = (WidgetConfigViewActivity) PhoneSession.start(new Intent(context, WidgetConfigViewActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        WidgetSettingsDialog settings = (WidgetSettingsDialog) config.getSupportFragmentManager().findFragmentByTag("select_view");
        settings.getDialog().findViewById(android.R.id.content).findViewWithTag("w_w_bkg").performClick();
        PhoneSession.settle();
        ColorPickerDialog picker = (ColorPickerDialog) config.getSupportFragmentManager().findFragmentByTag("color_picker");
        assertNotNull(picker);
        picker.colorPicker.setColor(0xFF336699, true);
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneSession.settle();
        ((AlertDialog) settings.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneSession.settle();
        assertEquals(0xFF336699, AppManagerHelper.getWidgetPrefs2().getIntPref(0, "w_w_bkg-widget-" + widgetId));
    }
}
