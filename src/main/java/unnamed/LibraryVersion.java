/*
 * Immutable pair of library name and version with value equality: equals compares both strings,
 * hashCode mixes them, and toString prints both. The constructor rejects a null version through
 * Failures.reportNull.
 */
package unnamed;

public final class LibraryVersion {
	public final String libraryName;
	public final String version;

	public LibraryVersion(String libraryName, String version) {
		this.libraryName = libraryName;
		if (version == null) {
			Failures.reportNull("Null version");
			throw null;
		} else {
			this.version = version;
		}
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		} else {
			if (other instanceof LibraryVersion) {
				LibraryVersion that = (LibraryVersion) other;
				if (this.libraryName.equals(that.libraryName) && this.version.equals(that.version)) {
					return true;
				}
			}

			return false;
		}
	}

	@Override
	public final int hashCode() {
		// The multiply by 1000003 between the two XORs makes field order matter, so swapping the
		// two strings usually changes the hash.
		return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
		builder.append(this.libraryName);
		builder.append(", version=");
		return builder.append(this.version).append("}").toString();
	}
}
