package com.att.ajsc.logging.json;

/**
 * Base type of the audit log DTOs: LogMsgBuilderFactory hands an instance of it to an
 * AuditLogMsgBuilder, which writes its properties as flattened JSON.
 */
public class AuditLogRecord {
}
