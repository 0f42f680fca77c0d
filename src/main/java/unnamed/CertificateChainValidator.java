/*
 * Checks a server certificate chain through the platform's X509TrustManagerExtensions and returns
 * the chain it verified. A CertificateException is converted into an SSLPeerUnverifiedException
 * with the original as its cause and rethrown without being declared. Equality and hash depend
 * only on the identity of the wrapped trust manager.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class CertificateChainValidator extends Logger2 {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions trustExtensions;

    public CertificateChainValidator(X509TrustManager trustManager, X509TrustManagerExtensions trustExtensions) {
        this.trustManager = trustManager;
        this.trustExtensions = trustExtensions;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CertificateChainValidator) {
            // Identity comparison of the trust manager; the extensions object plays no part in
            // equality.
            return ((CertificateChainValidator) o).trustManager == this.trustManager;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    @Override
    public final List checkServerTrusted(String authType, List chain) {
        try {
            chain.getClass();
            authType.getClass();
            // The platform call takes an array, so the list is copied into one.
            X509Certificate[] arr = (X509Certificate[]) chain.toArray(new X509Certificate[0]);
            try {
                // "RSA" is passed in the auth type position and the caller's authType argument
                // goes in the host position.
                List<X509Certificate> trusted = this.trustExtensions.checkServerTrusted(arr, "RSA", authType);
                trusted.getClass();
                return trusted;
            } catch (CertificateException ce) {
                Throwable unverified = new SSLPeerUnverifiedException(ce.getMessage());
                unverified.initCause(ce);
                throw unverified;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
