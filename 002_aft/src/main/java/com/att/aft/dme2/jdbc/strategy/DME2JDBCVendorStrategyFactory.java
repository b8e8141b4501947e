package com.att.aft.dme2.jdbc.strategy;

import com.att.aft.dme2.jdbc.util.DME2JDBCConstants;

import java.sql.SQLException;

/**
 * Picks and creates vendor strategies. A strategy name is the class name of a
 * DME2JDBCVendorStrategy with a public no-argument constructor.
 */
public class DME2JDBCVendorStrategyFactory {

    /**
     * Returns the name of the built-in strategy whose JDBC URL protocols (DME2JDBCConstants) the
     * driver protocol starts with, for example jdbc:mysql; null when none does.
     */
    public static String getStrategyNameByDriverProtocol(String driverProtocol) {
        if (driverProtocol == null) {
            return null;
        }
        String[][] protocols = { { DME2JDBCConstants.ORACLE_JDBC_URL_PROTOCOL, DME2JDBCOracleVendorStrategy.class.getName() },
                { DME2JDBCConstants.MYSQL_JDBC_URL_PROTOCOL, DME2JDBCMySQLVendorStrategy.class.getName() },
                { DME2JDBCConstants.HSQLDB_JDBC_URL_PROTOCOL, DME2JDBCHSQLDBVendorStrategy.class.getName() } };
        for (String[] vendor : protocols) {
            for (String protocol : vendor[0].split(",")) {
                if (driverProtocol.startsWith(protocol)) {
                    return vendor[1];
                }
            }
        }
        return null;
    }

    public static DME2JDBCVendorStrategy createVendorStrategy(String name) throws SQLException {
        if (name == null) {
            throw new SQLException("No vendor strategy: the URL names no known driver and none was set");
        }
        try {
            return (DME2JDBCVendorStrategy) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new SQLException("Cannot create vendor strategy " + name, e);
        }
    }
}
