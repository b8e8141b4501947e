/*
 * Checked exception type that carries an optional message and an optional cause, passing each
 * straight to the matching Exception constructor.
 */
package com.att.aft.discovery.client.util;

public class DataHandlingException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataHandlingException() {
		super();
	}

	public DataHandlingException(String message) {
		super(message);
	}

	public DataHandlingException(String message, Throwable cause) {
		super(message, cause);
	}

	public DataHandlingException(Throwable cause) {
		super(cause);
	}

}
