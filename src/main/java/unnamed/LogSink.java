/*
 * Subinterface of LogContext that declares no members of its own.
 */
package unnamed;

public interface LogSink extends LogContext {}
