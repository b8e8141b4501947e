/*
 * Exception for a failed connection to a resource that passes status 444 and a prefixed message to
 * ServiceException.
 */
package com.att.ajsc.common.exception;

public class NoResourceException extends ServiceException {

    private static final long serialVersionUID = 1L;
    private static final int NO_RESOURCE = 444;

    public NoResourceException(final String message) {
        // Request body defaults to null.
        this(message, null);
    }
    public NoResourceException(final String message, String requestBody) {
        super(NO_RESOURCE, "No Resource - Failed to connect " + message, requestBody);
    }
}
