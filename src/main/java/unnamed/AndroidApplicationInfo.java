/*
 * Holds an app's package name, version strings and process details as a value object. Its
 * equality, hash and text form also fold in the device manufacturer, which is read live from
 * Build.MANUFACTURER each time rather than stored. The constructor rejects null version strings,
 * and equals, hashCode and toString all work from the same six values.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

public final class AndroidApplicationInfo {

    public final String appBuildVersion;
    public final ArrayList appProcessDetails;
    public final ProcessDetails currentProcessDetails;
    public final String packageName;
    public final String versionName;

    public AndroidApplicationInfo(String packageName, String versionName, String appBuildVersion, ProcessDetails currentProcessDetails, ArrayList appProcessDetails) {
        String manufacturer = Build.MANUFACTURER;
        // getClass() acts only as a null check here: a null versionName, appBuildVersion or
        // manufacturer throws NullPointerException before any field is set. packageName and the
        // two process-detail arguments are not checked, but equals and hashCode call methods on
        // them, so they must be non-null.
        versionName.getClass();
        appBuildVersion.getClass();
        manufacturer.getClass();
        this.packageName = packageName;
        this.versionName = versionName;
        this.appBuildVersion = appBuildVersion;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof AndroidApplicationInfo)) {
                return false;
            }
            AndroidApplicationInfo androidApplicationInfo = (AndroidApplicationInfo) obj;
            if (!this.packageName.equals(androidApplicationInfo.packageName) || !ErrorReporter.safeEquals(this.versionName, androidApplicationInfo.versionName) || !ErrorReporter.safeEquals(this.appBuildVersion, androidApplicationInfo.appBuildVersion)) {
                return false;
            }
            String str = Build.MANUFACTURER;
            if (!ErrorReporter.safeEquals(str, str) || !this.currentProcessDetails.equals(androidApplicationInfo.currentProcessDetails) || !this.appProcessDetails.equals(androidApplicationInfo.appProcessDetails)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold, innermost first: packageName, versionName, appBuildVersion,
        // manufacturer, currentProcessDetails, appProcessDetails. If every hash is 0 except
        // packageName at 1, the result is 31^5.
        return this.appProcessDetails.hashCode() + ((this.currentProcessDetails.hashCode() + ((Build.MANUFACTURER.hashCode() + ((this.appBuildVersion.hashCode() + ((this.versionName.hashCode() + (this.packageName.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String str = Build.MANUFACTURER;
        return "AndroidApplicationInfo(packageName=" + this.packageName + ", versionName=" + this.versionName + ", appBuildVersion=" + this.appBuildVersion + ", deviceManufacturer=" + str + ", currentProcessDetails=" + this.currentProcessDetails + ", appProcessDetails=" + this.appProcessDetails + ")";
    }
}
