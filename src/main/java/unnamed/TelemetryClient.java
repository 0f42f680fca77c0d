/*
 * Client for sending telemetry data. A static API descriptor named ClientTelemetry.API is built
 * once at class load. sendTelemetry wraps one TelemetryData in a request that lists the telemetry
 * feature, disables autoResolve, and is passed to execute with 2.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryClient extends ApiBase
{
    public static final AppHelper API;
    
    static {
        final IconCache iconCache = new IconCache(10);
        final AppUiUtils2 appUiUtils2 = new AppUiUtils2(2);
        API = new AppHelper("ClientTelemetry.API", appUiUtils2, iconCache);
    }
    
    public TelemetryClient(final Context context, final AppHelper api, final ClientSettings clientSettings, final ApiOptions apiOptions) {
        super(context, api, clientSettings, apiOptions);
    }
    
    public final SettingsTask sendTelemetry(final TelemetryData telemetryData) {
        final RequestBuilder builder = RequestBuilder.builder();
        builder.features = new Feature[] { AppManagerHelper.telemetryFeature };
        builder.autoResolve = false;
        builder.task = new TaskDispatcher(29, telemetryData);
        return this.execute(2, builder.build());
    }
}
