package com.att.ajsc.common.exception;

/**
 * Base of the service exceptions: keeps the HTTP status and the request body that failed, beside
 * the message. requestBody may be null.
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int status;

    private final String requestBody;

    public ServiceException(final int status, final String message, final String requestBody) {
        super(message);
        this.status = status;
        this.requestBody = requestBody;
    }

    public int getStatus() {
        return status;
    }

    public String getRequestBody() {
        return requestBody;
    }
}
