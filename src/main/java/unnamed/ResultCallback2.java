/*
 * Callback taking a request id, a BackgroundTask2 result and a ChangeListener.
 */
package unnamed;

public
interface
ResultCallback2 {
    
    void
    onResponse (
        String
            requestId,
        BackgroundTask2
            result,
        ChangeListener
            request
    );
}
