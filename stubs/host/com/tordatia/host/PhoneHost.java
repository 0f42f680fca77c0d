package com.tordatia.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Stand-in for the phone: starts the program under Robolectric, the host here, the way a launcher
 * would, performs the given steps and prints what the screen shows. Not a test.
 *
 * Options (as arguments, or in the system property phone.args), steps run in the order given:
 *   --app PKG:LABEL:VERSION[:ACTIVITY]   an app installed on the stand-in phone (repeatable)
 *   --apk PATH                           that app's APK file (for the last --app)
 *   --root on|off                        whether the stand-in root shell is granted (default off)
 *   --intent ACTION[,KEY=VALUE...]       start the launcher activity with this intent
 *   --start CLASS                        start this activity instead of the manifest's launcher
 *   --tap TEXT|@id/NAME                  click the first view showing TEXT, or with that id
 *   --longtap TEXT|@id/NAME              long-click it
 *   --type @id/NAME=TEXT                 set the text of an edit field
 *   --back                               press back
 *   --drawer                             open the navigation drawer
 *   --png FILE                           write a picture of the screen after the steps
 */
public final class PhoneHost {
    public static void main(String[] argv) {
        // the session runs in Robolectric's own class loader: it reads the options from the property
        if (argv.length > 0) {
            System.setProperty("phone.args", String.join(" ", argv));
        }
        ApiServer.start();
        Result result = new JUnitCore().run(PhoneSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
