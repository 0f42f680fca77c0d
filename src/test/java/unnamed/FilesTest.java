package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ComboBoxView;
import com.tordatia.host.PhoneSession;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The file chooser, configuration export and import, the home folder setting. */
/** Runs in name order: the export expects a fresh home folder (statics outlive a test). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private static android.app.Activity main;

    /** Drawer › Configuration › Export, Done in the chooser: the XML lands in the home folder; Import reads it back. */
    @Test
    public void exportThenImportConfigurationThroughTheChooser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        ContextHelper.preferences.putStringPref("pref_theme", "Green");
        ContextHelper.preferences.putBooleanPref("pref_drawer_panel_state_1", true);
        ContextHelper.preferences.applyPrefs();
        main = GroupsTest.start("com.example.keeper:Keeper:1.0");
        AppGroup kept = GroupManager.getInstance().createGroup("Kept", null, new IntHolder2(-1), 0);
        GroupManager.getInstance().applyGroupsToItems(GroupsTest.entries("com.example.keeper"), new java.util.ArrayList(java.util.Arrays.asList(kept.groupId)), null);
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
        // the groups go (drawer: Delete all groups); the import brings them back with their apps
        drawerItem("Delete all groups");
        PhoneSession.tap("OK", false);
        assertEquals(null, GroupsTest.groupNamed("Kept"));
        drawerItem("Import configuration");
        press(PhoneSession.find(saved[0].getName()));
        assertEquals("Green", ContextHelper.preferences.getStringPref("pref_theme", null));
        int restored = GroupsTest.groupNamed("Kept").groupId;
        assertTrue(GroupsTest.inGroup("com.example.keeper", restored));
        // ...and the list shows the group with its app
        GroupedGridView sections = (GroupedGridView) PhoneSession.find("@id/groupedContainerApp");
        LinearLayout section = sections.findGroupLayout(sections.findGroupNode(restored));
        sections.headerOf(section).performClick();
        PhoneSession.settle();
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        sections.gridsOf(section).findViewsWithText(shown, "Keeper", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
    }

    /** Each test is a new process: AppPrefs (static, opened once) would keep this test's closed database. */
    @After
    public void endProcess() throws Exception {
        System.clearProperty("javax.xml.parsers.DocumentBuilderFactory");
        java.lang.reflect.Field opened = AppPrefs.class.getDeclaredField("instance");
        opened.setAccessible(true);
        opened.set(null, null);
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

    /** Preferences › Advanced › App home folder: a new folder made in the chooser becomes the home; a folder in it is deleted. */
    @Test
    public void homeFolderSettingTakesANewFolderAndTheChooserDeletesOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        ContextHelper.preferences.putBooleanPref("pref_drawer_panel_state_1", true);
        ContextHelper.preferences.applyPrefs();
        File home = new File(ResultUtils.getDefaultHomePath());
        home.mkdirs();
        main = PhoneSession.start(new Intent(context, ActivityMain.class));
        drawerItem("Preferences");
        press(PhoneSession.find(context.getString(R.string.advanced)));
        press(PhoneSession.find(context.getString(R.string.app_home_path)));
        press(PhoneSession.find("@id/create_folder"));
        FileChooserFragment chooser = (FileChooserFragment) ContextHelper.getHost(main).findFragment(FileChooserFragment.class.getName());
        NewFolderDialog name = (NewFolderDialog) chooser.getParentFragmentManager().findFragmentByTag(NewFolderDialog.class.getName());
        name.input.setText("Saves");
        ((android.app.AlertDialog) name.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneSession.settle();
        File saves = new File(home, "Saves");
        assertTrue(saves.isDirectory());
        press(PhoneSession.find("Saves"));
        tapAction(1);
        assertEquals(saves.getAbsolutePath(), ContextHelper.preferences.getStringPref("pref_app_home_path", null));
        // the new home restarts the screen; the chooser opens in it and a long press on a folder offers Delete
        main = ContextHelper.instance.currentActivity;
        File old = new File(saves, "Old");
        old.mkdirs();
        press(PhoneSession.find(context.getString(R.string.app_home_path)));
        View row = PhoneSession.find("Old");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        PhoneSession.settle();
        tapAction(2);
        PhoneSession.tap(context.getString(android.R.string.ok), false);
        assertFalse(old.exists());
    }

    /** The main screen with the Configuration panel of the drawer open. */
    private static Context freshStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        ContextHelper.preferences.putBooleanPref("pref_drawer_panel_state_1", true);
        ContextHelper.preferences.applyPrefs();
        main = PhoneSession.start(new Intent(context, ActivityMain.class));
        return context;
    }

    /** A long session, where the free edition's banner shows (from two minutes on): the chooser still lists the exported file. */
    @Test
    public void longSessionWithTheBannerStillListsTheExportedFile() throws Exception {
        freshStart();
        drawerItem("Export configuration");
        String name = ((FileChooserFragment) ContextHelper.getHost(main).findFragment("exportConfig")).mFileNameField.getText().toString();
        tapAction(1);
        for (int i = 0; i < 25; i++) {
            PhoneSession.settle();
        }
        assertTrue(PhoneSession.find("@id/btnShiningView").isShown());
        drawerItem("Import configuration");
        assertTrue(PhoneSession.find(name).isShown());
    }

    /** The chooser lists the storage roots; a folder granted in the system's folder picker is kept (grant persisted, pref_cd_card_root_uri_0). */
    @Test
    public void rootsAreListedAndAGrantedFolderIsKept() throws Exception {
        Context context = freshStart();
        drawerItem("Export configuration");
        ComboBoxView roots = (ComboBoxView) PhoneSession.find("@id/cbPath");
        assertTrue(roots.items.toString(), roots.items.stream().anyMatch(row -> String.valueOf(row).startsWith(context.getString(R.string.internal_storage))));
        // the system's folder picker answers with the Download folder of the phone's storage
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload");
        ((ActivityMain) main).onActivityResult(1, Activity.RESULT_OK, new Intent().setData(tree));
        PhoneSession.settle();
        assertEquals(tree, context.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertTrue(ContextHelper.preferences.getStringPref("pref_cd_card_root_uri_0", "").startsWith(tree.toString()));
    }

    /** Export onto a file that exists: the chooser asks first; Overwrite writes the configuration. */
    @Test
    public void savingOverAnExistingFileAsksFirst() throws Exception {
        Context context = freshStart();
        drawerItem("Export configuration");
        FileChooserFragment chooser = (FileChooserFragment) ContextHelper.getHost(main).findFragment("exportConfig");
        File existing = new File(((StorageFile) chooser.mBrowserState.selectedFile).getAbsolutePath(), chooser.mFileNameField.getText().toString());
        existing.getParentFile().mkdirs();
        Files.write(existing.toPath(), "old".getBytes());
        tapAction(1);
        assertEquals("old", new String(Files.readAllBytes(existing.toPath()), StandardCharsets.UTF_8));
        PhoneSession.tap(context.getString(R.string.override), false);
        assertTrue(new String(Files.readAllBytes(existing.toPath()), StandardCharsets.UTF_8).contains("<settings"));
    }

    /** A configuration save that runs out of memory once is retried into an emptied file: one document. */
    @Test
    public void savingAConfigurationThatRunsOutOfMemoryOnceWritesOneDocument() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "oom-config.xml");
        boolean[] failed = {false};
        java.io.FileOutputStream os = new java.io.FileOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws java.io.IOException {
                super.write(b, off, len);
                if (!failed[0]) {
                    failed[0] = true;
                    throw new OutOfMemoryError();
                }
            }
        };
        AppBackupWriter writer = new AppBackupWriter(0);
        writer.packageNames = new java.util.ArrayList<>(java.util.Arrays.asList("com.example.keeper"));
        assertTrue(writer.saveTo(os));
        os.close();
        String xml = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertEquals(xml, 1, xml.split("<root", -1).length - 1);
    }
}
