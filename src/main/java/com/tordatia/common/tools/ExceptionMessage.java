package com.tordatia.common.tools;

/**
 * An error whose message is meant for the user (shown as it is, e.g. in a toast).
 */
public class ExceptionMessage extends Exception {
    public ExceptionMessage(String message) {
        super(message);
    }
}
