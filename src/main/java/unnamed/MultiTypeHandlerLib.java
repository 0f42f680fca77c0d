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

/*
 * Library role moved out of MultiTypeHandler (stays out of the build): the instance role, Firebase
 * Sessions / Crashlytics / Firebase component registrars and a Retrofit-style Converter, made only by
 * SessionReporter (Firebase Sessions) and read by MultiTask's library role. Unchanged.
 */
// Shared implementation of several callbacks; the behaviour is selected by mode.
final class MultiTypeHandlerLib
    implements BundleRestorer,
        JsonObjectParser,
        Converter,
        FailureListener,
        ServiceFactory {

  /**
   * mode selects the branch that apply() and create() take.
   */
  public MultiTypeHandlerLib(int modeVal) {
    this.mode = modeVal;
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
  public MultiTypeHandlerLib(SessionReporter sessionStorageHandler) {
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
