/*
 * Immutable value holding a session id, first session id, session index, event timestamp in
 * microseconds, data collection status, installation id and authentication token. It has
 * field-by-field equality, a matching 31-based hash and a string listing every field.
 */
package unnamed;

public final class SessionInfo {
public final String firebaseAuthenticationToken;
public final String firebaseInstallationId;
public final String firstSessionId;
public final long eventTimestampUs;
public final DataCollectionStatus dataCollectionStatus;
public final int sessionIndex;
public final String sessionId;
public SessionInfo(String sessionId, String firstSessionId, int sessionIndex, long eventTimestampUs, DataCollectionStatus dataCollectionStatus, String firebaseInstallationId, String firebaseAuthenticationToken) {
// Only these three strings are null-checked; equals and hashCode also dereference
// dataCollectionStatus and firebaseInstallationId, so those must be non-null for either to work.
sessionId.getClass();
firstSessionId.getClass();
firebaseAuthenticationToken.getClass();
this.sessionId = sessionId;
this.firstSessionId = firstSessionId;
this.sessionIndex = sessionIndex;
this.eventTimestampUs = eventTimestampUs;
this.dataCollectionStatus = dataCollectionStatus;
this.firebaseInstallationId = firebaseInstallationId;
this.firebaseAuthenticationToken = firebaseAuthenticationToken;
}
@Override
public final boolean equals(Object other) {
if (this == other) return true;
if (!(other instanceof SessionInfo)) return false;
SessionInfo that = (SessionInfo) other;
if (!kb0.a(this.sessionId, that.sessionId)) return false;
if (!kb0.a(this.firstSessionId, that.firstSessionId)) return false;
if (this.sessionIndex != that.sessionIndex) return false;
if (this.eventTimestampUs != that.eventTimestampUs) return false;
if (!this.dataCollectionStatus.equals(that.dataCollectionStatus)) return false;
if (!this.firebaseInstallationId.equals(that.firebaseInstallationId)) return false;
if (!kb0.a(this.firebaseAuthenticationToken, that.firebaseAuthenticationToken)) return false;
return true;
}
@Override
public final int hashCode() {
// Each step multiplies by 31 and adds the next field's hash, covering the same seven fields equals
// compares.
int result = sessionId.hashCode();
result = 31 * result + firstSessionId.hashCode();
result = 31 * result + sessionIndex;
// Folds the long into an int by xoring its high and low halves, e.g. 0x100000002 gives 1 ^ 2 = 3.
result = 31 * result + (int) (eventTimestampUs ^ (eventTimestampUs >>> 32));
result = 31 * result + dataCollectionStatus.hashCode();
result = 31 * result + firebaseInstallationId.hashCode();
result = 31 * result + firebaseAuthenticationToken.hashCode();
return result;
}
@Override
public final String toString() {
// Every field is printed, the token included.
return "SessionInfo(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", eventTimestampUs=" + this.eventTimestampUs + ", dataCollectionStatus=" + this.dataCollectionStatus + ", firebaseInstallationId=" + this.firebaseInstallationId + ", firebaseAuthenticationToken=" + this.firebaseAuthenticationToken + ')';
}
}
