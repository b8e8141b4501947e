/*
 * Builds a JDBC DataSource from a configuration file, and the file name decides which of two paths
 * is taken. Names ending in "xml" go to the XML parser, which reads a stream taken from the
 * classpath or, failing that, from the file system. Any other name is loaded as a properties
 * configuration and mapped onto the internal Tomcat pool's PoolProperties. On that path, the URL,
 * credentials and driver class passed by the caller are set after the pool properties, so they
 * replace any values the file gave. Errors while reading an XML file surface as SQLException,
 * while pool values that cannot be parsed are skipped.
 */
package com.att.aft.dme2.jdbc;

import com.att.aft.config.ErrorContext;
import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;
import com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.PoolProperties;
import com.att.aft.dme2.jdbc.config.DME2JDBCConfiguration;
import com.att.aft.dme2.jdbc.util.DME2DataSourceXmlParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Holds only static entry points; an instance is created solely so openFile can reach the class
 * loader through getClass().
 */
@SuppressWarnings("deprecation")
public class DME2JDBCDataSource {

    private static final Logger logger = Logger.getLogger(DME2JDBCDataSource.class.getName());

    /**
     * Builds a DataSource from an XML configuration file, looked up first on
     * the classpath and then on the file system.
     *
     * @return DataSource, or null if no configuration file is given
     */
    public static DataSource initialCustomDataSource(String jdbcURL, String driverClass, String dsName, String configFile, String username,
            String password) throws SQLException {
        // Stays null when configFile is null, so callers get null rather than a default DataSource
        // in that case.
        DataSource ds = null;
        DME2JDBCDataSource currentObj = new DME2JDBCDataSource();
        if (configFile != null) {
            try {
                LogUtil.INSTANCE.report(logger, Level.INFO, LogMessage.DEBUG_MESSAGE,
                        "Preparing to load DataSource properties from the configuration file: " + configFile + "...");

                File xmlFile = new File(configFile);
                DME2DataSourceXmlParser parser = new DME2DataSourceXmlParser();
                // The classpath lookup comes first, so a resource named "db.xml" on the classpath
                // wins over a file of that name in the working directory.
                InputStream stream = currentObj.openFile(configFile);
                // A null stream means no classpath resource was found; if the file is also
                // missing, FileInputStream throws FileNotFoundException, which the catch below
                // turns into SQLException.
                if (stream == null) {
                    stream = new FileInputStream(xmlFile);
                }

                try {
                    ds = parser.parseXml(stream, dsName, jdbcURL, driverClass, username, password);
                } finally {
                    // Closing in finally releases the stream whether parseXml returns or throws.
                    stream.close();
                }

                LogUtil.INSTANCE.report(logger, Level.INFO, LogMessage.DEBUG_MESSAGE,
                        "Successfully loaded DataSource properties from the configuration file: " + configFile);
            } catch (Exception e) {
                String msg = String.format(
                        "Error occurred while loading the DataSource config file: %s. Ignoring exception and initializing the DataSource object with the default values. Cause of error: %s",
                        configFile, e);
                LogUtil.INSTANCE.logError(logger, Level.SEVERE, "AFT-DME2-JDBC-0715",
                        new ErrorContext().add("Error While Initializing Data Source : " + msg, ""), e);
                // Any exception from opening or parsing, checked or unchecked, is logged at SEVERE
                // with its error code and then rethrown wrapped, so no DataSource is returned on
                // failure.
                throw new SQLException("Error occurred while loading the DataSource config file:" + e.getMessage(), e);
            }
        }
        return ds;
    }

    /**
     * configFile must be non-null because it is lowercased before any check. The suffix test has
     * no dot, so "pool.XML" and "poolxml" both take the XML path while "pool.properties" takes the
     * Tomcat path. databaseName is used only on the XML path, as the name handed to the parser.
     */
    public static DataSource inititializeDataSource(String configFile, String url, String username, String password, String driverClassName,
            String databaseName, String validationQuery) throws SQLException {
        DataSource ds = null;

        // XML config files go through the custom parser; anything else is
        // treated as a properties file for the Tomcat pool
        if (configFile.toLowerCase().endsWith("xml")) {
            ds = initialCustomDataSource(url, driverClassName, databaseName, configFile, username, password);
        } else {
            // The setters that follow run after the pool properties are applied, so a URL,
            // username or password given in the file is replaced by the corresponding argument.
            ds = initializeDefaultApacheTomcatDataSource(configFile);

            ((com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSource) ds).setUrl(url);
            ((com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSource) ds).setUsername(username);
            ((com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSource) ds).setPassword(password);
            ((com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSource) ds).setDriverClassName(driverClassName);
            // Borrow-time validation is switched on only together with a query; with a null query,
            // testOnBorrow keeps whatever the pool properties already hold.
            if (validationQuery != null) {
                ((com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSource) ds).setValidationQuery(validationQuery);
                ((com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSource) ds).setTestOnBorrow(true);
            }
        }
        return ds;
    }

