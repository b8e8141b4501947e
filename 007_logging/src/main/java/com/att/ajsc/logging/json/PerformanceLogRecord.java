package com.att.ajsc.logging.json;

/**
 * Base type of the performance log DTOs: LogMsgBuilderFactory hands an instance of it to a
 * PerformanceLogMsgBuilder, which writes its properties as flattened JSON.
 */
public class PerformanceLogRecord {
}
