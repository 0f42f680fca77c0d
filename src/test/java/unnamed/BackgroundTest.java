package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.host.ApiServer;
import com.tordatia.host.PhoneSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18: package broadcasts, the statistics upload and the licence check, in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /** The package queue drains 2 s after a broadcast on its own thread, then posts back to the screen. */
    private static void settleQueue() throws Exception {
        PhoneSession.settle();
        Thread.sleep(1000);
        PhoneSession.settle();
    }

    @Test
    public void packageAddedChangedAndRemovedReachTheAppList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A new process: AppPrefs (static, opened once) would keep the previous test's monitor, whose
        // package receiver is registered with that test's Application.
        java.lang.reflect.Field opened = AppPrefs.class.getDeclaredField("instance");
        opened.setAccessible(true);
        opened.set(null, null);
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

        shadowOf(context.getPackageManager()).removePackage("com.example.beta");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.beta")));
        settleQueue();
        assertNull(monitor.getPackage("com.example.beta"));
        try {
            PhoneSession.find("Beta");
            throw new AssertionError("the removed app is still listed");
        } catch (IllegalStateException expected) {
            // no longer on the screen
        }
    }

    @Test
    public void statisticsUploadIsRefusedByLicenceServerSoFreeEditionStays() throws Exception {
        ApiServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.start(new Intent(context, ActivityMain.class));
        LicenseManager.verify();
        ContextHelper.eventBus.post(new ReadyEvent());
        PhoneSession.settle();
        assertTrue(ContextHelper.preferences.getLong("pref_stat_try_last_time", 0) > 0);
        assertEquals(0, ContextHelper.preferences.getLong("pref_stat_last_time", 0));
        assertFalse(LicenseManager.getInstance().isPremium());
    }
}
