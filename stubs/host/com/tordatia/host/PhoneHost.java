package com.tordatia.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Stand-in for the phone: starts the program under Robolectric, the host here, the way a launcher
 * would, performs the given steps and prints what the screen shows. Not a test.
 *
 * Options (as arguments, or in the system property phone.args, where "a text with spaces" in double
 * quotes is one word), steps run in the order given:
 *   --app PKG:LABEL:VERSION[:ACTIVITY]   an app installed on the stand-in phone (repeatable)
 *   --apk PATH                           that app's APK file (for the last --app)
 *   --root on|off                        whether the stand-in root shell is granted (default off)
 *   --intent ACTION[,KEY[:TYPE]=VALUE...] start the launcher activity with this intent; TYPE int, long,
 *                                        boolean or (default) String
 *   --start CLASS                        start this activity instead of the manifest's launcher
 *   --tap TEXT|@id/NAME|#N               click the first view showing TEXT, with that id, or the
 *                                        clickable numbered #N in the printed screen
 *   --longtap TEXT|@id/NAME|#N           long-click it
 *   --type @id/NAME|#N=TEXT              set the text of an edit field
 *   --back                               press back
 *   --drawer                             open the navigation drawer
 *   --swipe left|right                   swipe the pager on top to its next (left) or previous page
 *   --uninstall PKG                      uninstall an app (the apps get PACKAGE_REMOVED)
 *   --relaunch                           start the manifest's launcher activity again, fresh
 *   --png FILE                           write a picture of the screen (the dialog on top, else the activity)
 * The screen printed is every window of the activity on top (itself, its dialogs and popups),
 * topmost first; activities the program starts are followed, and intents for other apps are
 * printed as started outside the program. The phone binds the program's services, has the
 * system package "android", measures each app's storage and parses XML with Android's DOM.
 * A tap on a disabled control does nothing (printed as disabled). The program has no usage access
 * until it opens the usage-access settings, which grants it; each app started outside the program
 * is recorded as a usage event.
 */
public final class PhoneHost {
    public static void main(String[] argv) {
        // the session runs in Robolectric's own class loader: it reads the options from the property
        if (argv.length > 0) {
            StringBuilder args = new StringBuilder();
            for (String arg : argv) {
                args.append(arg.contains(" ") ? " \"" + arg + "\"" : " " + arg);
            }
            System.setProperty("phone.args", args.toString());
        }
        ApiServer.start();
        Result result = new JUnitCore().run(PhoneSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
