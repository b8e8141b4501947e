/*
 * Supplies the Oracle property keys for URL template, validation query and failover codes; with no
 * exception-class key, only the shared exception list applies.
 */
package com.att.aft.dme2.jdbc.strategy;

import com.att.aft.dme2.jdbc.util.DME2JDBCConstants;

/**
 * Oracle settings of dme2jdbc.properties.
 */
public class DME2JDBCOracleVendorStrategy extends DME2JDBCPropertiesVendorStrategy {

    public DME2JDBCOracleVendorStrategy() {
        super(DME2JDBCConstants.ORACLE_JDBC_URL_TEMPLATE, DME2JDBCConstants.ORACLE_VALIDATION_QUERY_TEMPLATE,
                DME2JDBCConstants.ORACLE_FAILOVER_ERROR_CODES, null);
    }
}
