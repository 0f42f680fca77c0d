package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.core.services.ServiceBackgroundOperation;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.CheckboxWithLink;
import com.tordatia.host.ApiServer;
import com.tordatia.host.PhoneSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

/** Package broadcasts, the statistics upload and the licence check, in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /** Each test is a new process: AppPrefs and the item store (static, opened once) would keep this test's data. */
    @After
    public void endProcess() throws Exception {
        new BackupsTest().endProcess();
    }

    /** The package queue drains 2 s after a broadcast on its own thread (waited for), then posts back to the screen. */
    private static void settleQueue() throws Exception {
        PhoneSession.settle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("package-queue")) {
                thread.join(10000);
            }
        }
        PhoneSession.settle();
    }

    @Test
    public void packageAddedChangedAndRemovedReachTheAppList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        AppPrefs.getInstance().open((ApplicationMain) context);
        PhoneSession.start(new Intent(context, ActivityMain.class));
        AppMonitor monitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
        PhoneSession.install(context, "com.example.beta:Beta:1.0");
        settleQueue();
        assertEquals("1.0", monitor.getPackage("com.example.beta").versionName);
        assertNotNull(PhoneSession.find("Beta"));

        PackageInfo info = context.getPackageManager().getPackageInfo("com.example.beta", 0);
        info.versionName = "2.0";
        shadowOf(context.getPackageManager()).installPackage(info);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.beta")));
        settleQueue();
        assertEquals("2.0", monitor.getPackage("com.example.beta").versionName);

        PhoneSession.uninstall(context, "com.example.beta");
        settleQueue();
        assertNull(monitor.getPackage("com.example.beta"));
        try {
            PhoneSession.find("Beta");
            throw new AssertionError("the removed app is still listed");
        } catch (IllegalStateException expected) {
            // no longer on the screen
        }
    }

    /** First run: the welcome hint accepted with statistics allowed sends the statistics; the server keeps them and the send is recorded. */
    @Test
    public void statisticsAllowedOnTheFirstRunReachTheServer() throws Exception {
        ApiServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        PhoneSession.start(new Intent(context, ActivityMain.class));
        View hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckboxWithLink) hint.findViewById(R.id.sendStat)).checkBox.performClick();
        hint.findViewById(R.id.termsOfServiceCheckbox).performClick();
        int before = ApiServer.statistics().size();
        hint.findViewById(R.id.btnMain).performClick();
        // the send runs on the program's request threads; its success is recorded in pref_stat_last_time
        PhoneSession.settleUntil(() -> ContextHelper.preferences.getLong("pref_stat_last_time", 0) > 0);
        assertEquals(before + 1, ApiServer.statistics().size());
        assertTrue(ApiServer.statistics().get(before).contains("com.example.alpha"));
        assertTrue(ContextHelper.preferences.getLong("pref_stat_last_time", 0) > 0);
    }

    /** Repository page: installing two APK backups posts the "Installation" notification on "Operations"; Skip moves it on, the end removes it. */
    @Test
    public void batchInstallPostsAndUpdatesItsNotification() throws Exception {
        Context context = BackupsTest.startProgram();
        for (String pkg : new String[] {"com.example.gone", "com.example.lost"}) {
            File folder = new File(BackupManager.defaultBackupDir().getAbsolutePath(), pkg);
            folder.mkdirs();
            Files.write(new File(folder, "1.0-0123456789abcdef0123456789abcdef-" + Base64.encodeToString("c=1700000000000".getBytes(), Base64.NO_WRAP) + ".apk").toPath(), pkg.getBytes());
        }
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
        main.pagerController.pager.setCurrentItem(2);
        PhoneSession.settle();
        RepositoryFragment repository = (RepositoryFragment) main.pagerController.getCurrentFragment();
        repository.onViewModeChanged(67); // toolbar: Refresh APK backups
        PhoneSession.settle();
        PhoneSession.tap("com.example.gone", true);
        PhoneSession.tap("com.example.lost", false);
        repository.accept2(new ActionItem(40, R.string.install, ""));
        PhoneSession.settle();
        PhoneSession.find("@id/btnInstall").performClick();
        PhoneSession.settle();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification shown = notifications.getNotification(2);
        assertEquals("Operations", shown.getChannelId());
        assertEquals(context.getString(R.string.installation) + " (" + context.getString(R.string.paused) + ")", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        String first = String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(first, first.equals("com.example.gone") || first.equals("com.example.lost"));
        assertEquals("0/2", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
        PhoneSession.find("@id/btnSkip").performClick();
        PhoneSession.settle();
        assertEquals(first.equals("com.example.gone") ? "com.example.lost" : "com.example.gone",
                String.valueOf(notifications.getNotification(2).extras.getCharSequence(Notification.EXTRA_TEXT)));
        PhoneSession.find("@id/btnSkip").performClick();
        PhoneSession.settle();
        assertNull(notifications.getNotification(2));
    }
}
