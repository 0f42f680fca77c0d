/*
 * Sends value to the remote service. The parcel gets a CallbackBinder wrapping the
 * CompletionSource first, then value, an empty string and a null string, and is sent with
 * transaction code 11. The write order must match the order in which the service reads the parcel.
 */
package unnamed;

import android.os.Parcel;

public final class StringParcelWriter implements ParcelWriter {

    public String value;

    @Override
    public void accept(Object target, Object result) {
        CompletionSource source = (CompletionSource) result;
        ClientBase client = (RemoteClient) target;
        int version = ClientApi.version;
        CallbackBinder callback = new CallbackBinder(source);
        BinderBase service = (RemoteService) client.getService();
        String value = this.value;
        Parcel parcel = service.obtainParcel();
        ParcelHelper.writeBinder(parcel, callback);
        parcel.writeString(value);
        parcel.writeString("");
        parcel.writeString(null);
        service.transact(parcel, 11);
    }
}
