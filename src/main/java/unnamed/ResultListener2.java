/*
 * Listener type with one callback that receives a BackgroundTask2 instance.
 */
package unnamed;

public interface ResultListener2 extends BaseListener
{
    void onEvent(BackgroundTask2 task);
}
