/*
 * Runnable whose behaviour is chosen by id: id 2 does nothing, and every other id drains the app
 * monitor's pending tasks.
 */
package unnamed;

public final class BackgroundRunnable implements Runnable {
    public final int id;

    public BackgroundRunnable(int id) {
        this.id = id;
    }

    private final void noop() {}

    @Override
    public final void run() {
        switch (id) {
            // Kinds 0 and 1 (library roles) moved to BackgroundRunnableLib.
            case 2:
                break;
            default:
                // The monitor is looked up when run executes, so it is whichever monitor AppPrefs
                // holds at that moment.
                AppMonitor appDataStore = (AppMonitor) AppPrefs.getInstance().appMonitor;
                appDataStore.runPendingTasks();
        }
    }
}
