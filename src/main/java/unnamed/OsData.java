/*
 * Holds whether the device is rooted. The OS release and codename are read from Build.VERSION each
 * time they are needed instead of being stored. equals, hashCode and toString read those build
 * values again alongside the rooted flag.
 */
package unnamed;

import android.os.Build;

public final class OsData {
    public final boolean rooted;

    /**
     * A null release or codename is rejected through throwNullPointer before rooted is assigned.
     */
    public OsData(boolean rooted) {
        String release = Build.VERSION.RELEASE;
        String codeName = Build.VERSION.CODENAME;
        if (release == null) {
            MultiTypeHandler.throwNullPointer("Null osRelease");
            throw null;
        } else if (codeName == null) {
            MultiTypeHandler.throwNullPointer("Null osCodeName");
            throw null;
        } else {
            this.rooted = rooted;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OsData)) {
            return false;
        }
        OsData osData = (OsData) obj;
        String release = Build.VERSION.RELEASE;
        if (release.equals(release) && Build.VERSION.CODENAME.equals(Build.VERSION.CODENAME) && this.rooted == osData.rooted) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes in each part with the multiplier 1000003, mapping the flag to 1231 or 1237 as
        // Boolean.hashCode does, so two instances on one device hash equally when rooted matches.
        return (((Build.VERSION.RELEASE.hashCode() ^ 1000003) * 1000003) ^ Build.VERSION.CODENAME.hashCode()) * 1000003 ^ (this.rooted ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        String release = Build.VERSION.RELEASE;
        return "OsData{osRelease=" + release + ", osCodeName=" + Build.VERSION.CODENAME + ", isRooted=" + this.rooted + "}";
    }
}
