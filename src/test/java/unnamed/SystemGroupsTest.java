package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.views.GroupView;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.host.PhoneSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;

/** Hidden apps screen, excluded-from-most-used screen, system groups fed by usage scanning. */
@RunWith(RobolectricTestRunner.class)
public class SystemGroupsTest {

    /** Installs two apps; each test uses its own, as the program's singletons outlive a test. */
    private static ActivityMain start(String first, String second) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.install(context, first);
        PhoneSession.install(context, second);
        // Tests of one class share the program's singletons: re-read the installed apps as an import does.
        AppPrefs.getInstance().reload();
        ContextHelper.preferences.putBooleanPref("pref_drawer_panel_state_2", true);
        ContextHelper.preferences.applyPrefs();
        return (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
    }

    /** Long-presses the app to select it and runs a bottom-bar action on the selection. */
    private static void act(ActivityMain main, String app, int action) throws Exception {
        PhoneSession.tap(app, true);
        ((AbstractAppListFragment) main.pagerController.getCurrentFragment()).accept2(new ActionItem(action, ""));
        PhoneSession.settle();
    }

    /** Opens the drawer and taps the last row showing TEXT (a panel's title may repeat its row's). */
    private static void drawer(ActivityMain main, String text) throws Exception {
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        PhoneSession.settle();
        List<View> rows = new ArrayList<>();
        collect(main.getWindow().getDecorView(), text, rows);
        View view = rows.get(rows.size() - 1);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        PhoneSession.settle();
    }

    private static void collect(View view, String text, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, out);
        }
    }

    private static boolean shows(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return !found.isEmpty();
    }

    /** The section (header and apps) of the group titled TITLE on a grouped page. */
    private static View section(View page, String title) {
        List<View> found = new ArrayList<>();
        collect(page, title, found);
        View view = found.get(0);
        while (!(view instanceof GroupView)) view = (View) view.getParent();
        return (View) view.getParent();
    }

    private static boolean listed(GroupCategory group, String pkg) {
        for (Object item : group.cachedList) {
            if (pkg.equals(((AppInfo) item).packageName)) return true;
        }
        return false;
    }

    /**
     * The main screen comes to the front again and waits for the usage scan it schedules (up to a minute later, once the
     * phone is quiet). A scan still running when a scan is due makes that one start none, so it is waited for first.
     */
    private static ActivityMain nextScan(UsageStatsScanner scanner) throws Exception {
        if (scanner.scanThread != null) {
            scanner.scanThread.join(10000);
        }
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(scanner.app, ActivityMain.class));
        for (int i = 0; i < 13; i++) {
            PhoneSession.settle();
        }
        scanner.scanThread.join(10000);
        PhoneSession.settle();
        return main;
    }

    /** Usage access granted and a usage history on the phone: Most used fills once the main screen comes to the front. */
    @Test
    public void usageScanFillsMostUsedAndExcludedAppMovesToItsScreenAndBack() throws Exception {
        start("com.example.alpha:Alpha:1.0", "com.example.beta:Beta:1.0");
        UsageStatsScanner scanner = UsageStatsScanner.instance;
        shadowOf((AppOpsManager) scanner.app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), scanner.app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf((UsageStatsManager) scanner.app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.alpha")
                        .setClass("com.example.alpha.MainActivity").setTimeStamp(System.currentTimeMillis() - 1000)
                        .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        ActivityMain main = nextScan(scanner);
        SystemGroupsManager groups = SystemGroupsManager.getInstance();
        assertTrue(listed(groups.mostUsedGroup, "com.example.alpha"));
        assertFalse(listed(groups.mostUsedGroup, "com.example.beta"));
        // The page's Most used section (collapsed at first) counts it and, opened, shows it.
        View page = main.pagerController.getCurrentFragment().getView();
        assertTrue(shows(section(page, "Most used"), "(1)"));
        PhoneSession.tap("Most used", false);
        assertTrue(shows(section(page, "Most used"), "Alpha"));

        act(main, "Alpha", 55);
        assertFalse(listed(groups.mostUsedGroup, "com.example.alpha"));
        assertFalse(shows(section(page, "Most used"), "Alpha"));
        drawer(main, "Excluded from most used");
        View screen = main.getSupportFragmentManager().findFragmentByTag("excluded_apps").getView();
        assertTrue(shows(screen, "Alpha"));
        assertFalse(shows(screen, "Beta"));
        // Restore (76) there brings it back into Most used.
        ItemActionsTest.click(ItemActionsTest.text(screen, "Alpha"), true);
        ItemActionsTest.action(screen, 76);
        assertTrue(listed(groups.mostUsedGroup, "com.example.alpha"));
    }

    /** Most used asks for usage access; the phone grants it on the settings screen, records the app launched from the list, and the scan after the main screen comes back lists it. */
    @Test
    public void usageAccessGrantedFromMostUsedAndTheLaunchedAppIsListed() throws Exception {
        ActivityMain main = start("com.example.eta:Eta:1.0", "com.example.theta:Theta:1.0");
        UsageStatsScanner scanner = UsageStatsScanner.instance;
        assertFalse(scanner.hasUsageAccess(main));
        PhoneSession.tap("Most used", false);
        PhoneSession.tap("OK", false); // the prompt opens the usage-access settings
        assertTrue(scanner.hasUsageAccess(main));
        PhoneSession.tap("Eta", false);
        nextScan(scanner);
        assertTrue(listed(SystemGroupsManager.getInstance().mostUsedGroup, "com.example.eta"));
        assertFalse(listed(SystemGroupsManager.getInstance().mostUsedGroup, "com.example.theta"));
    }

    /** Drawer › Groups › System groups opens the system groups dialog. */
    @Test
    public void systemGroupsRowOpensTheSystemGroupsDialog() throws Exception {
        ActivityMain main = start("com.example.epsilon:Epsilon:1.0", "com.example.zeta:Zeta:1.0");
        ItemActionsTest.drawer(main, "Groups", "System groups");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DialogAppsSystemGroups") instanceof SystemGroupsDialog);
    }

    /** Favorites switched on in the System groups dialog shows a Favorites group and keeps Most used as it was. */
    @Test
    public void favoritesSwitchedOnShowsFavoritesGroupAndKeepsMostUsed() throws Exception {
        ActivityMain main = start("com.example.eta:Eta:1.0", "com.example.theta:Theta:1.0");
        ItemActionsTest.drawer(main, "Groups", "System groups");
        PhoneSession.tap("Favorites", false);
        PhoneSession.tap("OK", false);
        View page = main.pagerController.getCurrentFragment().getView();
        assertTrue(shows(page, "Favorites"));
        assertTrue(shows(page, "Most used"));
        assertFalse(shows(page, "Recently used"));
    }

    @Test
    public void hiddenAppLeavesTheListAndShowsOnTheHiddenAppsScreen() throws Exception {
        ActivityMain main = start("com.example.gamma:Gamma:1.0", "com.example.delta:Delta:1.0");
        act(main, "Gamma", 26);
        View list = main.pagerController.getCurrentFragment().getView();
        assertFalse(shows(list, "Gamma"));
        assertTrue(shows(list, "Delta"));
        drawer(main, "Hidden applications");
        View screen = main.getSupportFragmentManager().findFragmentByTag("hidden_apps").getView();
        assertTrue(shows(screen, "Gamma"));
        assertFalse(shows(screen, "Delta"));
    }
}
