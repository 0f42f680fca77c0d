package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Backups of installed apps (the Backups page of an app's Properties screen). */
@RunWith(RobolectricTestRunner.class)
public class BackupsTest {

    /**
     * Each test is a new process: the program's singletons (AppPrefs with its package monitor and
     * database, the item store with its backups) would otherwise carry the last test's state.
     */
    @After
    public void endProcess() throws Exception {
        java.lang.reflect.Field opened = AppPrefs.class.getDeclaredField("instance");
        opened.setAccessible(true);
        opened.set(null, null);
        AppRepositoryStore.instance = AppRepositoryStore.emptyInstance = null;
        LicenseManager.instance = null;
        System.clearProperty("phone.root");
    }

    /** Starts the program's data; the stand-in phone binds the program's own service, as a phone does. */
    static Context startProgram() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PhoneSession.prepare(context);
        ((ApplicationMain) context).initNow();
        return context;
    }

    /** Installs Alpha with a real APK file, and opens its Properties screen on the Backups page. */
    static Activity openBackupsPage(String apkText) throws Exception {
        Context context = startProgram();
        PackageInfo info = PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        File apk = new File(context.getCacheDir(), "alpha.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(apkText.getBytes());
        }
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.dataDir = "/data/data/com.example.alpha";
        Activity main = PhoneSession.start(new Intent(context, ActivityMain.class));
        Bundle args = new Bundle();
        args.putString("pkg_name", "com.example.alpha");
        args.putString("page", "apk_backups");
        AppPropertiesFragment properties = new AppPropertiesFragment();
        properties.setArguments(args);
        ContextHelper.getHost(main).showFragment(properties, "AppDetails");
        PhoneSession.settle();
        return main;
    }

    /** Taps the icon button of the bottom bar that carries action ID (the bar shows no titles). */
    static boolean tapBarAction(View view, int id) throws Exception {
        if (view.getVisibility() == View.VISIBLE && view.getTag() instanceof ActionItem && ((ActionItem) view.getTag()).id == id) {
            view.performClick();
            PhoneSession.settle();
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapBarAction(((ViewGroup) view).getChildAt(i), id)) {
                return true;
            }
        }
        return false;
    }

    static File[] backups() {
        File[] files = new File(BackupManager.defaultBackupDir().getAbsolutePath(), "com.example.alpha").listFiles((d, n) -> n.endsWith(".apk"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void apkBackupIsCreatedListedAndRemoved() throws Exception {
        Activity main = openBackupsPage("alpha apk bytes");
        // No backups yet: the page shows its help text and the button that makes the first one.
        PhoneSession.find(main.getString(R.string.empty_repository_help));
        PhoneSession.tap("Create backup", false);
        PhoneSession.tap("Backup", false);
        PhoneSession.settle();
        assertEquals(1, backups().length);
        assertTrue(backups()[0].getName().startsWith("1.0-"));
        assertEquals("alpha apk bytes", new String(Files.readAllBytes(backups()[0].toPath())));
        // The backup shows on the page; a long tap selects it and Remove deletes its file.
        PhoneSession.tap("App (1.0)", true);
        assertTrue(tapBarAction(PhoneSession.screen(main), 64));
        PhoneSession.tap("Remove", false);
        PhoneSession.settle();
        assertEquals(0, backups().length);
        // Remove closes the selection, as Install does: its bar with Remove is gone.
        assertFalse(tapBarAction(PhoneSession.screen(main), 64));
    }

    /** Swiping between the pages brings each page's own toolbar actions (the Backups page: Preferences). */
    @Test
    public void eachPageShowsItsOwnToolbarActions() throws Exception {
        ActivityMain main = (ActivityMain) openBackupsPage("alpha apk bytes");
        AppPropertiesFragment properties = (AppPropertiesFragment) main.getSupportFragmentManager().findFragmentByTag("AppDetails");
        properties.viewPager.setCurrentItem(0);
        PhoneSession.settle();
        assertEquals("[35, 30, 56, 44, 33]", PropertiesTest.actionIds(main));
        properties.viewPager.setCurrentItem(1);
        PhoneSession.settle();
        assertEquals("[39]", PropertiesTest.actionIds(main));
    }

    @Test
    public void installFromBackupWithoutRootHandsTheApkToTheSystemInstaller() throws Exception {
        Activity main = openBackupsPage("alpha apk bytes");
        PhoneSession.tap("Create backup", false);
        PhoneSession.tap("Backup", false);
        PhoneSession.tap("App (1.0)", true);
        assertTrue(tapBarAction(PhoneSession.screen(main), 40));
        // The installer queue screen lists the app; its Install button starts the queue.
        PhoneSession.find("Alpha");
        // Not PhoneSession.tap: its next-activity step cannot take the installer's implicit intent.
        PhoneSession.find("@id/btnInstall").performClick();
        PhoneSession.settle();
        Intent install = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String path = install.getData().getQueryParameter("path");
        assertEquals(backups()[0], new PathEncoder(BackupManager.defaultBackupDir()).decode(path));
    }

    @Test
    public void rootDataBackupStaysOutOfTheFreeEdition() throws Exception {
        System.setProperty("phone.root", "on");
        ContextHelper.preferences.putBooleanPref("pref_root_tools", true);
        ContextHelper.preferences.applyPrefs();
        // App-data backup is a full-edition feature and the licence check refuses: only the APK is kept.
        File files = new File(CommandShell.phoneDir(), "data/data/com.example.alpha/files");
        files.mkdirs();
        Files.write(new File(files, "note.txt").toPath(), "alpha data".getBytes());
        openBackupsPage("alpha apk bytes");
        PhoneSession.tap("Create backup", false);
        PhoneSession.tap("@id/cbData", false);
        PhoneSession.tap("Create backup", false);
        PhoneSession.settle();
        assertEquals(1, backups().length);
        File[] zips = new File(backups()[0].getParentFile(), "data").listFiles((d, n) -> n.endsWith(".zip"));
        assertTrue(zips == null || zips.length == 0);
    }
}
