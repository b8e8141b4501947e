/*
 * Reads a vendor's URL template, validation query and failover lists once, in the constructor, and
 * the getters return those fixed values. Subclasses pass only property keys. A null
 * exception-class key means only the shared exception list is used.
 */
package com.att.aft.dme2.jdbc.strategy;

import com.att.aft.dme2.jdbc.config.DME2JDBCConfiguration;
import com.att.aft.dme2.jdbc.util.DME2JDBCConstants;

import java.text.MessageFormat;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A vendor strategy whose URL template ({0} host, {1} port, {2} database), validation query and
 * failover codes and exception classes are read from dme2jdbc.properties (or the file named by
 * AFT_DME2_JDBC_CONFIG_FILE). The comma-separated lists AFT_DME2JDBC_FAILOVER_ERROR_CODES and
 * AFT_DME2JDBC_FAILOVER_EXCEPTION_CLASSES are added for every vendor. Environment variables and
 * system properties override the file.
 */
public abstract class DME2JDBCPropertiesVendorStrategy implements DME2JDBCVendorStrategy {

    private final String urlTemplate;
    private final String validationQuery;
    private final Set<String> failoverErrorCodes;
    private final Set<String> failoverExceptionClasses;

    protected DME2JDBCPropertiesVendorStrategy(String urlTemplateKey, String validationQueryKey, String errorCodesKey,
            String exceptionClassesKey) {
        // All strategies read one configuration instance. Values are copied into final fields
        // here, so later property changes don't reach a strategy that already exists.
        DME2JDBCConfiguration config = DME2JDBCConfiguration.getInstance(DME2JDBCConfiguration.DME2_JDBC_CONFIG_FILE);
        urlTemplate = config.getProperty(urlTemplateKey);
        validationQuery = config.getProperty(validationQueryKey);
        failoverErrorCodes = list(config.getProperty(errorCodesKey),
                config.getProperty(DME2JDBCConstants.DME2JDBC_FAILOVER_ERROR_CODES));
        failoverExceptionClasses = list(exceptionClassesKey == null ? null : config.getProperty(exceptionClassesKey),
                config.getProperty(DME2JDBCConstants.DME2JDBC_FAILOVER_EXCEPTION_CLASSES));
    }

    /**
     * Splits each non-null value on commas, trims the items and drops blanks; the LinkedHashSet
     * keeps first-seen order and drops duplicates. Example: "1, 2" and "2,3," give [1, 2, 3].
     * All-null input gives an empty set.
     */
    private static Set<String> list(String... values) {
        Set<String> set = new LinkedHashSet<String>();
        for (String value : values) {
            if (value != null) {
                for (String item : value.split(",")) {
                    if (item.trim().length() > 0) {
                        set.add(item.trim());
                    }
                }
            }
        }
        return set;
    }

    @Override
    public String buildJDBCEndpointURL(String host, int port, String databaseName) {
        // Passing the port as a string keeps MessageFormat from grouping its digits, so 33060
        // stays 33060 and does not become 33,060. Single quotes in the template follow
        // MessageFormat's quoting rules.
        return MessageFormat.format(urlTemplate, host, String.valueOf(port), databaseName);
    }

    @Override
    public String getValidationQuery() {
        return validationQuery;
    }

    @Override
    public Set<String> getFailoverErrorCodes() {
        return failoverErrorCodes;
    }

    @Override
    public Set<String> getFailoverExceptionClasses() {
        return failoverExceptionClasses;
    }
}
