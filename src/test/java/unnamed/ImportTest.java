package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.core.services.ServiceBackgroundOperation;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.appmanager.repository.ActivityAddToRepository;
import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.host.PhoneSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;

/** Import APKs into the repository, rescan the backup folder, share a backup. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    /** The phone comes with the Play Store, as the stand-in phone's start installs it. */
    @Before
    public void playStore() throws Exception {
        PhoneSession.install(RuntimeEnvironment.getApplication(), "com.android.vending:Google Play Store");
    }

    /** Each test is a new process (see BackupsTest.endProcess). */
    @After
    public void endProcess() throws Exception {
        new BackupsTest().endProcess();
    }

    /** Builds a real minimal APK with Debian's aapt, as the phone's package parser reads it. */
    static File apk(File dir, String pkg, String label, String version) throws Exception {
        File work = Files.createTempDirectory("apk").toFile();
        File manifest = new File(work, "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
                + "\" android:versionCode=\"3\" android:versionName=\"" + version + "\"><application android:label=\"" + label + "\"/></manifest>").getBytes());
        dir.mkdirs();
        File out = new File(dir, label.toLowerCase() + ".apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return out;
    }

    /** The main screen on its Repository page, with Alpha installed and the service the tasks bind to. */
    static Activity openRepository() throws Exception {
        Context context = BackupsTest.startProgram();
        PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
        main.pagerController.pager.setCurrentItem(2);
        PhoneSession.settle();
        return main;
    }

    /** Taps toolbar action ID; one that does not fit is a row (TITLE) of the overflow popup. */
    static void toolbar(Activity main, int id, String title) throws Exception {
        if (BackupsTest.tapBarAction(main.getWindow().getDecorView(), id)) {
            return;
        }
        assertTrue("no toolbar action " + id, BackupsTest.tapBarAction(main.getWindow().getDecorView(), Integer.MAX_VALUE));
        ArrayList<View> rows = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        PhoneSession.settle();
    }

    /** Whether the main screen shows TEXT (PhoneSession looks at the last activity started, here the import one). */
    static boolean shows(Activity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /** The APK backups of PKG on disk, in area4's form <versionName>-<md5>-<b64("c="+gmtMillis)>.apk. */
    static File[] backups(String pkg, String version, File apk) throws Exception {
        File[] files = new File(BackupManager.defaultBackupDir().getAbsolutePath(), pkg).listFiles((d, n) -> n.endsWith(".apk"));
        assertNotNull(pkg + " has no backup folder", files);
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()))));
        for (File file : files) {
            assertTrue(file.getName(), file.getName().startsWith(version + "-" + md5 + "-"));
            String stamp = new String(Base64.decode(file.getName().substring(version.length() + 34, file.getName().length() - 4), 0));
            assertTrue(stamp, stamp.matches("c=\\d{13}"));
            assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(file.toPath()));
        }
        return files;
    }

    /** Repository › Import APK: the chooser's APK goes through ActivityAddToRepository into Backups/<pkg>/ and onto the page. */
    @Test
    public void importOneApkFromTheChooser() throws Exception {
        File beta = apk(Environment.getExternalStorageDirectory(), "com.example.beta", "Beta", "3.1");
        Activity main = openRepository();
        toolbar(main, 81, "Import APK");
        PhoneSession.tap(beta.getName(), false);
        save("https://example.com/beta");
        assertEquals(1, backups("com.example.beta", "3.1", beta).length);
        LabelItem item = AppRepositoryStore.getEmptyInstance().getItemByName("com.example.beta");
        assertEquals("3.1", item.getFirstPrimaryItem().name);
        assertTrue(shows(main, "Beta"));
    }

    /** Opens FILE with the program (import_Apk): ActivityAddToRepository reads it and shows its details form. */
    static Activity open(Context context, File file) throws Exception {
        ActivityAddToRepository form = (ActivityAddToRepository) PhoneSession.start(new Intent("import_Apk")
                .setClassName(context, "com.tordatia.appmanager.repository.ActivityAddToRepository").putExtra("path", file.getPath()));
        // the APK is read on its own thread; then the form, or the "already in the repository" message, shows
        PhoneSession.settleUntil(() -> form.detailsViews != null || !form.getSupportFragmentManager().getFragments().isEmpty());
        return form;
    }

    /** Types the home page into the details form and taps Save. */
    static void save(String homePage) throws Exception {
        ((TextView) PhoneSession.find("@id/editViewHomePage")).setText(homePage);
        PhoneSession.tap("Save", false);
        untilDone();
    }

    /** Runs the phone until the repository's tasks (on their own threads) are done with. */
    static void untilDone() throws Exception {
        PhoneSession.settleUntil(() -> RepositoryStore.getInstance().tasks.isEmpty());
    }

    /** An APK opened with the program: its details form, a group picked in it, Save with the default store and no home page; then it is in the repository, in that group. */
    @Test
    public void apkOpenedWithTheProgramShowsItsFormAndSaveStoresIt() throws Exception {
        Context context = BackupsTest.startProgram();
        int tools = GroupManager.getInstance().createGroup("Tools", null, new IntHolder2(-1), 0).groupId;
        File delta = apk(Environment.getExternalStorageDirectory(), "com.example.delta", "Delta", "2.0");
        Activity form = open(context, delta);
        assertEquals("Delta", ((TextView) PhoneSession.find("@id/tvAppName")).getText().toString());
        assertEquals("com.example.delta", ((TextView) PhoneSession.find("@id/tvPackageValue")).getText().toString());
        assertEquals("2.0", ((TextView) PhoneSession.find("@id/tvVersionValue")).getText().toString());
        assertEquals("Google Play", ((TextView) PhoneSession.find("@id/tvAppStore")).getText().toString());
        PhoneSession.tap("@id/tvSelectedGroup", false);
        PhoneSession.tap("Tools", false);
        PhoneSession.tap("OK", false);
        assertEquals("Tools", ((TextView) PhoneSession.find("@id/tvSelectedGroup")).getText().toString());
        // The home page is asked for with the web store only.
        assertFalse(PhoneSession.find("@id/editViewHomePage").isShown());
        PhoneSession.tap("Save", false);
        untilDone();
        assertTrue(form.isFinishing());
        assertEquals(1, backups("com.example.delta", "2.0", delta).length);
        LabelItem item = AppRepositoryStore.getEmptyInstance().getItemByName("com.example.delta");
        assertEquals("Delta", item.label);
        assertEquals("google", item.subtitle);
        // The Repository page shows it in the group's section.
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
        main.pagerController.pager.setCurrentItem(2);
        PhoneSession.settle();
        GroupedGridView sections = (GroupedGridView) ((View) main.pagerController.getCurrentFragment().getView()).findViewById(R.id.groupedContainerApp);
        LinearLayout section = sections.findGroupLayout(sections.findGroupNode(tools));
        sections.headerOf(section).performClick();
        PhoneSession.settle();
        ArrayList<View> shown = new ArrayList<>();
        sections.gridsOf(section).findViewsWithText(shown, "Delta", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
        // Opened again, the APK is already in the repository.
        open(context, delta);
        PhoneSession.find(context.getString(R.string.app_already_in_repository));
    }

    /** "Home page" chosen in the form's store menu: an invalid home page keeps the form, a valid one is stored and shown on Properties. */
    @Test
    public void homePageChosenInTheFormIsCheckedAndShownOnProperties() throws Exception {
        Context context = BackupsTest.startProgram();
        File echo = apk(Environment.getExternalStorageDirectory(), "com.example.echo", "Echo", "5.2");
        Activity form = open(context, echo);
        PhoneSession.tap("@id/tvAppStore", false);
        PhoneSession.tap(context.getString(R.string.app_store_web), false);
        save("not a home page");
        assertEquals(context.getString(R.string.error_url), ((TextView) PhoneSession.find("@id/editViewHomePage")).getError().toString());
        assertFalse(form.isFinishing());
        save("https://example.com/echo");
        assertTrue(form.isFinishing());
        PropertiesTest.show(PhoneSession.start(new Intent(context, ActivityMain.class)), "com.example.echo");
        assertEquals("https://example.com/echo", ((TextView) PhoneSession.find("@id/textHomePage")).getText().toString());
    }

    /** Ten APKs in a row through the form, while the package monitor takes the apps installed meanwhile: none hangs. */
    @Test
    public void tenImportsInARowFinish() throws Exception {
        Context context = BackupsTest.startProgram();
        for (int i = 0; i < 10; i++) {
            File apk = apk(Files.createTempDirectory("in").toFile(), "com.example.app" + i, "App" + i, "1." + i);
            open(context, apk);
            PhoneSession.install(context, "com.example.app" + i + ":App" + i + ":1." + i);
            save("https://example.com/" + i);
            assertEquals(1, backups("com.example.app" + i, "1." + i, apk).length);
        }
    }

    /** A file that is no APK, opened with the program and saved: its import fails after its progress dialog came due with no screen to show it, and ends in the failure message. */
    @Test
    public void brokenFileEndsInTheFailureMessage() throws Exception {
        Context context = BackupsTest.startProgram();
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.apk");
        Files.write(broken.toPath(), "not an apk".getBytes());
        open(context, broken);
        ((TextView) PhoneSession.find("@id/editViewHomePage")).setText("https://example.com");
        PhoneSession.find("Save").performClick(); // the form closes, the import starts
        BackgroundTask3 task = RepositoryStore.getInstance().tasks.get(0);
        synchronized (task) { // its worker waits at its first step while the progress dialog comes due
            while (!task.isRunning() && !task.isFinished()) {
                Thread.sleep(5);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        PhoneSession.settle();
        assertEquals(context.getString(R.string.operation_error), ShadowToast.getTextOfLatestToast());
    }

    /** Repository › Import all APK files: each APK of the chosen folder (and its subfolders) is imported. */
    @Test
    public void importAFolderOfApks() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Apks");
        File beta = apk(folder, "com.example.beta", "Beta", "3.1");
        File gamma = apk(new File(folder, "more"), "com.example.gamma", "Gamma", "0.9");
        Activity main = openRepository();
        toolbar(main, 82, "Import all APK files");
        PhoneSession.tap("Apks", false);
        assertTrue(BackupsTest.tapBarAction(main.getWindow().getDecorView(), 1));
        untilDone();
        assertEquals(1, backups("com.example.beta", "3.1", beta).length);
        assertEquals(1, backups("com.example.gamma", "0.9", gamma).length);
        assertNotNull(AppRepositoryStore.getEmptyInstance().getItemByName("com.example.gamma").getFirstPrimaryItem());
    }

    /** Repository › Refresh APK backups: backups put into Backups/<pkg>/ from outside are found and listed, newest first. */
    @Test
    public void rescanFindsABackupPutIntoTheFolder() throws Exception {
        File delta = apk(Files.createTempDirectory("in").toFile(), "com.example.delta", "Delta", "2.0");
        Activity main = openRepository();
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(delta.toPath()))));
        File folder = new File(BackupManager.defaultBackupDir().getAbsolutePath(), "com.example.delta");
        folder.mkdirs();
        String name = "2.0-" + md5 + "-" + Base64.encodeToString(("c=" + System.currentTimeMillis()).getBytes(), Base64.NO_WRAP) + ".apk";
        Files.copy(delta.toPath(), new File(folder, name).toPath());
        // An older backup, 30 days before: the newest is listed first.
        String old = "1.9-0123456789ABCDEF0123456789ABCDEF-" + Base64.encodeToString(("c=" + (System.currentTimeMillis() - 30L * 86400000)).getBytes(), Base64.NO_WRAP) + ".apk";
        Files.copy(delta.toPath(), new File(folder, old).toPath());
        toolbar(main, 67, "Refresh APK backups");
        untilDone();
        LabelItem item = AppRepositoryStore.getEmptyInstance().getItemByName("com.example.delta");
        assertEquals(name, item.getFirstPrimaryItem().file.getName());
        assertTrue(shows(main, "Delta"));
        // More backups than the item's history limit (set by the first rescan): the oldest one is left out of the list.
        String oldest = "1.8-FEDCBA9876543210FEDCBA9876543210-" + Base64.encodeToString(("c=" + (System.currentTimeMillis() - 60L * 86400000)).getBytes(), Base64.NO_WRAP) + ".apk";
        Files.copy(delta.toPath(), new File(folder, oldest).toPath());
        toolbar(main, 67, "Refresh APK backups");
        untilDone();
        assertEquals(2, item.sortOrder);
        assertEquals(2, item.copyPrimaryItems().size());
    }

    /** Properties › Backups › Share: the selected backup goes to the system chooser as a content uri of the app's FileProvider. */
    @Test
    public void shareABackupHandsItsFileToTheChooser() throws Exception {
        Activity main = BackupsTest.openBackupsPage("alpha apk bytes");
        PhoneSession.tap("@id/btnBackup", false);
        PhoneSession.tap("Backup", false);
        PhoneSession.tap("App (1.0)", true);
        assertTrue(BackupsTest.tapBarAction(PhoneSession.screen(main), 36));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The app's FileProvider serves that uri as the backup file (the content itself Robolectric can't hand over).
        try (Cursor file = main.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(BackupsTest.backups()[0].getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
