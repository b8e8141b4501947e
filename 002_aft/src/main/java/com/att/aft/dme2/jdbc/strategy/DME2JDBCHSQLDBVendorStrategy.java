/*
 * Supplies the HSQLDB property keys for URL template, validation query and failover codes; with no
 * exception-class key, only the shared exception list applies.
 */
package com.att.aft.dme2.jdbc.strategy;

import com.att.aft.dme2.jdbc.util.DME2JDBCConstants;

/**
 * HSQLDB settings of dme2jdbc.properties.
 */
public class DME2JDBCHSQLDBVendorStrategy extends DME2JDBCPropertiesVendorStrategy {

    public DME2JDBCHSQLDBVendorStrategy() {
        super(DME2JDBCConstants.HSQLDB_JDBC_URL_TEMPLATE, DME2JDBCConstants.HSQLDB_VALIDATION_QUERY_TEMPLATE,
                DME2JDBCConstants.HSQLDB_FAILOVER_ERROR_CODES, null);
    }
}
