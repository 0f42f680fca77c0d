/*
 * An immutable value holding a session id, the first session id, a session index and a start
 * timestamp. One constructor takes the values directly. The other first checks a bit mask
 * recording which fields were read. equals, hashCode and toString all cover the same four fields,
 * so equal objects hash alike.
 */
package unnamed;

public final class SessionDetails {
    public static final SessionDetailsCompanion Companion = new SessionDetailsCompanion();
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    public SessionDetails(String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    public SessionDetails(int seenFields, String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        // all four fields must have been present
        if (15 != (seenFields & 15)) {
            // Example: a mask of 11 (binary 1011) lacks bit 4, so the missing field is reported.
            // If reporting returns, throwing null raises a NullPointerException instead of
            // building a partial object.
            ConnectivityUtils.reportMissingFields(seenFields, 15, SessionDetailsSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.sessionId = sessionId;
            this.firstSessionId = firstSessionId;
            this.sessionIndex = sessionIndex;
            this.sessionStartTimestampUs = sessionStartTimestampUs;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SessionDetails)) {
            return false;
        } else {
            SessionDetails other = (SessionDetails) o;
            // The strings are compared with ErrorReporter.areEqual, while the int and the long are
            // compared with ==.
            if (!ErrorReporter.areEqual(this.sessionId, other.sessionId)) {
                return false;
            } else if (!ErrorReporter.areEqual(this.firstSessionId, other.firstSessionId)) {
                return false;
            } else if (this.sessionIndex != other.sessionIndex) {
                return false;
            } else {
                return this.sessionStartTimestampUs == other.sessionStartTimestampUs;
            }
        }
    }

    @Override
    public final int hashCode() {
        int sessionIdHash = this.sessionId.hashCode();
        int firstSessionIdHash = this.firstSessionId.hashCode();
        int index = this.sessionIndex;
        long timestamp = this.sessionStartTimestampUs;
        // Combines the fields with the multiplier 31. The long timestamp is folded to an int by
        // XOR-ing its upper and lower halves; for example, 2^32 + 5 folds to 1 ^ 5 = 4.
        return (((sessionIdHash * 31 + firstSessionIdHash) * 31 + index) * 31 + (int) (timestamp ^ timestamp >>> 32));
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ")";
    }
}
