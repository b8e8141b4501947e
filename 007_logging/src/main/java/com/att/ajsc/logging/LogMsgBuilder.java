package com.att.ajsc.logging;

/**
 * Interface for log message builders. Implementations provide a build()
 * method and are handed out by the LogMsgBuilderFactory.
 */
public interface LogMsgBuilder {

	/**
	 * Returns the message text made from the DTO the builder holds.
	 */
	public String build();

}
