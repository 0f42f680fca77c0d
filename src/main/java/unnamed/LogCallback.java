/*
 * Callback receiving a log level, a throwable and the message as a byte array.
 */
package unnamed;

public interface LogCallback {
    void onLog(int level, Throwable exception, byte[] logMessage);
}
