package unnamed;

import java.util.Locale;
import java.util.UUID;

/**
 * Creates {@link SessionDetails} records.
 */
public final class IdRecordFactory {

  public final Clock clock;
  public final IdGenerator idGenerator;

  public IdRecordFactory(Clock clock, IdGenerator idGenerator) {
    this.clock = clock;
    this.idGenerator = idGenerator;
  }

  /**
   * Creates a new session id record.
   *
   * @param last last created record (if any)
   * @return id record
   */
  public final SessionDetails createRecord(SessionDetails last) {
    UUID uuid = this.idGenerator.next();
    String newSessionId = StringExtensions.replace(uuid.toString(), "-", "").toLowerCase(Locale.ROOT);

    // new session is first session, if no last exists
    String firstSessionId;
    if (last == null || (firstSessionId = last.firstSessionId) == null) {
      firstSessionId = newSessionId;
    }

    int sessionIndex = last != null ? last.sessionIndex + 1 : 0;

    long timestamp = this.clock.now().timestamp;

    return new SessionDetails(newSessionId, firstSessionId, sessionIndex, timestamp);
  }
}
