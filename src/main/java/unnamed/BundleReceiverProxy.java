/*
 * Client-side binder proxy for the measurement bundle receiver: onBundle writes the bundle into a
 * new parcel and sends it as transaction 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends InterfaceProxy implements BundleReceiver {
    public BundleReceiverProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 3);
    }

    @Override // unnamed.BundleReceiver
    public final void onBundle(Bundle bundle) {
        Parcel createParcel = createParcel();
        ParcelHelper.writeParcelable(createParcel, bundle);
        transactAndRead(createParcel, 1);
    }
}
