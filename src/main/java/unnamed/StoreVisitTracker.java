package unnamed;

/**
 * Called after the store page was opened from the about page. Its body was an analytics event
 * that this build does not carry (as SettingsHolder.update / EventReporter.report), so it does nothing.
 */
public final class StoreVisitTracker {
    public static void onStoreOpened() {
    }
}
