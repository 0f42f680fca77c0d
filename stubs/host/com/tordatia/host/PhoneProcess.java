package com.tordatia.host;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in phone's user names of apps, as Process.getUidForName answers them on a phone:
 * u<user>_a<appId> and app_<appId> name the uid <user> * 100000 + 10000 + <appId>; other names -1.
 * Use with @Config(shadows = PhoneProcess.class); the rest is Robolectric's ShadowProcess.
 */
@Implements(Process.class)
public class PhoneProcess extends ShadowProcess {
    private static final Pattern APP_USER = Pattern.compile("(?:u(\\d+)_a|app_)(\\d+)");

    @Implementation
    protected static int getUidForName(String name) {
        Matcher m = APP_USER.matcher(name);
        if (!m.matches()) {
            return -1;
        }
        int user = m.group(1) != null ? Integer.parseInt(m.group(1)) : 0;
        return user * 100000 + 10000 + Integer.parseInt(m.group(2));
    }
}
