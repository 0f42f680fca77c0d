/*
 * Listener with a single method that receives an ItemStateEvent.
 */
package unnamed;

public interface GroupStateListener {
    void onEvent(ItemStateEvent groupState);
}
