/*
 * Exception for conflicting data that passes the JAX-RS CONFLICT status code (409) and a "Data
 * conflicting " message prefix to ServiceException.
 */
package com.att.ajsc.common.exception;

import javax.ws.rs.core.Response;

public class ConflictException extends ServiceException {

    private static final long serialVersionUID = 1L;

    public ConflictException(final String message) {
        // Request body is left null.
        this(message, null);
    }
    public ConflictException(final String message, String requestBody) {
        super(Response.Status.CONFLICT.getStatusCode(), "Data conflicting " + message, requestBody);
    }
}
