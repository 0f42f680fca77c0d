/*
 * Declares a single write callback for one package's log entry.
 */
package unnamed;

import java.util.Map;

public interface LogWriter {

    void write(String appPackageName, int logVersion, Throwable exception, byte[] data, Map extraData);
}
