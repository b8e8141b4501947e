package com.att.aft.dme2.jdbc.util;

import com.att.aft.dme2.api.DME2JDBCEndpoint;
import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;
import com.att.aft.dme2.jdbc.config.DME2JDBCConfiguration;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DME2JDBCCredentialUtil {

	private static Logger logger=Logger.getLogger(DME2JDBCCredentialUtil.class.getName());
	
	/**
	 * Returns null when the class property is absent or the class cannot be loaded, instantiated
	 * or cast. The failure is logged, not thrown. The class needs a public no-argument
	 * constructor.
	 */
	public static DME2JDBCCredentialResolver getDME2JDBCCredentialResolverImpl(Properties props){
		DME2JDBCCredentialResolver credentialResolver = null;
		String credentialResolverClassName = null;
		// Look to see if a credential resolver class name has been provided in
		// the JDBC connect string properties
		credentialResolverClassName = DME2JDBCConfiguration.getProperty(DME2JDBCConstants.DME2JDBC_CREDENTIALS_RESOLVER_IMPL_CLASS, props, null);
		

		if (null != credentialResolverClassName) {
			try {
				credentialResolver  = ((DME2JDBCCredentialResolver) Class.forName(credentialResolverClassName).newInstance());
			} catch (Exception e) {
				LogUtil.INSTANCE.report(logger, Level.WARNING, LogMessage.DEBUG_MESSAGE, "Error occured while attempting to instantiate the DME2JDBCCredentialResolver implementation: " + credentialResolverClassName + ". Ignoring Exception", new Object[] { e });
			} 
		}
		return credentialResolver;
	}
	
	
	/**
	 * This method will return the actual credentials to be used for the Connection/Datasource.
	 * 
	 * @param jdbcProperties
	 * @param credentialProperties
	 * @param jdbcEndpoint
	 * @return the user name and password
	 */
	public static String[] getCredentialsForDatabase(Properties jdbcProperties, Properties credentialProperties, DME2JDBCEndpoint jdbcEndpoint ){
		// Returns {username, password}; either entry may be null.
		String credentials[] = new String[2];
		String username = null;
		String password = null;
		/*
		    * Step 1 - Use the credentials supplied by the application's credential resolver, if any.
		 */
		if(null!=credentialProperties){
			username = credentialProperties.getProperty( "user" );
			password = credentialProperties.getProperty( "password" );
			// If the resolver supplies only one of the two values, steps 2 and 3 are skipped and
			// the other stays null.
			if ( username != null & password != null ) {
				LogUtil.INSTANCE.report(logger, Level.WARNING, LogMessage.DEBUG_MESSAGE, "Retrieved database credentials from DME2JDBCCredentialResolver implementation that was provided by the application.");
			}
		}
		/*
		 * Step 2: Check for presence of the DME2JDBCConstants.DME2JDBC_DATABASE_CREDS_FILE property.
		 * If this property is specified, then we should return the credentials based on the SchemaUserId and DatabaseName.
		 */
		if( username == null && password == null && jdbcEndpoint != null ) {	
			String databaseCredentialsFile = DME2JDBCConfiguration.getProperty(DME2JDBCConstants.DME2JDBC_DATABASE_CREDS_FILE, jdbcProperties, null);
			if ( null != databaseCredentialsFile ) {
			     DME2JDBCConfiguration credentialsConfig = DME2JDBCConfiguration.getInstance(databaseCredentialsFile);
			     // For example, database "orders" and schema id "app1" give key "orders|app1". A
			     // missing schema id gives "orders|null".
			     String lookupKey = jdbcEndpoint.getDatabaseName() + "|"
			    		 +jdbcProperties.getProperty(DME2JDBCConstants.DME2JDBC_SCHEMA_USER_ID);
			     String usernamePassword = credentialsConfig.getProperty(lookupKey);
			     if (null != usernamePassword) {
			    	// The value must contain a "|". The limit of 2 lets the password itself
			    	// contain "|", so "u|p|q" gives user "u" and password "p|q".
			    	String[] tokens = usernamePassword.split("\\|", 2);
			    	username = tokens[0];
			    	password = tokens[1];
			    	 final String message = String.format("Database credentials from resolved from credentials  file %s.", databaseCredentialsFile);
			         LogUtil.INSTANCE.report(logger, Level.INFO, LogMessage.DEBUG_MESSAGE, message);
			       }
			      }
		 }
		    
		    /*
		     * Step 3: The default credentials are to be found in the JDBC properties if none of the above was specified.
		     */
			if (username == null && password == null) {
			  // Used only when both values are still null after the earlier steps.
			  username = jdbcProperties.getProperty(DME2JDBCConstants.DME2JDBC_USER);
			  password = jdbcProperties.getProperty(DME2JDBCConstants.DME2JDBC_PASS);
			  LogUtil.INSTANCE.report(logger, Level.WARNING, LogMessage.DEBUG_MESSAGE, "Retrieved database credentials from JDBC Properties.");
			}
			credentials[0] = username;
			credentials[1] = password;
			return credentials;
	  }
	
}
