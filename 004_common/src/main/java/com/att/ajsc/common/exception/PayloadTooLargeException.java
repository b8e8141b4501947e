/*
 * Exception for oversized payloads that passes status 413 and a message prefixed with a resubmit
 * hint to ServiceException.
 */
package com.att.ajsc.common.exception;

public class PayloadTooLargeException extends ServiceException {

    private static final long serialVersionUID = 1L;
    private static final int PAYLOAD_TOO_LARGE = 413;
   
    public PayloadTooLargeException() {
        // The no-argument form yields just the prefix and a null request body.
        this("");
    }
    public PayloadTooLargeException(final String message) {
        this(message, null);
    }
    public PayloadTooLargeException(final String message, String requestBody) {
        super(PAYLOAD_TOO_LARGE, "Payload Too Large, reduce and resubmit " + message, requestBody);
    }
}
