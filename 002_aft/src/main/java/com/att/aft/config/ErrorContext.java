package com.att.aft.config;

import java.util.LinkedHashMap;

/**
 * Named values that describe the circumstances of an error, in the order they were added.
 * The error catalog appends them to the message of the error code.
 */
public class ErrorContext extends LinkedHashMap<String, String> {

    private static final long serialVersionUID = 1L;

    /** Adds a value and returns this context, so calls can be chained. */
    public ErrorContext add(String key, String value) {
        put(key, value);
        return this;
    }
}
