/*
 * Immutable pair of a CacheSlot key and a CertificateEntry; neither is checked for null.
 */
package unnamed;

public final class KeyMaterialPair {

	public final CacheSlot key;
	public final CertificateEntry certificate;

	public KeyMaterialPair(CacheSlot key, CertificateEntry certificate) {
		this.key = key;
		this.certificate = certificate;
	}
}
