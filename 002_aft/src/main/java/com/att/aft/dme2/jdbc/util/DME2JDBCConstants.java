/*
 * Holds only static constants for the DME2JDBC code: configuration property names, default values,
 * per-vendor template keys, JDBC URL protocol prefixes and the credential placeholder strings.
 * Most values are keys to look up rather than settings themselves. Within this document,
 * DME2JDBCCredentialUtil reads the credentials-file, schema-user-id, resolver-class, user and
 * password keys.
 */
package com.att.aft.dme2.jdbc.util;

/**
 * DME2 JDBC  <code>DME2JDBCConstants</code>
 * 
 */
public class DME2JDBCConstants
{

	
	/***************************************************************************************************************************************/
	/** DME2JDBCEndpoint     **/
	/***************************************************************************************************************************************/

	/** The default table scheme specified in DME2JDBC configuration. */
	public static final String	DME2JDBC_ERROR_TABLE_BASE_NAME		= "errorTable";

	/** The configuration file property variable to DME2JDBC configuration file. */
	public static final String	DME2JDBC_CONFIG_FILE				= "AFT_DME2_JDBC_CONFIG_FILE";

	/** The default anme of DME2JDBC configuration file. */
	public static final String	DME2JDBC_CONFIG_FILE_DEF			= "dme2jdbc.properties";

	/** The DME2JDBC manager property inside the DME2JDBC configuration. */
	public static final String	DEFAULT_DME2JDBC_MGR_NAME			= "DEFAULT_DME2JDBC_MANAGER";

	/** The DME2JDBC Endpoint cache staleness duration variable. */
	public static final String	DME2JDBC_STALENESS_IN_MIN			= "AFT_DME2_JDBC_STALENESS_IN_MINS_PER";

	/** The default value for staleness duration in minutes. */
	public static final long	DEFAULT_STALENESS_IN_MINS_PER		= 15;

	/** The stale endpoint cleaner timer interval. **/
	public static final String	DME2JDBC_STALE_ENDPOINT_REMOVAL_TIMER = "AFT_DME2_JDBC_STALE_ENDPOINT_REMOVAL_TIMER";

	/** The SQL Query Display enable variable. */
	public static final String	DME2JDBC_DISPLAY_SQL_QUERY			= "AFT_DME2JDBC_DISPLAY_SQL_QUERY";

	public static final String	DME2JDBC_CONNECTION_KEEP_ALIVE_DURATION_MS			= "AFT_DME2JDBC_CONNECTION_KEEP_ALIVE_DURATION_MS";
	/**
	 * Default paired with the property name just above.
	 */
	public static final long	DME2JDBC_CONNECTION_KEEP_ALIVE_DURATION_DEF_MS		= 15;
	
	public static final String	DME2JDBC_IGNORE_CONN_FAILOVER		= "AFT_DME2JDBC_IGNORE_CONN_FAILOVER";
	
	
	/**
	 * Keys for the last-resort credentials taken from the JDBC properties; a resolver's returned
	 * Properties is read with the same two strings.
	 */
	public static final String	DME2JDBC_USER						= "user";
	public static final String	DME2JDBC_PASS						= "password";
	public static final String	DME2JDBC_DB_NAME					= "databaseName";

	public static final String	DME2JDBC_DS_DISABLE					= "AFT_DME2JDBC_DS_DISABLE";

	public static final String	DME2JDBC_PREFERRED_CONNECTION		= "AFT_DME2JDBC_PREFERRED_CONNECTION";

	public static final String	DME2JDBC_VALIDATION_QUERY			= "AFT_DME2JDBC_VALIDATION_QUERY";

	public static final String	DME2JDBC_VALIDATION_QUERY_REQUIRED	= "AFT_DME2JDBC_VALIDATION_QUERY_REQUIRED";

	// DME2JDBC
	public static final String	DME2JDBC_DSCONFIG_FILE				= "AFT_DME2_JDBC_DSCONFIG_FILE";

	/**
	 * Default file name paired with the data source configuration property above.
	 */
	public static final String	DME2JDBC_DSCONFIG_DEF_VAL			= "dme2jdbc-connection-pool-def.properties";

	/**
	 * When this property names a file, its entries are keyed by database name, a pipe and the
	 * schema user id, and each value is split at the first pipe, e.g. value u|p|q gives user u and
	 * password p|q.
	 */
	public static final String	DME2JDBC_DATABASE_CREDS_FILE		= "AFT_DME2_JDBC_CREDENTIALS_FILE";

	public static final String	DME2JDBC_DATABASE_CREDS_DEF_VAL		= "dme2jdbc-creds.properties";

	public static final String	DME2JDBC_DATA_SRC_SECTION_NAME		= "com.att.aft.dme2.jdbc.ds.sectionname";

	public static final String	VENDOR_CODE_PREFIX_ORACLE			= "FAILOVER_ORA";

	public static final String	VENDOR_CODE_PREFIX_HSQLDB			= "FAILOVER_HSQLDB";

	// oracle
	public static final String	ORACLE_JDBC_URL_TEMPLATE			= "jdbc.oracle.thin_URL_TEMPLATE";

	public static final String	ORACLE_VALIDATION_QUERY_TEMPLATE	= "jdbc.oracle.VALIDATION_QUERY_TEMPLATE";

	public static final String	ORACLE_FAILOVER_ERROR_CODES			= "jdbc.oracle.thin_FAILOVER_ERRCODE";

