/*
 * Supplies the MySQL property keys for URL template, validation query, failover error codes and
 * failover exception classes, all read once when constructed.
 */
package com.att.aft.dme2.jdbc.strategy;

import com.att.aft.dme2.jdbc.util.DME2JDBCConstants;

/**
 * MySQL settings of dme2jdbc.properties.
 */
public class DME2JDBCMySQLVendorStrategy extends DME2JDBCPropertiesVendorStrategy {

    public DME2JDBCMySQLVendorStrategy() {
        super(DME2JDBCConstants.MYSQL_JDBC_URL_TEMPLATE, DME2JDBCConstants.MYSQL_VALIDATION_QUERY_TEMPLATE,
                DME2JDBCConstants.MYSQL_FAILOVER_ERROR_CODES, DME2JDBCConstants.MYSQL_FAILOVER_EXCEPTION_CLASSES);
    }
}
