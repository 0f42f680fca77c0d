/*
 * Connects to the Google Play services client telemetry service as a scoped client. It gives the
 * base client the start action, interface descriptor, required features and minimum service APK
 * version it connects with. When the binder arrives, createServiceInterface wraps it in a
 * ClientTelemetryServiceProxy, and each service request carries the API name from the telemetry
 * config as an extra.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class ClientTelemetryClient extends ScopedGmsClient {

    public final TelemetryLoggingConfig telemetryConfig;

    public ClientTelemetryClient(Context context, Looper looper, ScreenStateBackupContext screenStateBackupContext, TelemetryLoggingConfig telemetryLoggingConfig, ConnectionListener connectionCallbacks, ConnectionListener connectionFailedListener) {
        super(context, looper, 270, screenStateBackupContext, connectionCallbacks, connectionFailedListener);
        this.telemetryConfig = telemetryLoggingConfig;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A local interface of the proxy type is reused when the binder lives in this process;
        // otherwise a new proxy is made over the binder.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return localInterface instanceof ClientTelemetryServiceProxy ? (ClientTelemetryServiceProxy) localInterface : new ClientTelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return AppManagerHelper.telemetryFeatures;
    }

    @Override
    public final Bundle getServiceRequestExtraArgs() {
        TelemetryLoggingConfig telemetryConfiguration = this.telemetryConfig;
        // getClass() serves as a null check, failing at once if no config was given.
        telemetryConfiguration.getClass();
        Bundle bundle = new Bundle();
        String str = telemetryConfiguration.api;
        // With no API name set, the extras bundle is sent empty.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
