package unnamed;

/**
 * Interface for filtering stacktrace elements.
 */
public interface StackTraceFilter {
    StackTraceElement[] filter(final StackTraceElement[] stackTrace);
}
