package com.att.aft.config;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The texts of the error codes, read from error table bundles. The default table,
 * {@value #DEFAULT_ERROR_TABLE}, is read when the catalog is first used; others are added with
 * {@link #addErrorTable(String)}.
 */
public class ErrorCatalog {

    public static final String DEFAULT_ERROR_TABLE = "errorTable";

    private static final ErrorCatalog INSTANCE = new ErrorCatalog();

    private final Map<String, String> messages = new ConcurrentHashMap<String, String>();

    private ErrorCatalog() {
        try {
            addErrorTable(DEFAULT_ERROR_TABLE);
        } catch (MissingResourceException e) {
            // no default table on the class path: codes are reported as unknown
        }
    }

    public static ErrorCatalog getInstance() {
        return INSTANCE;
    }

    /**
     * Adds every code of the bundle to the catalog.
     * @throws MissingResourceException when no bundle has that base name
     */
    public void addErrorTable(String baseName) {
        ResourceBundle bundle = ResourceBundle.getBundle(baseName);
        for (String code : bundle.keySet()) {
            messages.put(code, bundle.getString(code));
        }
    }

    /**
     * Returns "[code] text", followed by the context's values when there are any, e.g.
     * "[AFT-DME2-JDBC-0600] ... {URL=null}".
     */
    public String getErrorMessage(String code, ErrorContext context) {
        String text = messages.get(code);
        StringBuilder sb = new StringBuilder("[").append(code).append("] ");
        sb.append(text != null ? text : "Unknown error code");
        if (context != null && !context.isEmpty()) {
            sb.append(' ').append(context);
        }
        return sb.toString();
    }
}
