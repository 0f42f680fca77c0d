/*
 * Pair of a flags blob and a snapshot result, both held in final fields, with value-style equals,
 * hashCode and toString.
 */
package unnamed;

public final class SnapshotBlobAndResult {
	public final FlagsBlob snapshotBlob;
	public final SnapshotResult snapshotResult;

	public SnapshotBlobAndResult(FlagsBlob blob, SnapshotResult result) {
		this.snapshotBlob = blob;
		this.snapshotResult = result;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof SnapshotBlobAndResult) {
			SnapshotBlobAndResult that = (SnapshotBlobAndResult) o;
			// The blob compares by value and the result by reference; a null blob equals only a null blob.
			return (this.snapshotBlob == null ? that.snapshotBlob == null : this.snapshotBlob.equals(that.snapshotBlob)) && this.snapshotResult == that.snapshotResult;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int h$ = 1;
		// Each field is folded in with the multiplier 1000003, starting from 1. A null blob adds
		// 0, but the result must be non-null here and in toString.
		int h$2 = (h$ * 1000003) ^ (this.snapshotBlob == null ? 0 : this.snapshotBlob.hashCode());
		return (h$2 * 1000003) ^ this.snapshotResult.hashCode();
	}

	@Override
	public final String toString() {
		String valueOf = String.valueOf(this.snapshotBlob);
		String valueOf2 = this.snapshotResult.toString();
		// The capacity is the two value lengths plus 52 for the fixed text before them and 1 for
		// the closing brace, so the builder does not need to grow.
		StringBuilder builder = new StringBuilder(valueOf.length() + 52 + valueOf2.length() + 1);
		androidx.privacysandbox.ads.adservices.java.internal.a.p(builder, "SnapshotBlobAndResult{snapshotBlob=", valueOf,
				", snapshotResult=", valueOf2);
		return builder.append("}").toString();
	}
}
