/*
 * Client-side binder proxy that packs strings, ints and Bundles into a request parcel and returns
 * the remote reply. Each method builds its parcel with createRequestParcel and writes its
 * arguments in a fixed order. It then sends the parcel through transactForResult with a
 * transaction code fixed per method, reads one value from the reply and recycles the reply parcel.
 * The receiving side reads the fields in the same order, so adding, removing or reordering a
 * write, or changing a transaction code, breaks the call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BundleRemoteProxy
        extends RemoteProxyBase
        implements RemoteService
{
    public final int sendBundleForResult(int code, String s, String s2, Bundle bundle)
        throws RemoteException
    {
        // The caller's code is written first, and the method's result is the first int read back
        // from the reply.
        Parcel parcel = createRequestParcel();
        parcel.writeInt(code);
        parcel.writeString(s);
        parcel.writeString(s2);
        // Writing 1 before writeToParcel marks a parcelable as present. The bundle must be
        // non-null, because writeToParcel is called on it directly.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        Parcel parcel1 = transactForResult(parcel, 10);
        int i = parcel1.readInt();
        parcel1.recycle();
        return i;
    }

    public final Bundle requestBundle(String s, String s2, Bundle bundle)
        throws RemoteException
    {
        Parcel parcel = createRequestParcel();
        parcel.writeInt(9);
        parcel.writeString(s);
        parcel.writeString(s2);
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        Parcel parcel1 = transactForResult(parcel, 902);
        // The reply is decoded by ParcelUtils.readParcelable, and the cast throws
        // ClassCastException if it yields an object that is not a Bundle.
        Bundle bundle1 = (Bundle)ParcelUtils.readParcelable(parcel1);
        parcel1.recycle();
        return bundle1;
    }

    public final Bundle requestBundleByStrings(String s, String s1, String s2)
            throws RemoteException
    {
        Parcel parcel = createRequestParcel();
        parcel.writeInt(3);
        parcel.writeString(s);
        parcel.writeString(s1);
        parcel.writeString(s2);
        // Unlike requestBundleSimple, this request ends with an explicit null string after the
        // three strings, and it uses transaction 3 rather than 4.
        parcel.writeString(null);
        Parcel parcel1 = transactForResult(parcel, 3);
        Bundle bundle = (Bundle)ParcelUtils.readParcelable(parcel1);
        parcel1.recycle();
        return bundle;
    }

    public final Bundle requestBundleWithExtras(int code, String s, String s1, String s2, Bundle bundle)
            throws RemoteException
    {
        Parcel parcel = createRequestParcel();
        parcel.writeInt(code);
        parcel.writeString(s);
        parcel.writeString(s1);
        parcel.writeString(s2);
        parcel.writeString(null);
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        Parcel parcel1 = transactForResult(parcel, 8);
        Bundle bundle1 = (Bundle)ParcelUtils.readParcelable(parcel1);
        parcel1.recycle();
        return bundle1;
    }

    public final Bundle requestBundleSimple(String s, String s1, String s2)
            throws RemoteException
    {
        Parcel parcel = createRequestParcel();
        parcel.writeInt(3);
        parcel.writeString(s);
        parcel.writeString(s1);
        parcel.writeString(s2);
        Parcel parcel1 = transactForResult(parcel, 4);
        Bundle bundle = (Bundle)ParcelUtils.readParcelable(parcel1);
        parcel1.recycle();
        return bundle;
    }

    public final Bundle requestBundleWithParams(int code, String s, String s1, String s2, Bundle bundle)
            throws RemoteException
    {
        Parcel parcel = createRequestParcel();
        parcel.writeInt(code);
        parcel.writeString(s);
        parcel.writeString(s1);
        parcel.writeString(s2);
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        Parcel parcel1 = transactForResult(parcel, 11);
        Bundle bundle1 = (Bundle)ParcelUtils.readParcelable(parcel1);
        parcel1.recycle();
        return bundle1;
    }

    public final Bundle requestBundleWithTwoBundles(int code, String s, String s1, Bundle bundle, Bundle bundle1)
            throws RemoteException
    {
        Parcel parcel = createRequestParcel();
        parcel.writeInt(code);
        parcel.writeString(s);
        parcel.writeString(s1);
        // Each of the two bundles gets its own 1 marker written before it, and both must be
        // non-null.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        bundle1.writeToParcel(parcel, 0);
        Parcel parcel1 = transactForResult(parcel, 901);
        Bundle bundle2 = (Bundle)ParcelUtils.readParcelable(parcel1);
        parcel1.recycle();
        return bundle2;
    }

    public BundleRemoteProxy(IBinder ibinder, String s, int i)
    {
        super(ibinder, s, i);
    }
}
