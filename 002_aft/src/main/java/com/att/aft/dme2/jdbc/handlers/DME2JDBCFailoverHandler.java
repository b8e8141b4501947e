package com.att.aft.dme2.jdbc.handlers;

import com.att.aft.config.ErrorContext;
import com.att.aft.dme2.api.DME2Endpoint;
import com.att.aft.dme2.api.DME2JDBCEndpoint;
import com.att.aft.dme2.api.DME2RouteOffer;
import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;
import com.att.aft.dme2.jdbc.DME2JDBCConnection;
import com.att.aft.dme2.jdbc.DME2JDBCDataSource;
import com.att.aft.dme2.jdbc.DME2JDBCEndpointState;
import com.att.aft.dme2.jdbc.DME2JDBCManager;
import com.att.aft.dme2.jdbc.exception.DME2SQLException;
import com.att.aft.dme2.jdbc.strategy.DME2JDBCVendorStrategy;
import com.att.aft.dme2.jdbc.util.DME2JDBCCredentialUtil;
import com.att.aft.dme2.jdbc.util.JDBCUtils;
import com.att.aft.dme2.jdbc.util.RouteOfferUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A utility class to handle creating a new connection when a failover event occurs.
 */
public class DME2JDBCFailoverHandler {

	/**
	 * The Logger for this object
	 */
	private static Logger logger = Logger.getLogger(DME2JDBCFailoverHandler.class.getName());

	/**
	 * This method if invoked when an attempted DB operation fails because of the underlying DB being inaccessible or something similar.
	 * In this case it will attempt to re-establish the connection by looping through the list of established endpoints. If no endpoint from the endpoints
	 * specified in the service offer can be contacted, it will throw a <code>DME2SQLException</code>.
	 * 
	 * @param inConnection The DME2JDBCConnection object.
	 * @return the newly obtained DME2JDBCConnection object.
	 * @throws SQLException if credentials cannot be resolved or no endpoint can be connected to.
	 */
	public DME2JDBCConnection tryNewConnectionOnFailover (DME2JDBCConnection inConnection) throws SQLException {
		LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.METHOD_ENTER);
		DME2JDBCEndpointState endpointState = inConnection.getEndpointState();

		// Maps each skipped or failed endpoint URL to a reason; it goes onto the state on success
		// and into the error context on failure.
		Map<String, String> invalidEndpoints = new HashMap<String, String>();

		boolean establishedConnection = false;
		// Counts the endpoints tried in this failover; handed to the credential resolver.
		int failOverAttempt = 0;

