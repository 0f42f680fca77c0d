/*
 * Finds the trusted root certificate for an issued certificate by calling a lookup method on an
 * X509TrustManager through reflection and unwrapping the TrustAnchor it returns. Equality and
 * hashing use both the trust manager and the method, so two indexes match only when they wrap the
 * same pair.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CustomTrustRootIndex implements TrustRootIndex {
    public final X509TrustManager trustManager;
    public final Method findByIssuerMethod;

    public CustomTrustRootIndex(X509TrustManager trustManager, Method findByIssuerMethod) {
        this.trustManager = trustManager;
        this.findByIssuerMethod = findByIssuerMethod;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        try {
            Object result = findByIssuerMethod.invoke(trustManager, cert);
            // Forces a NullPointerException when the lookup returns no anchor, instead of casting
            // a null result.
            result.getClass();
            return ((TrustAnchor) result).getTrustedCert();
        } catch (IllegalAccessException e) {
            // An inaccessible method is treated as a programming error rather than a missing
            // certificate.
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException e) {
            // Any exception thrown inside the lookup method is reported as no trusted root found.
            return null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CustomTrustRootIndex) {
                CustomTrustRootIndex that = (CustomTrustRootIndex) o;
                if (trustManager.equals(that.trustManager) && findByIssuerMethod.equals(that.findByIssuerMethod)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = trustManager.hashCode();
        // Combines the two field hashes with the usual multiplier of 31.
        return result * 31 + findByIssuerMethod.hashCode();
    }

    @Override
    public final String toString() {
        return "CustomTrustRootIndex(trustManager=" + trustManager + ", findByIssuerAndSignatureMethod=" + findByIssuerMethod + ")";
    }
}
