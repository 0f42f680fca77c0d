/*
 * Holds a logging Level, a Set of loggers and a LogFormatter in final fields, stored as given by
 * the constructor.
 */
package unnamed;

import java.util.Set;
import java.util.logging.Level;

public final class LogSettings2
{
    public final Level level;
    public final Set loggers;
    public final LogFormatter formatter;

    public LogSettings2(final Level level, final Set loggers, final LogFormatter formatter) {
        this.level = level;
        this.loggers = loggers;
        this.formatter = formatter;
    }
}
