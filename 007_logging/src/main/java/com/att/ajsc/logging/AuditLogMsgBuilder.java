package com.att.ajsc.logging;

import com.att.ajsc.logging.utils.JsonUtils;

/**
 * Logging Framework
 */
public class AuditLogMsgBuilder implements LogMsgBuilder {

	private Object jsonDto = null;

	/**
	 * Provide the DTO that is to be converted
	 * 
	 * @param jsonDto
	 */
	public AuditLogMsgBuilder(Object jsonDto) {
		this.jsonDto = jsonDto;
	}

	/**
	 * Attempt to use the DTO to build a flattened JSON message.
	 */
	public String build() {
		// The DTO is read when build runs, not when the builder is made, so calling setJsonDto
		// before build changes the message.
		return JsonUtils.convertDotToJsonStringFlattened(this.jsonDto);
	}

	/**
	 * @return the jsonDto
	 */
	public Object getJsonDto() {
		return jsonDto;
	}

	/**
	 * @param jsonDto
	 *            the jsonDto to set
	 */
	public void setJsonDto(Object jsonDto) {
		this.jsonDto = jsonDto;
	}



}
