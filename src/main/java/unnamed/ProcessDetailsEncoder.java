/*
 * Encodes process details as four fields in fixed order: the process name, the pid and importance
 * as ints, and the default-process flag as a boolean. The shared INSTANCE holds only static
 * descriptors. encode casts its arguments to ProcessDetailsImpl and EncoderContext, so other types
 * throw ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class ProcessDetailsEncoder implements ContextualInterface {
  public static final ProcessDetailsEncoder INSTANCE = new ProcessDetailsEncoder();
  public static final FieldDescriptor PROCESS_NAME_DESCRIPTOR = FieldDescriptor.of("processName");
  public static final FieldDescriptor PID_DESCRIPTOR = FieldDescriptor.of("pid");
  public static final FieldDescriptor IMPORTANCE_DESCRIPTOR = FieldDescriptor.of("importance");
  public static final FieldDescriptor DEFAULT_PROCESS_DESCRIPTOR = FieldDescriptor.of("defaultProcess");

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    ProcessDetails processDetails = (ProcessDetails) obj;
    EncoderContext encoderContext = (EncoderContext) obj2;
    encoderContext.add(PROCESS_NAME_DESCRIPTOR, ((ProcessDetailsImpl) processDetails).processName);
    ProcessDetailsImpl details = (ProcessDetailsImpl) processDetails;
    encoderContext.addInt(PID_DESCRIPTOR, details.pid);
    encoderContext.addInt(IMPORTANCE_DESCRIPTOR, details.importance);
    encoderContext.addBoolean(DEFAULT_PROCESS_DESCRIPTOR, details.defaultProcess);
  }
}
