/*
 * Wraps an existing Logger. Before each record goes on, it fills in the calling class and method
 * if they are missing and puts the thread's tracking id and user in front of the message. A static
 * flag, read once from Configuration with "true" as the default, picks the path. If set, records,
 * level, filter, parent and parent-handler settings, and the loggable check go to the delegate.
 * Otherwise they use this wrapper's own inherited Logger state. Getters, handler changes, equality
 * and toString always use the delegate.
 */
package com.att.aft.config.logging;

import com.att.aft.config.Configuration;

import java.util.ResourceBundle;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LoggerWrapper extends Logger {

	/**
	 * Read once when the class loads and shared by every wrapper, so changing the property later
	 * has no effect.
	 */
	private static boolean USE_DELEGATE_LOGGER = Boolean.parseBoolean(Configuration.getInstance().getProperty("AFT_USE_DELEGATE_LOGGER","true"));

	private Logger delegate;

	public LoggerWrapper(Logger delegate){
		super(delegate.getName(),delegate.getResourceBundleName());
		this.delegate = delegate;
		// When not delegating, the wrapper needs its own level. It copies the delegate's level,
		// else the direct parent's, else INFO. Only one parent level is checked.
		if(!USE_DELEGATE_LOGGER){
			if(this.delegate.getLevel() != null){
				super.setLevel(delegate.getLevel());
			}else{
				Logger parent = this.delegate.getParent();
				if(parent != null && parent.getLevel() != null){
					super.setLevel(parent.getLevel());
				}else{
		    		if(Boolean.getBoolean("DEBUG")){
		    			System.err.println("Unable to determine log level of logger or parent. Defaulting to Level.INFO");
		    		}
					super.setLevel(Level.INFO);
				}
			}
		}
	}

	@Override
	public void log(LogRecord r) {
		// This check uses the delegate's level, or this logger's own level when records are not
		// delegated.
		if (!isLoggable(r.getLevel())) {
			return;
		}
		if (r.getSourceClassName() == null) {
			// Fills in the source only when the caller has not set it. If no frame can be found,
			// both fields become "<unknown>".
			StackTraceElement caller = getCallerStackFrame();
			String classname = caller != null ? caller.getClassName() : "<unknown>";
			String method = caller != null ? caller.getMethodName() : "<unknown>";
			r.setSourceClassName(classname);
			r.setSourceMethodName(method);
		}
		// The record's own message is replaced, so every handler downstream sees the prefixed
		// text.
		r.setMessage(format(r.getMessage()));
		if(!USE_DELEGATE_LOGGER){
			super.log(r);
		} else {
			delegate.log(r);
		}
	}


	private StackTraceElement getCallerStackFrame() {
		Throwable t = new Throwable();
		StackTraceElement[] stackTrace = t.getStackTrace();
		int index = 0;
		// First skip the frames below the wrapper, such as this method's internals, until the
		// wrapper's class appears.
		while (index < stackTrace.length && !stackTrace[index].getClassName().equals(this.getClass().getName())) {
			index++;
		}
		// Then skip every wrapper frame. The first frame after them belongs to the code that
		// called the logger.
		while (index < stackTrace.length && stackTrace[index].getClassName().equals(this.getClass().getName())) {
			index++;
		}
		return index < stackTrace.length ? stackTrace[index] : null;
	}

	/**
	 * Prefixes a log message with the tracking ID and user of the current thread's logging context
	 */
	private String format(String msg) {
		// The parts are joined with '|', the same separator ExtendedFormatter puts between its
		// fields.
		return LoggingContext.get("trackingid", "N/A") + "|" + LoggingContext.get("user", "N/A") + "|" + msg;
	}

	/**
	 * Getters and handler changes always go to the delegate. The setters below, and isLoggable, go
	 * to this logger or to the delegate according to USE_DELEGATE_LOGGER.
	 */
	public void addHandler(Handler handler) throws SecurityException {
		delegate.addHandler(handler);
	}

	/**
	 * Equality and hashing follow the delegate: two wrappers are equal when their delegates are.
	 */
	public boolean equals(Object other) {
		return other instanceof LoggerWrapper && delegate.equals(((LoggerWrapper) other).delegate);
	}

	public Filter getFilter() {
		return delegate.getFilter();
	}

	public Handler[] getHandlers() {
		return delegate.getHandlers();
	}

	public Level getLevel() {
		return delegate.getLevel();
	}

	public String getName() {
		return delegate.getName();
	}

	public Logger getParent() {
		return delegate.getParent();
	}

	public ResourceBundle getResourceBundle() {
		return delegate.getResourceBundle();
	}

	public String getResourceBundleName() {
		return delegate.getResourceBundleName();
	}

	public boolean getUseParentHandlers() {
		return delegate.getUseParentHandlers();
	}

	public int hashCode() {
		return delegate.hashCode();
	}

	public boolean isLoggable(Level level) {
		if(!USE_DELEGATE_LOGGER)
			return super.isLoggable(level);
		else
			return delegate.isLoggable(level);
	}

	public void removeHandler(Handler handler) throws SecurityException {
		delegate.removeHandler(handler);
	}

	public void setFilter(Filter filter) throws SecurityException {
		if(!USE_DELEGATE_LOGGER)
			super.setFilter(filter);
		else
			delegate.setFilter(filter);
	}

	/**
	 * In delegate mode the delegate's level changes, which affects every user of that delegate,
	 * not just this wrapper.
	 */
	public void setLevel(Level level) throws SecurityException {
		if(!USE_DELEGATE_LOGGER)
			super.setLevel(level);
		else
			delegate.setLevel(level);
	}

	public void setParent(Logger parent) {
		if(!USE_DELEGATE_LOGGER)
			super.setParent(parent);
		else
			delegate.setParent(parent);
	}

	public void setUseParentHandlers(boolean useParentHandlers) {
		if(!USE_DELEGATE_LOGGER)
			super.setUseParentHandlers(useParentHandlers);
		else
			delegate.setUseParentHandlers(useParentHandlers);
	}

	public String toString() {
		return delegate.toString();
	}
}
