/*
 * Exception for a missing item that uses the JAX-RS NOT_FOUND status code (404) and a "Not Found "
 * message prefix.
 */
package com.att.ajsc.common.exception;

import javax.ws.rs.core.Response;

public class NotFoundException extends ServiceException {

    private static final long serialVersionUID = 1L;

    public NotFoundException(final String message) {
        // Request body defaults to null.
        this(message, null);
    }
    public NotFoundException(final String message, String requestBody) {
        super(Response.Status.NOT_FOUND.getStatusCode(), "Not Found " + message, requestBody);
    }
}
