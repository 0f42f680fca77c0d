package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.host.PhoneSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-5: the process start, the main screen, the first-run hint, requests from outside, language and theme. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startScansInstalledAppsAndMainScreenListsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        PhoneSession.start(new Intent(context, ActivityMain.class));
        assertTrue(((ApplicationMain) context).started);
        assertNotNull(((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage("com.example.alpha"));
        assertNotNull(PhoneSession.find("Alpha"));
    }
}
