/*
 * Wraps a SQLException under a catalog error code, taking its message from the ErrorCatalog lookup
 * for that code and context. The vendor error code, SQL state and next exception are all read from
 * the wrapped exception, or default to 0 or null when there is none.
 */
package com.att.aft.dme2.jdbc.exception;

import com.att.aft.config.ErrorCatalog;
import com.att.aft.config.ErrorContext;
import com.att.aft.dme2.api.DME2Exception;

import java.sql.SQLException;

public class DME2SQLException extends SQLException {
	private static final long	serialVersionUID			= 1L;
	private String				code;
	private String				message;
	private SQLException			underlyingSQLException;

	public DME2SQLException(String errorCode, ErrorContext context, SQLException sqlException) {
		this.code = errorCode;
		// getMessage returns this catalog text rather than any message held by SQLException
		// itself.
		this.message = ErrorCatalog.getInstance().getErrorMessage(errorCode, context);
		this.underlyingSQLException = sqlException;
		this.initCause(sqlException);
		this.setNextException(sqlException);
		new DME2Exception(errorCode, this.message, sqlException);
	}

	public DME2SQLException(String errorCode, ErrorContext context) {
		this.code = errorCode;
		this.message = ErrorCatalog.getInstance().getErrorMessage(errorCode, context);
		new DME2Exception(errorCode, this.message);
	}

	@Override
	public String getMessage() {
		return this.message;
	}

	public String getCode() {
		return this.code;
	}

	public SQLException getUnderlyingSQLException() {
		return this.underlyingSQLException;
	}

	@Override
	public int getErrorCode() {
		// The two-argument constructor leaves underlyingSQLException null, so such instances
		// report 0 here.
		return underlyingSQLException != null ? underlyingSQLException.getErrorCode() : 0;
	}

	@Override
	public String getSQLState() {
		return underlyingSQLException != null ? underlyingSQLException.getSQLState() : null;
	}

	@Override
	public SQLException getNextException() {
		// Returns the wrapped exception's successor in the chain rather than the wrapped exception
		// itself, and null when nothing is wrapped.
		return underlyingSQLException != null ? underlyingSQLException.getNextException() : null;
	}

}
