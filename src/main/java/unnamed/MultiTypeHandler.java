package unnamed;

import android.util.JsonReader;
import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

// Shared implementation of several callbacks; the behaviour is selected by mode.
public final class MultiTypeHandler
    implements BundleRestorer,
        JsonObjectParser,
        Converter,
        FailureListener,
        ServiceFactory {

  /**
   * mode selects the branch that apply() and create() take.
   */
  public MultiTypeHandler(int modeVal) {
    this.mode = modeVal;
  }

  public static void throwRuntime(String msg) { throw new RuntimeException(msg); }

  public static void throwWrapped(Throwable t) { throw new RuntimeException(t); }

  /**
   * Always throws; the message is msgPrefix followed directly by value.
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
      // The throw satisfies the compiler; rethrowUnchecked never returns normally.
      throw rethrowUnchecked(e);
    }
  }

  /**
   * T is inferred as RuntimeException at the call site and erased at runtime, so the IOException
   * propagates as is.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t;
  }

  public static void throwIllegalArgumentQuoted(Object value, String msgStart) {
    // Only the closing quote is appended, so msgStart must carry the opening one.
    String message = new StringBuilder(msgStart).append(value).append('"').toString();
    throw new IllegalArgumentException(message.toString());
  }

  public static void throwIllegalStateWithValues(Object value1, String msgPart, Object value2) {
    // value1 and value2 are appended with no separator; msgPart "x=", 1, 2 gives "x=12".
    String message = new StringBuilder(msgPart).append(value1).append(value2).toString();
    throw new IllegalStateException(message.toString());
  }

  @Override
  public void onAvailable(ValueSupplier supplier) {}

  @Override
  public Object apply(Object obj) {
    // Mode 1 encodes a wn as UTF-8 JSON. Every other mode, including 5, treats obj as SessionData.
    switch (this.mode) {
      case 1:
        {
          wn event = (wn) obj;
          // Reading the static field initialises EncoderRegistry and throws NullPointerException
          // if registry is null.
          EncoderRegistry.registry.getClass();
          return JsonCodec.encoder.encode(event).getBytes(Charset.forName("UTF-8"));
        }
      default:
        {
          SessionData sessionData = (SessionData) obj;
          String v = SessionDataCodec.encoder.encode(sessionData);
          // Mode 1 uses UTF-8, but this branch uses CharsetDefaults.defaultCharset.
          byte[] bytes = v.getBytes(CharsetDefaults.defaultCharset);
          return bytes;
        }
    }
  }

  @Override
  public Object parseJson(JsonReader reader) throws IOException {
    return JsonCodec.parse(reader);
  }

  @Override
  public void onError(Exception exc) {
    // Errors are only logged and never rethrown.
    Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
  }

  public final int mode;

  /**
   * mode is always 5, so create() and apply() take their default branches.
   */
  public MultiTypeHandler(SessionReporter sessionStorageHandler) {
    this.mode = 5;
  }

  @Override
  public Object create(ApkImportFooter input) {
    switch (this.mode) {
      case 2:
        {
          Set<Object> libRegister =
              input.getDependencySetOf(hb.class);
          // Double-checked lookup: the field is read again under the class lock so two racing
          // threads create only one AdapterListener.
          AdapterListener libRegister2 = AdapterListener.primaryInstance;
          if (libRegister2 == null) {
            synchronized (AdapterListener.class) {
              libRegister2 = AdapterListener.primaryInstance;
              if (libRegister2 == null) {
                libRegister2 = new AdapterListener(0);
                AdapterListener.primaryInstance = libRegister2;
              }
            }
          }
          return new VersionPublisher(libRegister, libRegister2);
        }
      case 6:
        // Modes 6, 7 and 8 each return the executor from a different registrar field.
        return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
      case 7:
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
      case 8:
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
      case 9:
        {
          LazyReference executors = ExecutorsRegistrar.a;
          return SingletonExecutor.INSTANCE;
        }
      case 15:
        return FirebaseInstallationsRegistrar.a(input);
      case 17:
        return FirebaseSessionsRegistrar.b(input);
      // Modes not listed, including 5, go to FirebaseSessionsRegistrar.a.
      default:
        return FirebaseSessionsRegistrar.a(input);
    }
  }
}
