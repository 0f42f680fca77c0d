package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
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
        touch("Preferences");
        assertNotNull(PhoneSession.find("Notifications"));
        return main;
    }

    /** Taps a row the way a finger does: the click goes to the clickable view under the text. */
    private static void touch(String text) throws Exception {
        View view = PhoneSession.find(text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        PhoneSession.settle();
    }

    @Test
    public void themeChosenInPreferencesRestylesTheScreen() throws Exception {
        ActivityMain main = openPreferences();
        touch("View");
        touch("Theme");
        PhoneSession.tap("Dark", false);
        assertEquals("Dark", ContextHelper.preferences.getStringPref("pref_theme", null));
        ActivityMain shown = (ActivityMain) ContextHelper.instance.currentActivity;
        assertTrue(shown != main);
        assertEquals(R.style.Dark, shown.themeId);
    }

    @Test
    public void languageChosenInPreferencesAppliesToTheScreen() throws Exception {
        ActivityMain main = openPreferences();
        touch("General");
        touch("Language");
        PhoneSession.tap("Deutsch", false);
        assertEquals("de", ContextHelper.preferences.getStringPref("pref_lang", null));
        ActivityMain shown = (ActivityMain) ContextHelper.instance.currentActivity;
        assertTrue(shown != main);
        assertEquals("de", shown.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void menuOrderEditorStoresTheNewOrder() throws Exception {
        ActivityMain main = openPreferences();
        touch("Behaviour");
        touch("Toolbar menu");
        DragSortListView list = (DragSortListView) PhoneSession.find("@id/list");
        list.dropListener.drop(0, 1);
        main.onBackPressed();
        PhoneSession.settle();
        String order = ContextHelper.preferences.getStringPref("pref_toolbar_mnu", null);
        assertNotNull(order);
        assertTrue(order, order.startsWith("filter"));
    }
}
