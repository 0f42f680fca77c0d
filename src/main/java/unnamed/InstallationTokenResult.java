/*
 * Immutable value pairing an installation token with its expiration and creation timestamps.
 * Equality, hashing and the string form use all three fields.
 */
package unnamed;

public final class InstallationTokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public InstallationTokenResult(long tokenExpirationTimestamp, long tokenCreationTimestamp, String token) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null token in this object throws here and in hashCode.
        return obj == this || (obj instanceof InstallationTokenResult && ((InstallationTokenResult) obj).token.equals(this.token) && ((InstallationTokenResult) obj).tokenExpirationTimestamp == this.tokenExpirationTimestamp && ((InstallationTokenResult) obj).tokenCreationTimestamp == this.tokenCreationTimestamp);
    }

    @Override
    public final int hashCode() {
        long j = this.tokenExpirationTimestamp;
        long j2 = this.tokenCreationTimestamp;
        // Folds the fields in order, multiplying by 1000003 and XOR-ing each long's high and low
        // halves. Equal objects therefore hash equally.
        return ((((this.token.hashCode() ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)));
    }

    @Override
    public final String toString() {
        return "InstallationTokenResult{token=".concat(String.valueOf(this.token)).concat(", tokenExpirationTimestamp=").concat(String.valueOf(this.tokenExpirationTimestamp)).concat(", tokenCreationTimestamp=").concat(String.valueOf(this.tokenCreationTimestamp)).concat("}");
    }
}
