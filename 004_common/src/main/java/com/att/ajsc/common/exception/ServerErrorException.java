/*
 * Exception for internal failures that passes the JAX-RS INTERNAL_SERVER_ERROR code (500) to
 * ServiceException, leaving the message unprefixed, unlike the other exceptions here.
 */
package com.att.ajsc.common.exception;

import javax.ws.rs.core.Response;

public class ServerErrorException extends ServiceException {

    private static final long serialVersionUID = 1L;

    public ServerErrorException(final String message) {
        // Request body defaults to null.
        this(message, null);
    }
    public ServerErrorException(final String message, String requestBody) {
        super(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), message, requestBody);
    }
}
