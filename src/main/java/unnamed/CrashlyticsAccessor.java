package unnamed;

/** Gives access to the Crashlytics component of the app. */
public final class CrashlyticsAccessor {

  public final CrashlyticsCore core;

  public CrashlyticsAccessor(CrashlyticsCore core) {
    this.core = core;
  }

  /**
   * Returns the Crashlytics component registered with the app.
   */
  public static CrashlyticsAccessor getInstance() {
    AppContainer firebaseApp = AppContainer.getInstance();
    firebaseApp.ensureValid();
    CrashlyticsAccessor crashlytics =
        (CrashlyticsAccessor) firebaseApp.components.get(CrashlyticsAccessor.class);
    if (crashlytics != null) {
      return crashlytics;
    }
    MultiTypeHandler.fail("FirebaseCrashlytics component is not present.");
    return null;
  }

}
