/*
 * Chooses which TLS socket adapters work on the current platform and routes per-socket work to
 * them. The constructor keeps, in priority order, only the candidates whose isSupported returns
 * true. d and f then give each SSLSocket to the first kept adapter whose matchesSocket accepts it,
 * either to configure TLS with the hostname and list or to read the selected protocol. b builds a
 * certificate chain validator for a trust manager, and h asks the platform NetworkSecurityPolicy
 * whether cleartext traffic is permitted for a host.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class k3 extends il0 {
    /**
     * True only on Android at API level 29 or later, the same condition the constructor uses for
     * the API 29 adapter.
     */
    public static final boolean isSupported = IconCache.isAndroid() && Build.VERSION.SDK_INT >= 29;
    public final ArrayList providers;

    public k3() {
        TlsSocketAdapter contextAdapter = null;
        if (IconCache.isAndroid() && Build.VERSION.SDK_INT >= 29) {
            contextAdapter = new Api29TlsSocketAdapter();
        }

        ArrayList candidates = CollectionHelper.toArrayList(new TlsSocketAdapter[] {
                contextAdapter,
                new FactoryTlsSocketAdapter(PlatformAdapterFactory.INSTANCE),
                new FactoryTlsSocketAdapter(ProviderAdapterFactory.INSTANCE),
                new FactoryTlsSocketAdapter(FallbackAdapterFactory.INSTANCE)});

        // Order is kept, so the API 29 adapter, when supported, is tried before the factory-based
        // ones in d and f.
        ArrayList supported = new ArrayList();
        int i = 0;
        int size = candidates.size();
        while (i < size) {
            Object candidate = candidates.get(i);
            i++;
            if (((TlsSocketAdapter) candidate).isSupported()) {
                supported.add(candidate);
            }
        }
        this.providers = supported;
    }

    @Override
    public final Logger2 b(X509TrustManager trustManager) {
        X509TrustManagerExtensions trustManagerExtensions = null;
        try {
            trustManagerExtensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException e) {
            // Extensions are unavailable for this trust manager.
        }

        CertificateChainValidator cleaner = null;
        if (trustManagerExtensions != null) {
            cleaner = new CertificateChainValidator(trustManager, trustManagerExtensions);
        }

        return cleaner != null ? cleaner : new TrustRootValidator(c(trustManager));
    }

    @Override
    public final void d(SSLSocket sslSocket, String hostname, List list) throws IOException, NoSuchMethodException {
        // Throws NullPointerException at once for a null list.
        list.getClass();
        TlsSocketAdapter adapter = null;
        int i = 0;
        int size = providers.size();
        while (i < size) {
            Object candidate = providers.get(i);
            i++;
            if (((TlsSocketAdapter) candidate).matchesSocket(sslSocket)) {
                adapter = (TlsSocketAdapter) candidate;
                break;
            }
        }
        // With no matching adapter the socket is left unconfigured and no error is raised.
        if (adapter != null) {
            adapter.configureTls(sslSocket, hostname, list);
        }
    }

    @Override
    public final String f(SSLSocket sslSocket) throws NoSuchMethodException {
        TlsSocketAdapter adapter = null;
        int i = 0;
        int size = providers.size();
        while (i < size) {
            Object candidate = providers.get(i);
            i++;
            if (((TlsSocketAdapter) candidate).matchesSocket(sslSocket)) {
                adapter = (TlsSocketAdapter) candidate;
                break;
            }
        }
        if (adapter != null) {
            return adapter.getSelectedProtocol(sslSocket);
        }
        // Null when no adapter claims the socket.
        return null;
    }

    @Override
    public final boolean h(String hostname) {
        // A null hostname throws NullPointerException before the policy is queried.
        hostname.getClass();
        return PlatformCompat.isCleartextTrafficPermitted(NetworkSecurityPolicy.getInstance(), hostname);
    }
}
