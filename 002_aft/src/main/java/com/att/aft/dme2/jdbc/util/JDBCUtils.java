package com.att.aft.dme2.jdbc.util;

/**
 * Helpers for JDBC URLs.
 */
public class JDBCUtils {

    /** Prefix that marks a JDBC URL as reached through DME2, as in dme2:jdbc:mysql://host:port/db. */
    public static final String DME2_PROTOCOL_PREFIX = "dme2:";

    /**
     * Returns the URL the vendor driver understands: the URL with a leading dme2: prefix removed.
     */
    public static String getRealJDBCURL(String url) {
        return url.startsWith(DME2_PROTOCOL_PREFIX) ? url.substring(DME2_PROTOCOL_PREFIX.length()) : url;
    }
}
