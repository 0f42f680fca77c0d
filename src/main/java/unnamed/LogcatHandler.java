/*
 * Forwards java.util.logging records to Android's Log. Each record's level maps to a log priority
 * and its logger name to a tag; its message, with any stack trace appended, is printed line by
 * line in slices of at most 4000 characters. A single shared instance is created at class load,
 * and close and flush do nothing.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class LogcatHandler
        extends Handler {
    public static final LogcatHandler INSTANCE;

    static {
        LogcatHandler logcatHandler = new LogcatHandler();
        INSTANCE = logcatHandler;
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void publish(LogRecord logr) {
        // The getClass calls on the record, the logger name and the message throw
        // NullPointerException when any of them is null.
        logr.getClass();
        CopyOnWriteArraySet configuredLoggers = LogcatConfig.configuredLoggers;
        String loggerName = logr.getLoggerName();
        loggerName.getClass();
        // Levels above INFO map to 5 (Log.WARN), INFO maps to 4 (Log.INFO), and anything lower,
        // such as FINE, maps to 3 (Log.DEBUG).
        int priority = 3;
        if (logr.getLevel().intValue() > Level.INFO.intValue()) {
            priority = 5;
        } else if (logr.getLevel().intValue() == Level.INFO.intValue()) {
            priority = 4;
        }
        String message = logr.getMessage();
        message.getClass();
        Throwable thrown = logr.getThrown();
        // A per-logger tag from LogcatConfig.tagOverrides wins; otherwise the logger name is
        // passed through TextFunctions.limitLength with 23.
        String tag = (String) LogcatConfig.tagOverrides.get(loggerName);
        if (tag == null) {
            tag = TextFunctions.limitLength(23, loggerName);
        }
        // Nothing is built or printed when Android would drop this tag at this priority.
        if (Log.isLoggable(tag, priority)) {
            if (thrown != null) {
                message = message + "\n" + Log.getStackTraceString(thrown);
            }
            int length = message.length();
            int i = 0;
            // Split into lines, then into chunks of at most 4000 characters
            while (i < length) {
                int offset = TextFunctions.indexOf(message, '\n', i, 4);
                if (offset == -1) {
                    offset = length;
                }
                // Each line is printed in slices until one reaches the line end, and then i skips
                // past the newline. For example, a 9000-character message with no newline prints
                // 0-4000, 4000-8000 and 8000-9000, then i becomes 9001 and the outer loop ends.
                while (true) {
                    int end = Math.min(offset, i + 4000);
                    Log.println(priority, tag, message.substring(i, end));
                    if (end >= offset) {
                        i = end + 1;
                        break;
                    }
                    i = end;
                }
            }
        }
    }
}
