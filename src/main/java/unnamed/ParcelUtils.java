/*
 * Reads an optional Bundle from a parcel: first an int flag, where 0 means null, and otherwise the
 * bundle data follows.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelUtils {

    public static final int NULL_FLAG;

    static {
        NULL_FLAG = 0;
        ParcelUtils.class.getClassLoader();
    }

    public static Parcelable readParcelable(Parcel parcel) {
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // Any nonzero flag means the bundle is present, so the writer must put the flag first.
        return (parcel.readInt() == NULL_FLAG) ? null : creator.createFromParcel(parcel);
    }
}
