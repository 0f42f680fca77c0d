/*
 * Defines a listener that receives one BackgroundTask2 event through onEvent.
 */
package unnamed;

public interface ResultListener extends BaseListener {
    void onEvent(BackgroundTask2 event);
}
