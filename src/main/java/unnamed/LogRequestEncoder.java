/*
 * Encodes a log request as a single field, logRequest, that holds its list of log events. The
 * shared INSTANCE has no state, and encode assumes a LogRequestImpl and an EncoderContext.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ContextualInterface {
  public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
  public static final FieldDescriptor LOG_REQUEST_DESCRIPTOR = FieldDescriptor.of("logRequest");

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    LogRequest logRequest = (LogRequest) obj;
    EncoderContext encoderContext = (EncoderContext) obj2;
    ArrayList logEvents = ((LogRequestImpl) logRequest).logEvents;
    encoderContext.add(LOG_REQUEST_DESCRIPTOR, logEvents);
  }
}
