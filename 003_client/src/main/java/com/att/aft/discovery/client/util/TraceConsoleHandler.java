package com.att.aft.discovery.client.util;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * This handler outputs records to the console using the TraceLogFormatter; SEVERE and WARNING records go to
 * standard error, all others to standard output.
 */
public class TraceConsoleHandler extends Handler {
	public TraceConsoleHandler() {
		super();
		setFormatter(new TraceLogFormatter());
	} // constructor

	public void close() {
		flush();
	} // close

	public void flush() {
		System.err.flush();
		System.out.flush();
	} // flush

	public void publish(LogRecord rec) {
		if (isLoggable(rec)) {
			Level lvl = rec.getLevel();
			if (lvl.equals(Level.SEVERE) || lvl.equals(Level.WARNING)) {
				System.err.print(getFormatter().format(rec));
			} else {
				System.out.print(getFormatter().format(rec));
			} // if
		} // if
	} // publish
} // class TraceConsoleHandler
