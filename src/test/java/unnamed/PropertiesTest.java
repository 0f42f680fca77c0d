package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.host.PhoneSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: one app's Properties screen (General page and its Backups page). */
@RunWith(RobolectricTestRunner.class)
public class PropertiesTest {

    @Test
    public void generalPageShowsTheAppsDetailsAndBackupsPageIsOffered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PackageInfo info = PhoneSession.install(context, "com.example.alpha:Alpha:2.5");
        info.applicationInfo.sourceDir = "/data/app/com.example.alpha/base.apk";
        Activity main = PhoneSession.start(new Intent(context, ActivityMain.class));
        // Action 39 (the "prop" menu entry) opens the screen this way.
        AppPropertiesFragment properties = new AppPropertiesFragment();
        Bundle args = new Bundle();
        args.putString("pkg_name", "com.example.alpha");
        properties.setArguments(args);
        ContextHelper.getHost(main).showFragment(properties, "AppDetails");
        PhoneSession.settle();
        assertEquals("Properties", ((TextView) PhoneSession.find("@id/title")).getText().toString());
        assertEquals("Alpha", ((TextView) PhoneSession.find("@id/tvAppName")).getText().toString());
        assertEquals("com.example.alpha", ((TextView) PhoneSession.find("@id/tvPackageValue")).getText().toString());
        assertEquals("2.5 (1)", ((TextView) PhoneSession.find("@id/tvVersionValue")).getText().toString());
        assertEquals("/data/app/com.example.alpha/base.apk", ((TextView) PhoneSession.find("@id/tvCodePathValue")).getText().toString());
        assertTrue(((TextView) PhoneSession.find("@id/tvInstallValue")).getText().length() > 0);
        // A user app gets the Backups page beside General.
        assertEquals(2, properties.pagerAdapter.getCount());
        assertEquals("Backups", properties.pagerAdapter.getPageTitle(1).toString());
    }
}
