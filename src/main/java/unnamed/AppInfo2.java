/*
 * Read-only description of one installed app: package and display name, size in bytes, update and
 * install times, version code and whether it is a system app.
 */
package unnamed;

import java.util.Date;

public interface AppInfo2 {
    String getPackageName();
    String getAppName();
    long getSizeBytes();
    long getLastUpdateTime();
    Date getInstallDate();
    int getVersionCode();
    boolean isSystemApp();
}
