package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.core.view.GravityCompat;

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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Rules, branches and error paths the jobs rest on: repository filters, sort modes, group order, free limits, config import. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static ActivityMain start(String... apps) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        for (String app : apps) {
            PhoneSession.install(context, app);
        }
        AppPrefs.getInstance().reload();
        return (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
    }

    /** A repository entry for KEY: with backups or not, favourite or not. */
    private static LabelItem item(String key, String label, boolean backups, boolean favorite) {
        LabelItem item = new LabelItem(key);
        item.label = label;
        item.selected = favorite;
        item.primaryItems = backups ? new SortableList(Collections.singletonList(key)) : null;
        ((java.util.HashMap) AppRepositoryStore.getEmptyInstance().holder).put(key, item);
        return item;
    }

    /** The labels the Repository page lists for filter MODE (its menu ids 300 + mode) and QUERY. */
    private static List<String> listed(int mode, String query) {
        List<String> labels = new ArrayList<>();
        for (Object entry : new RepositoryFragment().createSortSource(mode, query)) labels.add(((LabelItem) entry).getDisplayName());
        Collections.sort(labels);
        return labels;
    }

    @After
    public void restore() {
        System.clearProperty("javax.xml.parsers.DocumentBuilderFactory");
    }

    /** Repository page filters: installed/not installed crossed with backups/no backups, and favourites. */
    @Test
    public void preferenceSavedUnderOneNameIsReadUnderTheOthers() {
        ContextHelper.preferences.putStringPref("pref_lang", "de");
        ContextHelper.preferences.applyPrefs();
        assertEquals("de", AppUtils.currentLanguage());
        assertEquals("de", android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("pref_lang", null));
    }

    @Test
    public void repositoryFilterModesCombineInstalledBackupAndFavoriteFlags() throws Exception {
        start("com.example.alpha:Alpha:1.0", "com.example.beta:Beta:1.0");
        ((java.util.HashMap) AppRepositoryStore.getEmptyInstance().holder).clear();
        item("com.example.alpha", "Alpha", true, true);
        item("com.example.beta", "Beta", false, false);
        item("com.example.gone", "Gone", true, false);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gone"), listed(0, null));
        assertEquals(Arrays.asList("Alpha"), listed(1, null));
        assertEquals(Arrays.asList("Alpha", "Gone"), listed(2, null));
        assertEquals(Arrays.asList("Beta"), listed(3, null));
        assertEquals(Arrays.asList("Alpha", "Beta"), listed(4, null));
        assertEquals(Arrays.asList("Gone"), listed(5, null));
        assertEquals(Arrays.asList("Gone"), listed(8, null));
        assertEquals(Arrays.asList("Beta"), listed(9, null));
    }

    /** Repository search: text matches name, notes, group names ("Unassigned") or package; "#tag" only the notes. */
    @Test
    public void repositorySearchMatchesNameNotesGroupsPackageAndTagsOnlyNotes() throws Exception {
        start();
        ((java.util.HashMap) AppRepositoryStore.getEmptyInstance().holder).clear();
        item("com.example.alpha", "Alpha", true, false).note.setText("my #work phone");
        item("org.sample.beta", "Beta", true, false);
        assertEquals(Arrays.asList("Alpha"), listed(0, "ALP"));
        assertEquals(Arrays.asList("Alpha"), listed(0, "phone"));
        assertEquals(Arrays.asList("Beta"), listed(0, "org.sample"));
        assertEquals(Arrays.asList("Alpha", "Beta"), listed(0, "unassigned"));
        assertEquals(Arrays.asList("Alpha"), listed(0, "#Work"));
        assertEquals(Arrays.asList(), listed(0, "#alpha"));
        assertEquals(Arrays.asList("Alpha"), listed(2, "#work"));
        assertEquals(Arrays.asList(), listed(3, "#work"));
    }

    /** App list sort modes: size and install date largest/newest first, label ignoring case, ties by label, reverse flips. */
    @Test
    public void sortModesOrderBySizeInstallDateLabelAndReverse() throws Exception {
        start("com.example.c:charlie:1.0", "com.example.a:alpha:1.0", "com.example.b:Bravo:1.0");
        SortableList apps = new SortableList(new ArrayList());
        for (Object app : ((AppMonitor) AppPrefs.getInstance().appMonitor).getActivities(new ModeFilter(0))) {
            if (((AppInfo) app).packageName.startsWith("com.example.")) apps.add(app);
        }
        long[] sizes = {10, 30, 30};
        long[] installed = {300, 100, 200};
        for (Object app : apps) {
            int i = ((AppInfo) app).packageName.charAt(12) - 'a';
            AppItem2.of((AppInfo) app).cachedSize = sizes[i];
            AppItem2.of((AppInfo) app).firstInstallTime = installed[i];
        }
        apps.setMode(SortMode.BySize, false);
        assertEquals("[Bravo, charlie, alpha]", labels(apps));
        apps.setMode(SortMode.BySize, true);
        assertEquals("[alpha, charlie, Bravo]", labels(apps));
        apps.setMode(SortMode.ByInstallDate, false);
        assertEquals("[alpha, charlie, Bravo]", labels(apps));
        apps.setMode(SortMode.ByLabel, true);
        assertEquals("[charlie, Bravo, alpha]", labels(apps));
    }

    private static String labels(List<?> apps) {
        List<String> labels = new ArrayList<>();
        for (Object app : apps) labels.add(((AppInfo) app).getLabel());
        return labels.toString();
    }

    /** Group order: alphabetical (order 0) ignores case; switching to manual keeps that order, a reorder survives a reload, categories stay first. */
    @Test
    public void groupOrderAlphabeticThenManualKeepsCategoriesFirst() throws Exception {
        start();
        GroupManager groups = GroupManager.getInstance();
        AppGroup zeta = groups.createGroup("Zeta rules", null, new IntHolder2(2), 0);
        AppGroup alpha = groups.createGroup("alpha rules", null, new IntHolder2(2), 0);
        assertTrue(zeta.sortIndex >= 5 && alpha.sortIndex >= 5);
        ArrayList visible = groups.getVisibleGroups(true, false);
        assertTrue(visible.indexOf(alpha) < visible.indexOf(zeta));
        groups.setGroupOrder(1);
        visible = groups.getVisibleGroups(true, false);
        assertTrue(visible.indexOf(alpha) < visible.indexOf(zeta));
        Collections.swap(visible, visible.indexOf(alpha), visible.indexOf(zeta));
        groups.reorderGroups(visible);
        groups.reload();
        visible = groups.getVisibleGroups(true, false);
        assertTrue(indexOfId(visible, zeta.groupId) < indexOfId(visible, alpha.groupId));
        ArrayList all = groups.getVisibleGroups(false, true);
        assertTrue(all.get(0) instanceof GroupCategory);
        assertTrue(all.get(all.size() - 1) instanceof GroupCategory == false);
    }

    private static int indexOfId(List<?> groups, int id) {
        for (int i = 0; i < groups.size(); i++) if (((AppGroup) groups.get(i)).groupId == id) return i;
        return -1;
    }

    /** Free edition: "New subgroup" on a group header shows the buy prompt instead. */
    @Test
    public void newSubgroupInFreeEditionShowsBuyPrompt() throws Exception {
        ActivityMain main = start();
        main.groupActions.group = GroupManager.getInstance().getVisibleGroups(false, true).get(0);
        main.groupActions.accept2(new ActionItem(41, R.string.app_name, ""));
        PhoneSession.settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("buy_now"));
    }

    /** Import of a broken configuration file, and of one without a schema, reports the error and changes no preference. */
    @Test
    public void malformedConfigurationImportReportsErrorAndKeepsPreferences() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        ContextHelper.preferences.putStringPref("pref_theme", "Blue");
        ContextHelper.preferences.putBooleanPref("pref_drawer_panel_state_1", true);
        ContextHelper.preferences.applyPrefs();
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
        File home = new File(ResultUtils.getDefaultHomePath());
        home.mkdirs();
        String settings = "<settings id=\"settings\"><pref_theme type=\"String\">Green</pref_theme></settings>";
        write(new File(home, "AppMgr-broken.xml"), "<config schema=\"5\">" + settings);
        write(new File(home, "AppMgr-noschema.xml"), "<config>" + settings + "</config>");
        for (String name : new String[] {"AppMgr-broken.xml", "AppMgr-noschema.xml"}) {
            main.drawerLayout.openDrawer(GravityCompat.START, false);
            PhoneSession.settle();
            PhoneSession.tap("Import configuration", false);
            PhoneSession.tap(name, false);
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(context.getString(R.string.operation_error)));
            assertEquals("Blue", ContextHelper.preferences.getStringPref("pref_theme", null));
        }
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