	/**
	 * Each database family has its own keys for a URL template, a validation query template and
	 * failover error codes; MySQL also has a key for failover exception classes.
	 */
	public static final String	MYSQL_JDBC_URL_TEMPLATE				= "jdbc.mysql_URL_TEMPLATE";

	public static final String	MYSQL_VALIDATION_QUERY_TEMPLATE		= "jdbc.mysql_VALIDATION_QUERY_TEMPLATE";

	public static final String	MYSQL_FAILOVER_ERROR_CODES			= "jdbc.mysql_FAILOVER_ERRORCODE";

	public static final String MYSQL_FAILOVER_EXCEPTION_CLASSES = "jdbc.mysql_FAILOVER_EXCEPTION_CLASSES";

	public static final String	HSQLDB_JDBC_URL_TEMPLATE			= "jdbc.hsqldb_URL_TEMPLATE";

	public static final String	HSQLDB_FAILOVER_ERROR_CODES			= "jdbc.hsqldb_FAILOVER_ERRORCODE";

	public static final String	HSQLDB_VALIDATION_QUERY_TEMPLATE	= "jdbc.hsqldb_VALIDATION_QUERY_TEMPLATE";

	/**
	 * Generic counterparts of the per-vendor failover keys above.
	 */
	public static final String DME2JDBC_FAILOVER_ERROR_CODES		= "AFT_DME2JDBC_FAILOVER_ERROR_CODES";
	
	public static final String DME2JDBC_FAILOVER_EXCEPTION_CLASSES = "AFT_DME2JDBC_FAILOVER_EXCEPTION_CLASSES";

	/**
	 * Joined after the endpoint's database name as databaseName|schemaUserId to find an entry in
	 * the credentials file.
	 */
	public static final String	DME2JDBC_SCHEMA_USER_ID				= "DME2JDBC_SCHEMA_USER_ID";

	public static final String	DME2JDBC_PREFERRED_ROUTEOFFER		= "DME2JDBC_PREFERRED_ROUTEOFFER";

	public static final String	DME2JDBC_TRACKING_ID				= "DME2JDBC_TRACKING_ID";

	public static final String	DME2JDBC_VENDOR_STRATEGY				= "AFT_DME2JDBC_VENDOR_STRATEGY";

	/** Variable to ingore any statement failover and not retry the query or update **/
	public static final String	DME2JDBC_IGNORE_STATEMENT_FAILOVER	= "AFT_DME2JDBC_IGNORE_STATEMENT_FAILOVER";

	/**
	 * Names a class that DME2JDBCCredentialUtil instantiates with its no-argument constructor and
	 * casts to DME2JDBCCredentialResolver; any failure is logged as a warning and no resolver is
	 * returned.
	 */
	public static final String	DME2JDBC_CREDENTIALS_RESOLVER_IMPL_CLASS	= "AFT_DME2JDBC_CREDENTIALS_RESOLVER_IMPL_CLASS";

	/**
	 * Placeholder values in the data source XML; the parser handler replaces either one, compared
	 * ignoring case, with the username or password it was given.
	 */
	public static final String DME2JDBC_DATASOURCE_USERNAME = "AFT_DME2JDBC_DATASOURCE_USERNAME";
	public static final String DME2JDBC_DATASOURCE_PASSWORD = "AFT_DME2JDBC_DATASOURCE_PASSWORD";

	public static final String	DME2JDBC_ENABLE_TRANSACTION_FAILOVER   = "AFT_DME2JDBC_ENABLE_TRANSACTION_FAILOVER";

	/**
	 * Holds three protocol prefixes separated by commas, while the MySQL and HSQLDB entries below
	 * hold one each.
	 */
	public static final String ORACLE_JDBC_URL_PROTOCOL ="jdbc:oracle:thin,jdbc:oracle:oci,jdbc:odbc";

	public static final String MYSQL_JDBC_URL_PROTOCOL = "jdbc:mysql";

	public static final String HSQLDB_JDBC_URL_PROTOCOL = "jdbc:hsqldb:hsql";
	
	
	/** 
	 * 	Variables used while creating Datasource pool from configuration file
	 */
	
	public static final String  DME2JDBC_DSCP_USERNAME = "dme2jdbc.datasource.cp.username";
	/**
	 * Pool size, wait and eviction settings each have their own key under the
	 * dme2jdbc.datasource.cp prefix.
	 */
	public static final String  DME2JDBC_DSCP_PASSWORD = "dme2jdbc.datasource.cp.password";
	public static final String  DME2JDBC_DSCP_INITIAL_SIZE = "dme2jdbc.datasource.cp.initial.size";
	public static final String  DME2JDBC_DSCP_MIN_IDLE_CONN = "dme2jdbc.datasource.cp.min.idle";
	public static final String  DME2JDBC_DSCP_MAX_IDLE_CONN = "dme2jdbc.datasource.cp.max.idle";
	public static final String  DME2JDBC_DSCP_MAX_ACTIVE_CONN = "dme2jdbc.datasource.cp.max.active";
	public static final String  DME2JDBC_DSCP_MAX_WAIT_MS = "dme2jdbc.datasource.cp.max.wait.ms";
	public static final String  DME2JDBC_DSCP_EVICTABLE_TIME_MS = "dme2jdbc.datasource.cp.evictable.idle.time.ms";
	
	
}
