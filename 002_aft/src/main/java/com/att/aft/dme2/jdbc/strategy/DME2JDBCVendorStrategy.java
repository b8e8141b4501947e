package com.att.aft.dme2.jdbc.strategy;

import java.util.Set;

/**
 * What DME2 JDBC needs to know of a database vendor: how to build the JDBC URL of an endpoint, how
 * to validate a connection, and which errors mean the endpoint is gone so another one is tried.
 */
public interface DME2JDBCVendorStrategy {

    String buildJDBCEndpointURL(String host, int port, String databaseName);

    String getValidationQuery();

    /**
     * Vendor error codes (SQLException.getErrorCode() as decimal strings) that call for failover.
     */
    Set<String> getFailoverErrorCodes();

    /**
     * Fully qualified names of exception classes that, as the direct cause of a SQLException, call
     * for failover.
     */
    Set<String> getFailoverExceptionClasses();
}
