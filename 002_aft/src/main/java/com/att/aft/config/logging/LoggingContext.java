package com.att.aft.config.logging;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-thread key/value pairs that describe the work in progress (e.g. trackingid, user), read
 * by {@link LoggerWrapper} for its message prefix. Null values are allowed.
 */
public class LoggingContext {

    private static final ThreadLocal<Map<String, String>> context = new ThreadLocal<Map<String, String>>() {
        @Override
        protected Map<String, String> initialValue() {
            return new HashMap<String, String>();
        }
    };

    public static void put(String key, String value) {
        context.get().put(key, value);
    }

    /** Returns the thread's value for the key, or def when it has none or it is null. */
    public static String get(String key, String def) {
        String value = context.get().get(key);
        return value != null ? value : def;
    }
}
