package unnamed;

/**
 * Common type of the callbacks a BackgroundTask2 keeps: ResultListener runs on the task's thread,
 * ResultListener2 on the main thread.
 */
public interface BaseListener {
}
