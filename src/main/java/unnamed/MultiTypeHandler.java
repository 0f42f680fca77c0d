/*
 * Each helper throws an exception and never returns normally, most with a message built by
 * appending one or two values to a prefix.
 */
package unnamed;

import java.io.IOException;

// Static throw helpers shared by the program. The instance role (Firebase Sessions, Crashlytics,
// component registrars, Converter) is in MultiTypeHandlerLib, out of the build.
public final class MultiTypeHandler {

  public static void throwRuntime(String msg) { throw new RuntimeException(msg); }

  public static void throwWrapped(Throwable t) { throw new RuntimeException(t); }

  /**
   * The message is the prefix followed by the value's string form, e.g. (5, "bad index: ") gives
   * "bad index: 5"; a null value appends "null".
   */
  public static void throwIllegalState(Object value, String msgPrefix) {
    StringBuilder sb = new StringBuilder(msgPrefix);
    sb.append(value);
    String msg = sb.toString();
    throw new IllegalStateException(msg);
  }

  public static void throwUnsupported() { throw new UnsupportedOperationException(); }

  public static void throwIllegalArgument(Object value, String msgStart) {
    String msg = new StringBuilder(msgStart).append(value).toString();
    throw new IllegalArgumentException(msg);
  }

  public static void throwUnsupportedWithMessage(String msg) {
    throw new UnsupportedOperationException(msg);
  }

  /**
   * Gives the same exception type and message as throwIllegalState and throwIllegalStateMessage.
   */
  public static void throwIllegalStateFormatted(Object value, String msgStart) {
    String message = new StringBuilder(msgStart).append(value).toString();
    throw new IllegalStateException(message.toString());
  }

  public static void throwNullPointer(String msg) { throw new NullPointerException(msg); }

  public static void throwIllegalStateMessage(Object value, String msgStart) {
    String message = new StringBuilder(msgStart).append(value).toString();
    throw new IllegalStateException(message.toString());
  }

  // Throws the checked IOException without declaring it.
  public static void throwIoException(String msg) {
    try {
      throw new IOException(msg);
    } catch (IOException e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * T is inferred as an unchecked type at the call site, and the erased cast leaves the exception
   * unchanged, so the IOException propagates with no throws clause; the return type only lets
   * callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t;
  }

  /**
   * Appends a closing double quote after the value, so a prefix ending in an opening quote wraps
   * it.
   */
  public static void throwIllegalArgumentQuoted(Object value, String msgStart) {
    String message = new StringBuilder(msgStart).append(value).append('"').toString();
    throw new IllegalArgumentException(message.toString());
  }

  /**
   * Both values follow the prefix in argument order, value1 then value2.
   */
  public static void throwIllegalStateWithValues(Object value1, String msgPart, Object value2) {
    String message = new StringBuilder(msgPart).append(value1).append(value2).toString();
    throw new IllegalStateException(message.toString());
  }

}
