package com.att.aft.dme2.jdbc.util;

import java.util.Properties;

/**
 * The Interface DME2JDBCCredentialResolver.
 */
public interface DME2JDBCCredentialResolver {

	/**
	 * An implementation  of this intent that needs to be processed by DME2JDBC
	 * which implements this method should return the valid username and password represented as a Properties object
	 * containing the credentials for the Database to which the server DME2JDBC endpoint being invoked is running
	 * 
	 * @param databaseName
	 *            the database name
	 * @param userName
	 *            the user name
	 * @param failOverAttempt
	 *            the fail over attempt
	 * @return the properties
	 */
	Properties resolveDataBaseCredentials( String databaseName, String userName, int failOverAttempt );

}
