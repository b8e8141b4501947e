package com.att.aft.discovery.client.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats a trace record as one line: time, level, logger.method, message; a thrown exception's stack trace follows.
 */
public class TraceLogFormatter extends Formatter {
	public TraceLogFormatter() {
		super();
	} // constructor

	public String format(LogRecord rec) {
		StringBuffer sb = new StringBuffer();
		sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(rec.getMillis())));
		sb.append(' ').append(rec.getLevel().getName()).append(' ').append(rec.getLoggerName());
		if (rec.getSourceMethodName() != null) {
			sb.append('.').append(rec.getSourceMethodName());
		} // if
		sb.append(" - ").append(formatMessage(rec)).append(System.getProperty("line.separator"));
		if (rec.getThrown() != null) {
			StringWriter sw = new StringWriter();
			rec.getThrown().printStackTrace(new PrintWriter(sw));
			sb.append(sw.toString());
		} // if
		return sb.toString();
	} // format
} // class TraceLogFormatter
