package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.host.PhoneSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 14: the file chooser, configuration export and import, the home folder setting. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private static android.app.Activity main;

    /** Drawer › Configuration › Export, Done in the chooser: the XML lands in the home folder; Import reads it back. */
    @Test
    public void exportThenImportConfigurationThroughTheChooser() throws Exception {
        // The phone's DOM (Android's libcore) finds elements by their "id" attribute; the JVM's does not.
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.harmony.xml.parsers.DocumentBuilderFactoryImpl");
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        ContextHelper.preferences.putStringPref("pref_theme", "Green");
        ContextHelper.preferences.putBooleanPref("pref_drawer_panel_state_1", true);
        ContextHelper.preferences.applyPrefs();
        main = PhoneSession.start(new Intent(context, ActivityMain.class));
        drawerItem("Export configuration");
        tapAction(1);
        File home = new File(ResultUtils.getDefaultHomePath());
        File[] saved = home.listFiles((dir, name) -> name.startsWith("AppMgr-") && name.endsWith(".xml"));
        assertEquals(1, saved.length);
        assertEquals(context.getString(R.string.config_save_success, saved[0].getName()), ShadowToast.getTextOfLatestToast());
        String xml = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<pref_theme type=\"String\">Green</pref_theme>"));

        ContextHelper.preferences.putStringPref("pref_theme", "Blue");
        ContextHelper.preferences.applyPrefs();
        drawerItem("Import configuration");
        press(PhoneSession.find(saved[0].getName()));
        assertEquals("Green", ContextHelper.preferences.getStringPref("pref_theme", null));
    }

    @After
    public void restoreDom() {
        System.clearProperty("javax.xml.parsers.DocumentBuilderFactory");
    }

    private static void drawerItem(String text) throws Exception {
        DrawerLayout drawer = (DrawerLayout) PhoneSession.find("@id/drawer_root");
        drawer.openDrawer(GravityCompat.START, false);
        press(PhoneSession.find(text));
    }

    /** A finger on a text lands on its clickable row. */
    private static void press(View view) throws Exception {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        PhoneSession.settle();
    }

    /** Taps the action-bar button of ActionItem ID. */
    private static void tapAction(int id) throws Exception {
        View bar = main.getWindow().getDecorView();
        View button = actionButton(bar, id);
        assertTrue("no action " + id, button != null);
        button.performClick();
        PhoneSession.settle();
    }

    private static View actionButton(View view, int id) {
        if (view.getTag() instanceof ActionItem && ((ActionItem) view.getTag()).id == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = actionButton(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