		Connection c = null;
		// Stays empty unless a resolver is set and a new data source is built; it is still written
		// to the state on success.
		Properties databaseCredentials = new Properties();
		// The failing endpoint is marked stale before the search, so the loop below skips it as
		// stale rather than retrying it.
		String failedEndpointURL = endpointState.getCurrentEndpointURL();
		// With no current route offer the staleness period stays 0.
		Long stalenessPeriod = Long.valueOf(0);
		if(endpointState.getCurrentRouteOffer() != null){
			stalenessPeriod = endpointState.getCurrentRouteOffer().getRouteOffer().getStalenessInMins();
		}
		LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, "Marking the following JDBCEndpoint stale: " + failedEndpointURL);
		DME2JDBCManager.getDefaultInstance().addStaleEndpoint(failedEndpointURL, stalenessPeriod);

		Map<Integer, DME2Endpoint[][]> sequenceToJDBCEndpoints = endpointState.getJdbcEndpoints();
		// Sequences are tried in the key-set iteration order of the map, and endpoints inside each
		// sequence in array order; the first connection obtained wins.
		for(Integer seq : sequenceToJDBCEndpoints.keySet()) {
			DME2Endpoint[][] endpointTiers = sequenceToJDBCEndpoints.get(seq);
			LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, "[RETRY_ATTEMPT] - Attempting retry with sequence: " + seq);
			for(DME2Endpoint[] endpointArray : endpointTiers) {
				for(DME2Endpoint ep : endpointArray) {
					DME2JDBCEndpoint jdbcEndpoint = (DME2JDBCEndpoint)ep;
					String jdbcEndpointURL = endpointState.getVendorStrategy().buildJDBCEndpointURL(jdbcEndpoint.getHost(), jdbcEndpoint.getPort(), jdbcEndpoint.getDatabaseName());

					// Stale endpoints are not contacted, but are listed with a reason so the final
					// error shows every endpoint.
					if (DME2JDBCManager.getDefaultInstance().isEndpointStale(jdbcEndpointURL)) {
						LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, "[RETRY_ATTEMPT] - Skipping the following JDBCEndpoint as it is marked stale: " + jdbcEndpointURL);
						invalidEndpoints.put(jdbcEndpointURL, "Endpoint was previously marked stale.");
						continue;
					}
					failOverAttempt++;
					String realConnectionURL = JDBCUtils.getRealJDBCURL(jdbcEndpointURL);
					LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, new ErrorContext().add("realConnectionURL", realConnectionURL));
					DataSource ds = DME2JDBCManager.getDefaultInstance().getDataSource(realConnectionURL);

					//If the data source is null, create a new data source from the endpoint.
					if(ds == null) {
						String configFile = endpointState.getProperties().getProperty("AFT_DME2_JDBC_DSCONFIG_FILE", "dme2jdbc-connection-pool-def.properties");

						// A credential failure aborts the whole failover with a SQLException; no
						// further endpoints are tried.
						if(endpointState.getCredentialResolver() != null){
							long start = System.currentTimeMillis();
							try {
								databaseCredentials = endpointState.getCredentialResolver().resolveDataBaseCredentials(jdbcEndpoint.getDatabaseName(),
										endpointState.getProperties().getProperty("user"), failOverAttempt);
								long elapsed = System.currentTimeMillis() - start;
								LogUtil.INSTANCE.report(logger, Level.INFO, LogMessage.DEBUG_MESSAGE,
										"Resolved database credentials from DME2JDBCCredentialResolver implementation. ElapsedTimeMS=" + elapsed);
							} catch (Exception e) {
								long elapsed = System.currentTimeMillis() - start;
								LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.DEBUG_MESSAGE,
										"Exception occured while attempted to resolve credentials for the database. ElapsedTimeMS=" + elapsed, e);
								throw new SQLException(e);
							}
						}

						String validationQuery = getValidationQuery(endpointState.getProperties(), endpointState.getVendorStrategy());
						String[] creds = DME2JDBCCredentialUtil.getCredentialsForDatabase(endpointState.getProperties(), databaseCredentials, jdbcEndpoint);
						ds = DME2JDBCDataSource.inititializeDataSource(configFile, realConnectionURL, creds[0], creds[1], endpointState.getDriverClassName(), jdbcEndpoint.getDatabaseName(), validationQuery);
					}

					try {
						// Cached and new data sources are both tried here; a failure moves on to
						// the next endpoint.
						c = ds.getConnection();
						String msg = String.format("Obtained Connection from DataSource with JDBC URL: %s.", realConnectionURL);
						LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, msg);
						// The data source is registered only after it has produced a connection,
						// so one that fails is not kept.
						DME2JDBCManager.getDefaultInstance().addDataSource(realConnectionURL, ds);
						//We got a Connection, so lets set the endpoint state with some vital info.
						endpointState.setCurrentEndpointURL(jdbcEndpointURL);
						endpointState.setCurrentSequence(seq);
						endpointState.setCurrentJDBCEndpoint(jdbcEndpoint);
						endpointState.setCurrentRouteOffer(RouteOfferUtil.getRouteOfferForJDBCEndpoint(endpointState.getRouteOffers(), jdbcEndpoint, seq));
						endpointState.setInvalidEndpoints(invalidEndpoints);
						endpointState.setDatabaseCredentials(databaseCredentials);
						inConnection.setRealConnection(c);
						inConnection.setDataSource(ds);
						inConnection.setEndpointState(endpointState);
						establishedConnection = true;
						// This only leaves the innermost loop; the flag checks below carry the
						// exit through the outer two.
						break;
					} catch (SQLException e) {
						LogUtil.INSTANCE.logError(logger, Level.SEVERE, "AFT-DME2-JDBC-0200", new ErrorContext().add("JDBC URL", jdbcEndpointURL), e);
						endpointState.setLastExceptionEncountered(e);
						//We failed to obtain a connection, so lets add it to the list of stale endpoints.
						DME2RouteOffer rOffer = RouteOfferUtil.getRouteOfferForJDBCEndpoint(inConnection.getEndpointState().getRouteOffers(),
								jdbcEndpoint, seq);

						LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, "Marking the following JDBCEndpoint stale: " + jdbcEndpointURL);
						// Marked stale with the staleness period of this endpoint's own route
						// offer, so later failovers skip it too. A resolved endpoint has no route
						// offer and gets the default period.
						DME2JDBCManager.getDefaultInstance().addStaleEndpoint(jdbcEndpointURL, rOffer != null && rOffer.getRouteOffer() != null
								? rOffer.getRouteOffer().getStalenessInMins() : null);

						invalidEndpoints.put(jdbcEndpointURL, e.getErrorCode() + " - " + e.getMessage());
						continue;
					}
				}
				if(establishedConnection == true) {
					break;
				}
			}
			if(establishedConnection == true) {
				break;
			}
		}

		// Reached when every endpoint was stale or failed; the last recorded exception becomes the
		// cause.
		if(!establishedConnection) {
			ErrorContext errorContext = new ErrorContext();
			errorContext.putAll(invalidEndpoints);
			LogUtil.INSTANCE.logError(logger, Level.SEVERE, "AFT-DME2-JDBC-0500", errorContext, endpointState.getLastExceptionEncountered());
			throw new DME2SQLException("AFT-DME2-JDBC-0500", errorContext, (SQLException)endpointState.getLastExceptionEncountered());
		}

		LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.METHOD_EXIT);
		return inConnection;

	}

	/**
	 * This method retrieves the Validation query. There are series of checks to determine if a specified validation query 
	 * exists.
	 * 
	 * 1. Check to see if the validation query is required; if not, just return a null query.
	 * 2. Check to see if a user has specified a validation query in their properties.
	 * 3. Check to see if a user has specified a validation query as a System property.
	 * 4. If no validation queries were specified, we will default to the vendor specified query.
	 * 
	 * @param info The properties file to get the user specified query from.
	 * @param vendorStrategy The vendor strategy to obtain the default validation query.
	 * @return the validation query, or null if none is required.
	 * @throws DME2SQLException
	 */
	private String getValidationQuery(Properties info, DME2JDBCVendorStrategy vendorStrategy) throws DME2SQLException {
		// Precedence is the given properties, then the System property, then the vendor default.
		if(getValidationQueryRequired(info)) {
			if(info.getProperty("AFT_DME2JDBC_VALIDATION_QUERY") != null) {
				return info.getProperty("AFT_DME2JDBC_VALIDATION_QUERY");
			} else if(System.getProperty("AFT_DME2JDBC_VALIDATION_QUERY") != null) {
				return System.getProperty("AFT_DME2JDBC_VALIDATION_QUERY");
			} else {
				return vendorStrategy.getValidationQuery();
			}
		}
		return null;
	}

	/**
	 * Checks the properties to determine if a specified validation query is required.
	 * Users should specify the AFT_DME2JDBC_VALIDATION_QUERY_REQUIRED property in the given properties or as a System property
	 * of which value is set to true.
	 * 
	 * @param info The properties to check.
	 * @return true if a validation query is required.
	 */
	private boolean getValidationQueryRequired(Properties info) {
		// Only the value "true", ignoring case, enables it; the given properties are checked
		// before the System property.
		if((info.getProperty("AFT_DME2JDBC_VALIDATION_QUERY_REQUIRED") != null) && 
				info.getProperty("AFT_DME2JDBC_VALIDATION_QUERY_REQUIRED").equalsIgnoreCase("true")) {
			return true;
		}        	
		else if( (System.getProperty("AFT_DME2JDBC_VALIDATION_QUERY_REQUIRED") != null) &&
				System.getProperty("AFT_DME2JDBC_VALIDATION_QUERY_REQUIRED").equalsIgnoreCase("true")) {
			return true;
		}
		return false;
	}

	/**
	 * This method checks to see if a failover event needs to occur. It first looks at the error code within the SQLException object,
	 * and if that is not present, it will see if a cause exists and if that can be used to determine if a failover should occur.
	 * 
	 * @param exception The SQLException thrown.
	 * @param vendorStrategy The vendor specific JDBC Strategy which provides specific configuration for the database.
	 * @return  Returns true if the exception was caused by an infrastructure failure and a retry should be attempted on a different endpoint. 
	 * Returns false if the error is application or operator driven and a failover retry will not help the outcome.
	 */
	public boolean isFailoverException(SQLException exception, DME2JDBCVendorStrategy vendorStrategy) {
		// The numeric code is matched as a decimal string, so an error code of 1234 must appear as
		// "1234" in the vendor set.
		String errorCode = String.valueOf(exception.getErrorCode());
		Set<String> failoverErrorCodes = vendorStrategy.getFailoverErrorCodes();
		if(failoverErrorCodes.contains(errorCode))
			return true;
		else { //Check if the cause should trigger a failover.
			// Only the direct cause is checked; causes nested deeper are not examined.
			Throwable t = exception.getCause();
			if(t != null) {
				Set<String> failoverExceptionClasses = vendorStrategy.getFailoverExceptionClasses();
				for(String failoverExceptionClass : failoverExceptionClasses) {
					Class<?> failoverClass = null;
					try {
						// Each class name is loaded on every call; names not on the classpath are
						// logged and skipped.
						failoverClass = Class.forName(failoverExceptionClass);
					} catch (ClassNotFoundException e) {
						//The class does not exist in the classpath, so it will be ignored.
						LogUtil.INSTANCE.report(logger, Level.WARNING, LogMessage.DEBUG_MESSAGE, "Failed to to load failover exception class: " + failoverExceptionClass + ". Ignoring exception...");	
					}
					if(failoverClass != null && failoverClass.isInstance(t))
						return true;
				}
			}
		}
		return false;
	}
}
