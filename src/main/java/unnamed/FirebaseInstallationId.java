/*
 * Immutable value pair of an installation id and an auth token, with equality and hashing based on
 * both fields.
 */
package unnamed;

public final class FirebaseInstallationId {
    public final String authToken;
    public final String fid;

    public FirebaseInstallationId(String str, String str2) {
        this.fid = str;
        this.authToken = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof FirebaseInstallationId)) {
            FirebaseInstallationId firebaseInstallationId = (FirebaseInstallationId) obj;
            if (ErrorReporter.equalsSafe(this.fid, firebaseInstallationId.fid) && ErrorReporter.equalsSafe(this.authToken, firebaseInstallationId.authToken)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.fid;
        // A null field counts as 0, so two nulls hash to 0 and fid "a" with authToken null gives
        // 97 * 31 = 3007.
        int i = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.authToken;
        return i + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The output includes the token as it is stored.
        return "FirebaseInstallationId(fid=" + this.fid + ", authToken=" + this.authToken + ")";
    }
}
