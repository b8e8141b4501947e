/*
 * Exception that reports an invalid configuration by handing status 422 and a prefixed message to
 * ServiceException.
 */
package com.att.ajsc.common.exception;

public class ConfigurationInvalidException extends ServiceException {

    private static final long serialVersionUID = 1L;
    private static final int CONFIGURATION_INVALID = 422;

    public ConfigurationInvalidException(final String message) {
        // Delegates with a null request body.
        this(message, null);
    }
    public ConfigurationInvalidException(final String message, String requestBody) {
        super(CONFIGURATION_INVALID, "Configuration Invalid " + message, requestBody);
    }
}
