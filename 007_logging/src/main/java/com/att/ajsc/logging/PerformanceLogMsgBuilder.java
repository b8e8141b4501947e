package com.att.ajsc.logging;

import com.att.ajsc.logging.utils.JsonUtils;

/**
 * Logging Framework
 */
public class PerformanceLogMsgBuilder implements LogMsgBuilder {

	private Object jsonDto = null;

	/**
	 * Provide the DTO that is to be converted
	 * 
	 * @param jsonDto
	 */
	public PerformanceLogMsgBuilder(Object jsonDto) {
		this.jsonDto = jsonDto;
	}

	/**
	 * Attempt to use the DTO to build a flattened JSON message.
	 */
	public String build() {
		// This is the same conversion as the audit builder. The factory picks this class only for
		// PerformanceLogRecord, but the setter accepts any object.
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
