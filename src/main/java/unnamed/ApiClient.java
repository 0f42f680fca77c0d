/*
 * Contract for a client of a remote service: connecting with progress reporting, disconnecting
 * with a reason, querying connection state, checking availability, and obtaining the remote
 * service with or without an explicit scope set.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import java.util.Set;

public interface ApiClient {
    void connect(TaskDispatcher connectionProgressReporter);
    void disconnect(String reason);
    boolean isConnected();
    boolean isConnecting();
    String getEndpointPackageName();
    boolean requiresSignIn();
    void checkAvailability();
    int getMinApkVersion();
    Feature[] getAvailableFeatures();
    void getRemoteService(RemoteServiceCallback callback);
    Set getScopes();
    void getRemoteServiceWithScopes(ScopedServiceCallback callback, Set scopes);
}
