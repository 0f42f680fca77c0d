package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.host.PhoneProcess;
import com.tordatia.host.PhoneSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Restore data and install with root, automatic backups, update all, backup settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneProcess.class)
public class RootBackupsTest {

    /** Each test has its own phone folders (/data/data of the stand-in phone). */
    @Before
    public void phoneFolders() throws Exception {
        System.setProperty("phone.dir", Files.createTempDirectory("phone").toString());
    }

    /** Each test is a new process (see BackupsTest.endProcess). */
    @After
    public void endProcess() throws Exception {
        new BackupsTest().endProcess();
        System.clearProperty("phone.dir");
    }

    /** The phone grants root (su) and the root tools are on in the preferences. */
    static void rootOn() {
        System.setProperty("phone.root", "on");
        ContextHelper.preferences.putBooleanPref("pref_root_tools", true);
        ContextHelper.preferences.applyPrefs();
    }

    /** A data backup of Alpha 1.0 where the program keeps them (Backups/<pkg>/data/): a zip of FILE holding TEXT. */
    static void dataBackup(String file, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(file));
            zip.write(text.getBytes());
        }
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes.toByteArray())));
        File dir = new File(BackupManager.defaultBackupDir().getAbsolutePath(), "com.example.alpha/data");
        dir.mkdirs();
        Files.write(new File(dir, BackupFileInfo.buildFileName("1.0", md5, Calendar.getInstance()) + ".zip").toPath(), bytes.toByteArray());
    }

    /** The phone replaces Alpha with VERSION, whose APK holds TEXT, and tells the apps. */
    static void update(String version, String text) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = PhoneSession.install(context, "com.example.alpha:Alpha:" + version);
        File apk = new File(context.getCacheDir(), "alpha-" + version + ".apk");
        Files.write(apk.toPath(), text.getBytes());
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.dataDir = "/data/data/com.example.alpha";
        PhoneSession.settle();
    }

    /** Taps the row showing exactly TITLE in the popup list on top (an overflow menu or a combo box's list). */
    static void pick(String title) throws Exception {
        ArrayList<View> rows = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT);
        rows.removeIf(v -> !title.contentEquals(((TextView) v).getText()));
        View row = rows.get(0);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        PhoneSession.settle();
    }

    /** Taps toolbar or selection-bar action ID, or, when it did not fit, its row TITLE in the overflow. */
    static void action(Activity main, int id, String title) throws Exception {
        if (!BackupsTest.tapBarAction(main.getWindow().getDecorView(), id)) {
            // The selection bar's "more" comes after the toolbar's.
            View more = null;
            for (View v : main.getWindow().getDecorView().getTouchables()) {
                if (v.getTag() instanceof ActionItem && ((ActionItem) v.getTag()).id == Integer.MAX_VALUE) {
                    more = v;
                }
            }
            more.performClick();
            pick(title);
        }
    }

    /** Backups page › App data row › Restore app data with root: the backed-up files replace the app's data. */
    @Test
    public void restoreDataWithRootPutsTheBackupBack() throws Exception {
        rootOn();
        File files = new File(CommandShell.phoneDir(), "data/data/com.example.alpha/files");
        files.mkdirs();
        Files.write(new File(files, "note.txt").toPath(), "data of today".getBytes());
        dataBackup("com.example.alpha/files/note.txt", "backed-up data");
        Activity main = BackupsTest.openBackupsPage("alpha apk bytes");
        PhoneSession.settle();
        PhoneSession.tap("App data (1.0)", true);
        assertTrue(BackupsTest.tapBarAction(PhoneSession.screen(main), 80));
        PhoneSession.tap("Restore app data", false);
        PhoneSession.settle();
        assertEquals("backed-up data", new String(Files.readAllBytes(new File(files, "note.txt").toPath())));
    }

    /** Restore app data when the phone refuses su: the program says to enable root tools and restores nothing. */
    @Test
    public void restoreDataWithoutRootIsRefused() throws Exception {
        ContextHelper.preferences.putBooleanPref("pref_root_tools", true);
        ContextHelper.preferences.applyPrefs();
        dataBackup("com.example.alpha/files/note.txt", "backed-up data");
        Activity main = BackupsTest.openBackupsPage("alpha apk bytes");
        PhoneSession.settle();
        PhoneSession.tap("App data (1.0)", true);
        assertTrue(BackupsTest.tapBarAction(PhoneSession.screen(main), 80));
        PhoneSession.find("Enable root tools in the preferences to do this.");
        assertFalse(new File(CommandShell.phoneDir(), "data/data/com.example.alpha/files/note.txt").exists());
    }

    /** Backups page › App row › Install with root: the queue runs `pm install <backup>` in the root shell, no system installer. */
    @Test
    public void installFromBackupWithRootRunsPmInstall() throws Exception {
        rootOn();
        Activity main = BackupsTest.openBackupsPage("alpha apk bytes");
        PhoneSession.tap("Create backup", false);
        PhoneSession.tap("Create backup", false);
        PhoneSession.tap("App (1.0)", true);
        assertTrue(BackupsTest.tapBarAction(PhoneSession.screen(main), 40));
        // The stand-in phone's pm notes what it is asked to install.
        File pmLog = new File(CommandShell.phoneDir(), "pm.log");
        CommandShell.startRootShell(0).add(new Command(0, new String[]{"pm() { echo \"$@\" > '" + pmLog + "'; echo Success; }"}));
        PhoneSession.find("@id/btnInstall").performClick();
        PhoneSession.settle();
        assertEquals("install " + BackupsTest.backups()[0].getAbsolutePath(), new String(Files.readAllBytes(pmLog.toPath())).trim());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // The phone installs it and tells the apps: the queue counts it installed.
        update("1.0", "alpha apk bytes");
        PhoneSession.find("Installed: 1/1");
    }

    /** All apps › Alpha › Add to repository, with "backup of newly added apps" on: Alpha's APK is backed up. */
    @Test
    public void appAddedToTheRepositoryIsBackedUp() throws Exception {
        ContextHelper.preferences.putIntPref(1, "pref_rep_apk_new_app_backup");
        ContextHelper.preferences.applyPrefs();
        Activity main = BackupsTest.openBackupsPage("alpha apk bytes");
        main.onBackPressed();
        PhoneSession.tap("Alpha", true);
        action(main, 59, "Add to repository");
        PhoneSession.settle();
        assertEquals(1, BackupsTest.backups().length);
        assertTrue(BackupsTest.backups()[0].getName().startsWith("1.0-"));
    }

    /** Auto backup of updates on (a full-edition setting, set here by test code): the phone's update to 2.0 is backed up. */
    @Test
    public void updatedAppIsBackedUpAutomatically() throws Exception {
        ContextHelper.preferences.putBooleanPref("pref_rep_auto_update_backup", true);
        ContextHelper.preferences.applyPrefs();
        BackupsTest.openBackupsPage("alpha apk bytes");
        PhoneSession.tap("Create backup", false);
        PhoneSession.tap("Backup", false);
        update("2.0", "alpha 2.0 apk bytes");
        // The history keeps 1 backup by default: 2.0's replaces 1.0's.
        assertEquals(1, BackupsTest.backups().length);
        assertTrue(BackupsTest.backups()[0].getName().startsWith("2.0-"));
    }

    /** Repository › Update all APK backups: Alpha, changed since its backup, gets a new backup in place of the old. */
    @Test
    public void updateAllBacksUpChangedApps() throws Exception {
        Activity main = BackupsTest.openBackupsPage("alpha apk bytes");
        PhoneSession.tap("Create backup", false);
        PhoneSession.tap("Backup", false);
        update("2.0", "alpha 2.0 apk bytes");
        assertTrue(BackupsTest.backups()[0].getName().startsWith("1.0-"));
        main.onBackPressed();
        ((ActivityMain) main).pagerController.pager.setCurrentItem(2);
        PhoneSession.settle();
        action(main, 66, "Update all APK backups");
        PhoneSession.settle();
        assertEquals(1, BackupsTest.backups().length);
        assertTrue(BackupsTest.backups()[0].getName().startsWith("2.0-"));
    }

    /** Backups page › Preferences: auto backup "On" and a history length are full-edition choices: the buy prompt shows. */
    @Test
    public void backupSettingsAskForTheFullEdition() throws Exception {
        Activity main = BackupsTest.openBackupsPage("alpha apk bytes");
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        action(main, 39, "Preferences");
        View history = PhoneSession.find("@id/cbHistory");
        PhoneSession.tap("@id/cbAutoBackup", false);
        pick("On");
        assertNotNull(fragments.findFragmentByTag("buy_now"));
        ((DialogFragment) fragments.findFragmentByTag("buy_now")).dismiss();
        history.performClick();
        pick("3");
        assertNotNull(fragments.findFragmentByTag("buy_now"));
        LabelItem alpha = AppRepositoryStore.getEmptyInstance().getItemByName("com.example.alpha");
        assertTrue(alpha == null || alpha.pinned == null && alpha.sortOrder == 0);
    }
}
