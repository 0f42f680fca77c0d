/*
 * Declares the Boolean setting key named do_not_log_to_logcat.
 */
package unnamed;

/**
 * Contains logging configuration keys.
 */
public abstract class LogSettings {

    public static final IdentifiedField DO_NOT_LOG_TO_LOGCAT = new IdentifiedField("do_not_log_to_logcat", Boolean.class, false, false);
}
