package com.tordatia.common.tools.logging;

/**
 * Logging types of the common library.
 */
public final class Logger {
    /**
     * An exception logged in place of another one whose message had to be replaced (the caller
     * copies the original stack trace onto it).
     */
    public static class ChangedMessageException extends Exception {
        public ChangedMessageException(String message) {
            super(message);
        }
    }
}
