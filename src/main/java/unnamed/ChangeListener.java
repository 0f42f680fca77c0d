package unnamed;

/**
 * A progress dialog or indicator shown while a BackgroundTask2 runs (LoadingController.progressDialog,
 * the third argument of ResultCallback2.onResponse); dismiss closes it.
 */
public interface ChangeListener {
    void dismiss();
}
