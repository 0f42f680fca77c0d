/*
 * Serves as one adapter for several callback roles, each reading the single delegate field as the
 * type that role needs. The constructor chosen decides which role works, and calling a method
 * whose cast does not match the delegate throws ClassCastException. The roles are: finishing a
 * billing proxy activity after its result arrives, sending a request over a binder transaction,
 * choosing between two message factory providers, copying a task's outcome into a future, routing
 * events to a scheduler, and writing nested length-delimited messages.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzfa;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingResultHandler implements MessageFactoryProvider, ActivityResultCallback, ParcelWriter, TaskCompleteListener, BundleEventListener {

    public final Object delegate;

    @Override
    public void onActivityResult(Object obj) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) delegate;
        ActivityResult result = (ActivityResult) obj;
        Intent data = result.q;
        // The billing response code is read from the returned intent on its own, separate from the
        // activity's result code checked below.
        int responseCode = BillingHelper.getResultFromIntent(data, "ProxyBillingActivityV2").responseCode;
        ResultReceiver receiver = activity.Q;
        // The result is forwarded only if a receiver was set; extras are null when no intent came
        // back.
        if (receiver != null) {
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int resultCode = result.p;
        // Anything other than Activity.RESULT_OK (-1) together with response code 0 is logged;
        // e.g. resultCode -1 with responseCode 3 still logs a warning.
        if (resultCode != -1 || responseCode != 0) {
            BillingHelper.logWarning("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // The activity finishes on every path, whether or not a receiver existed or a warning was
        // logged.
        activity.finish();
    }

    public BillingResultHandler() {
        // Holds a new counter starting at zero.
        delegate = new AtomicInteger();
    }

    @Override
    public void accept(Object o, Object o2) {
        CompletionSource source = (CompletionSource) o2;
        BaseClient client = (RemoteClient) o;
        int version = ClientConstants.apiVersion;
        ResultCallbackBinder callback = new ResultCallbackBinder(source);
        BaseServiceProxy service = (RemoteServiceProxy) client.getService();
        // Here the delegate must be a RequestData; its bytes become the transaction payload.
        byte[] payload = ((RequestData) delegate).toByteArray();
        Parcel parcel = service.obtainParcel();
        // The callback binder is written before the payload, and the receiving side must read them
        // in that order.
        ParcelCompat.writeBinder(parcel, callback);
        parcel.writeByteArray(payload);
        service.transact(parcel, 31);
    }

    public BillingResultHandler(Object delegate) {
        this.delegate = delegate;
    }

    public BillingResultHandler(FieldOutput delegate) {
        Charset charset = ProtoCharsets.UTF_8;
        this.delegate = delegate;
        // Registers this handler as the output's writer.
        delegate.writer = this;
    }

    @Override
    public boolean hasFactoryFor(Class cls) {
        // The delegate must be an array of at least two providers; only the first two are asked,
        // in order.
        for (int i = 0; i < 2; i++) {
            if (((MessageFactoryProvider[]) delegate)[i].hasFactoryFor(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MessageFactory createFactory(Class cls) {
        // The first provider that claims cls wins, so array order sets priority when both can
        // handle it.
        for (int i = 0; i < 2; ++i) {
            MessageFactoryProvider factory = ((MessageFactoryProvider[]) delegate)[i];
            if (factory.hasFactoryFor(cls)) {
                return factory.createFactory(cls);
            }
        }

        // Reached only when neither provider claims cls.
        ErrorHelper.throwUnsupportedWithMessage("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    @Override
    public void onTaskComplete(SettingsTask task) {
        AbstractSettableFuture future = (TaskFuture) this.delegate;
        // Cancellation is checked before success, and the future is cancelled without
        // interrupting.
        if (task.canceled) {
            future.cancel(false);
        } else if (task.isSuccessful()) {
            future.set(task.getResult());
        } else {
            Exception e = task.getException();
            // A failed task with no exception is treated as an invalid state and throws to the
            // caller instead of completing the future.
            if (e != null) future.setException(e);
            else throw new IllegalStateException();
        }
    }

    @Override
    public void onEvent(String str, String str2, Bundle bundle) {
        // A non-empty first argument, which the warning below calls the app id, posts the event to
        // the scheduler; a null or empty one only logs a warning.
        if (!TextUtils.isEmpty(str)) {
            ((MeasurementContext) delegate).scheduler().post(new LogEventRunnable(this, str, str2, bundle));
        } else {
            ServiceHub hub = ((MeasurementContext) delegate).services;
            // With no service hub the event is dropped without any log.
            if (hub != null) {
                EventLogger logger = hub.logger;
                ServiceHub.checkInitialized(logger);
                logger.warning.log(str2, "AppId not known when logging event");
            }
        }
    }

    public void writeMessage(int i, Object obj, MessageLayout layout) throws zzfa {
        FieldOutput output = (FieldOutput) delegate;
        SizedMessage message = (SizedMessage) obj;
        // Wire type 2 means length-delimited: the tag, then the size varint, then the body. For
        // field 3 the tag is 3 << 3 | 2 = 26 under protobuf encoding. The size must come from the
        // same layout that writes the body, or readers lose their place.
        output.writeTag(i, 2);
        output.writeUInt32NoTag(message.getSerializedSize(layout));
        layout.writeTo(message, this);
    }
}
