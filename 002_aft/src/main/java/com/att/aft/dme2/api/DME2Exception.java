package com.att.aft.dme2.api;

import com.att.aft.config.ErrorCatalog;
import com.att.aft.config.ErrorContext;

/**
 * A DME2 failure identified by an error code of the error catalog.
 */
public class DME2Exception extends Exception {

    private static final long serialVersionUID = 1L;

    public DME2Exception(String errorCode, String message) {
        this(errorCode, message, (Throwable) null);
    }

    public DME2Exception(String errorCode, String message, Throwable cause) {
        super("[" + errorCode + "] " + message, cause);
    }

    /** The message is the catalog's text for the code, with the context. */
    public DME2Exception(String errorCode, ErrorContext context, Throwable cause) {
        super(ErrorCatalog.getInstance().getErrorMessage(errorCode, context), cause);
    }
}
