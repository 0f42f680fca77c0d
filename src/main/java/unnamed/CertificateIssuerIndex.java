/*
 * Indexes certificates by subject name so findIssuer can take a certificate's issuer name and
 * return the first candidate whose public key verifies its signature. Insertion order is kept
 * across subjects and within each bucket, so among several matching candidates the one passed
 * first to the constructor wins.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex implements IssuerLookup {

	/**
	 * Keys are subject principals; looking one up by a certificate's issuer name finds the
	 * certificates that could have signed it.
	 */
	public final LinkedHashMap<X500Principal, Set<X509Certificate>> certsByIssuer;

	public CertificateIssuerIndex(X509Certificate... certificates) {
		LinkedHashMap<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();
		for (X509Certificate certificate : certificates) {
			X500Principal subject = certificate.getSubjectX500Principal();
			Set<X509Certificate> bucket = map.get(subject);
			if (bucket == null) {
				bucket = new LinkedHashSet<>();
				map.put(subject, bucket);
			}
			bucket.add(certificate);
		}
		certsByIssuer = map;
	}

	@Override
	public X509Certificate findIssuer(X509Certificate certificate) {
		X500Principal issuerPrincipal = certificate.getIssuerX500Principal();
		Set<X509Certificate> bucket = certsByIssuer.get(issuerPrincipal);
		if (bucket == null) {
			return null;
		}
		// Return the first candidate whose key verifies the certificate
		for (X509Certificate candidate : bucket) {
			try {
				// verify throws when the key does not match, and any exception moves on to the
				// next candidate; null means none verified.
				certificate.verify(candidate.getPublicKey());
				return candidate;
			} catch (Exception ignored) {
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof CertificateIssuerIndex && ErrorReporter.areEqual(((CertificateIssuerIndex) o).certsByIssuer, this.certsByIssuer);
	}

	@Override
	public int hashCode() {
		return this.certsByIssuer.hashCode();
	}
}
