/*
 * Keeps a separate insertion-ordered map of string parameters for each thread, created on the
 * first call that reads it, so values added by one thread are invisible to others. Every accessor
 * goes through getCurrentContextMap, which never returns null.
 */
package com.att.aft.dme2.jdbc.util;

import com.att.aft.config.logging.LoggingContext;

import java.util.LinkedHashMap;

public class DME2JDBCContext {

	private static ThreadLocal<LinkedHashMap<String, String>> context = new ThreadLocal<LinkedHashMap<String, String>>();

	public static LinkedHashMap<String, String> getCurrentContextMap()
	{
		LinkedHashMap<String, String> ctxMap = context.get();

		// The lock is the LoggingContext class object, shared with any other code that locks it.
		synchronized( LoggingContext.class ) {
			if( ctxMap == null ) {
				ctxMap = new LinkedHashMap<String, String>();
				context.set(ctxMap);
			}
		}
		return( ctxMap );
	}

	public static void addContextParam(String name, String value) {
		LinkedHashMap<String, String> ctxMap = getCurrentContextMap();
		ctxMap.put(name, value);
	}

	public static String getContextParam(String name) {
		LinkedHashMap<String, String> ctxMap = getCurrentContextMap();
		if (ctxMap == null)
			return( null );
		return ctxMap.get(name);
	}

	public static void removeContextParam(String key) {
		LinkedHashMap<String, String> ctxMap = getCurrentContextMap();
		if (ctxMap == null)
			return;
		ctxMap.remove(key);
	}

}
