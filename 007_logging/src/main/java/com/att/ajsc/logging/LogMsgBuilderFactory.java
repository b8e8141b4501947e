package com.att.ajsc.logging;

import com.att.ajsc.logging.json.AuditLogRecord;
import com.att.ajsc.logging.json.PerformanceLogRecord;

/**
 * Picks the log message builder matching the type of the given DTO.
 */
public class LogMsgBuilderFactory {

	/**
	 * Each call returns a new builder, even for the same DTO.
	 */
	public static LogMsgBuilder get(Object jsonDto) {
		if (jsonDto instanceof AuditLogRecord) {
			return new AuditLogMsgBuilder(jsonDto);
		} else if (jsonDto instanceof PerformanceLogRecord) {
			return new PerformanceLogMsgBuilder(jsonDto);
		} else {
			// A null DTO fails both instanceof checks, so it also ends up here.
			throw new IllegalArgumentException("Can't find viable builder class for " + jsonDto);
		}
	}

}
