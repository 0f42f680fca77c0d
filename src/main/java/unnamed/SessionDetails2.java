/*
 * Wraps a non-null session id; equality, hash code and text form all depend only on that id.
 */
package unnamed;

public final class SessionDetails2
{
    public final String sessionId;

    public SessionDetails2(String sessionId) {
        // getClass() throws NullPointerException for a null id, so hashCode can call
        // sessionId.hashCode() without a check.
        sessionId.getClass();
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails2)) {
            return false;
        }
        SessionDetails2 sessionDetails = (SessionDetails2)obj;
        if (!ErrorReporter.areEqual(sessionId, sessionDetails.sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return sessionId.hashCode();
    }

    @Override
    public final String toString() {
        // Produces text such as SessionDetails(sessionId=abc).
        StringBuilder sb = new StringBuilder("SessionDetails(sessionId=");
        sb.append(sessionId);
        sb.append(")");
        return sb.toString();
    }
}
