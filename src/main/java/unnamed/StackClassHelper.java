/*
 * Static setup probes the runtime for VMStack and its getStackClass2 method, asks for the caller
 * class name, reads the build fingerprint, then creates the shared dispatcher. getCallerClassName
 * returns the name of the class VMStack reports, or null if that call throws anything.
 */
package unnamed;

import android.os.Build;

import dalvik.system.VMStack;

public final class StackClassHelper extends LoggingPlatform {
    public static final DefaultSettingsTransform dispatcher;

    static {
        // the results are discarded; these calls only probe the runtime
        try {
            final Class stackClass = Class.forName("dalvik.system.VMStack");
            stackClass.getMethod("getStackClass2");

            String caller = StackClassHelper.getCallerClassName();
            Logger2.class.getName().equals(caller);
        } catch (Throwable e) {}
        String fp = Build.FINGERPRINT;
        if (fp != null) {
            "robolectric".equals(fp);
        }
        dispatcher = new DefaultSettingsTransform(25);
    }

    public static String getCallerClassName() {
        String result = null;
        try {
            Class stackClass = VMStack.getStackClass2();
            result = stackClass.getName();
        } catch (Throwable e) {}
        return result;
    }
}
