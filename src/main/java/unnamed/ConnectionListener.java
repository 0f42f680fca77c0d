/*
 * Callbacks for a connection that succeeds or fails with an integer error type.
 */
package unnamed;

public interface ConnectionListener {
    void onConnected();

    void onError(int errorType);
}