    /**
     * A null configFile yields a pool DataSource with its own default settings; otherwise the
     * file's properties are converted and applied as the pool's properties.
     */
    private static com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSource initializeDefaultApacheTomcatDataSource(String configFile) {
        com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSource ds = new com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSource();
        if (configFile != null) {
            LogUtil.INSTANCE.report(logger, Level.INFO, LogMessage.DEBUG_MESSAGE,
                    "Preparing to load DataSource properties from the configuration file: " + configFile + "...");
            DME2JDBCConfiguration config = DME2JDBCConfiguration.getInstance(configFile);

            // Keys absent from the file keep the defaults of the new PoolProperties built by
            // createApacheTomcatDefaultPoolProperties.
            ds.setPoolProperties(createApacheTomcatDefaultPoolProperties(config.getProperties()));

            LogUtil.INSTANCE.report(logger, Level.INFO, LogMessage.DEBUG_MESSAGE,
                    "Successfully loaded DataSource properties from the configuration file: " + configFile);
        }
        return ds;
    }

    /**
     * Returns null when the class loader finds no resource of that name, which the caller uses as
     * the signal to try the file system instead.
     */
    private InputStream openFile(String configFile) {
        return getClass().getClassLoader().getResourceAsStream(configFile);
    }

    /**
     * Creates a
     * {@link com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.PoolProperties}
     * for use in JDBC connection pool configuration. Values that are missing
     * or cannot be parsed are skipped.
     *
     * @param props
     *            Properties retrieved from the configuration file
     * @return A configured
     *         {@link com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.PoolProperties}
     */
    public static PoolProperties createApacheTomcatDefaultPoolProperties(Properties props) {
        // A null Properties gives plain defaults rather than an error.
        if (props == null) {
            return new PoolProperties();
        }

        PoolProperties poolProps = new PoolProperties();

        // Each key is applied only when present; a missing key leaves the PoolProperties default
        // in place.
        if (props.getProperty("dme2jdbc.datasource.cp.username") != null) {
            try {
                final String value = props.getProperty("dme2jdbc.datasource.cp.username");
                poolProps.setUsername(value);
            } catch (Exception e) {
            }
        }

        if (props.getProperty("dme2jdbc.datasource.cp.password") != null) {
            try {
                final String value = props.getProperty("dme2jdbc.datasource.cp.password");
                poolProps.setPassword(value);
            } catch (Exception e) {
            }
        }

        if (props.getProperty("dme2jdbc.datasource.cp.initial.size") != null) {
            try {
                // Integer.parseInt does not trim, so " 5" or "5 " throws NumberFormatException,
                // and the empty catch then skips the key silently and the default stays. Values
                // above Integer.MAX_VALUE, such as "3000000000", are skipped the same way.
                final int value = Integer.parseInt(props.getProperty("dme2jdbc.datasource.cp.initial.size"));
                poolProps.setInitialSize(value);
            } catch (Exception e) {
            }
        }

        if (props.getProperty("dme2jdbc.datasource.cp.min.idle") != null) {
            try {
                final int value = Integer.parseInt(props.getProperty("dme2jdbc.datasource.cp.min.idle"));
                poolProps.setMinIdle(value);
                // Only the integer keys from min.idle onward log the located value at CONFIG;
                // username, password and initial size are applied without a log line.
                String msg = String.format("Located connectionPool property from file: [%s]. Value = %s ",
                        "dme2jdbc.datasource.cp.min.idle", value);
                LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, msg);
            } catch (Exception e) {
            }
        }

        if (props.getProperty("dme2jdbc.datasource.cp.max.idle") != null) {
            try {
                final int value = Integer.parseInt(props.getProperty("dme2jdbc.datasource.cp.max.idle"));
                poolProps.setMaxIdle(value);
                String msg = String.format("Located connectionPool property from file: [%s]. Value = %s ",
                        "dme2jdbc.datasource.cp.max.idle", value);
                LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, msg);
            } catch (Exception e) {
            }
        }

        if (props.getProperty("dme2jdbc.datasource.cp.max.active") != null) {
            try {
                final int value = Integer.parseInt(props.getProperty("dme2jdbc.datasource.cp.max.active"));
                poolProps.setMaxActive(value);
                String msg = String.format("Located connectionPool property from file: [%s]. Value = %s ",
                        "dme2jdbc.datasource.cp.max.active", value);
                LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, msg);
            } catch (Exception e) {
            }
        }

        if (props.getProperty("dme2jdbc.datasource.cp.max.wait.ms") != null) {
            try {
                final int value = Integer.parseInt(props.getProperty("dme2jdbc.datasource.cp.max.wait.ms"));
                poolProps.setMaxWait(value);
                String msg = String.format("Located connectionPool property from file: [%s]. Value = %s ",
                        "dme2jdbc.datasource.cp.max.wait.ms", value);
                LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, msg);
            } catch (Exception e) {
            }
        }

        if (props.getProperty("dme2jdbc.datasource.cp.evictable.idle.time.ms") != null) {
            try {
                final int value = Integer.parseInt(props.getProperty("dme2jdbc.datasource.cp.evictable.idle.time.ms"));
                // Because the value is parsed as an int, it can be at most 2147483647 ms, about
                // 24.8 days; "2592000000" (30 days) overflows int and is skipped, leaving the
                // default.
                poolProps.setMinEvictableIdleTimeMillis(value);
                String msg = String.format("Located connectionPool property from file: [%s]. Value = %s ",
                        "dme2jdbc.datasource.cp.evictable.idle.time.ms", value);
                LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, msg);
            } catch (Exception e) {
            }
        }

        return poolProps;
    }
}
