package com.att.aft.dme2.jdbc.xa;

import com.att.aft.config.ErrorContext;
import com.att.aft.config.logging.LoggingContext;
import com.att.aft.dme2.api.DME2Endpoint;
import com.att.aft.dme2.api.DME2Exception;
import com.att.aft.dme2.api.DME2JDBCEndpoint;
import com.att.aft.dme2.api.DME2Manager;
import com.att.aft.dme2.api.DME2RouteOffer;
import com.att.aft.dme2.api.util.DME2UniformResource;
import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;
import com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.XADataSource;
import com.att.aft.dme2.internal.google.common.collect.ListMultimap;
import com.att.aft.dme2.jdbc.DME2JDBCConnection;
import com.att.aft.dme2.jdbc.DME2JDBCDataSource;
import com.att.aft.dme2.jdbc.DME2JDBCEndpointState;
import com.att.aft.dme2.jdbc.DME2JDBCManager;
import com.att.aft.dme2.jdbc.config.DME2JDBCConfiguration;
import com.att.aft.dme2.jdbc.exception.DME2SQLException;
import com.att.aft.dme2.jdbc.handlers.DME2JDBCFailoverHandler;
import com.att.aft.dme2.jdbc.strategy.DME2JDBCVendorStrategy;
import com.att.aft.dme2.jdbc.strategy.DME2JDBCVendorStrategyFactory;
import com.att.aft.dme2.jdbc.util.DME2JDBCCredentialUtil;
import com.att.aft.dme2.jdbc.util.JDBCEndpointUtil;
import com.att.aft.dme2.jdbc.util.JDBCUtils;
import com.att.aft.dme2.jdbc.util.RouteOfferUtil;
import com.mysql.jdbc.jdbc2.optional.MysqlXADataSource;

import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.XAConnection;

import oracle.jdbc.xa.client.OracleXADataSource;

import sun.net.www.protocol.dme2.DME2URLStreamHandler;

/**
 * Extension of XADataSource.
 */
public class DME2JDBCXADataSource extends XADataSource {
	private static final Logger logger = Logger
			.getLogger(DME2JDBCXADataSource.class.getName());
	/**
	 * This is replaced by the pool that each getXAConnection call uses. The two-argument
	 * getXAConnection uses whichever pool is here when it is called.
	 */
	private XADataSource underlyingXADataSource = new XADataSource();
	/**
	 * Manager consulted for XA data sources cached by URL and for stale endpoints. Entries added
	 * here are seen by later calls that use the same manager.
	 */
	private DME2JDBCManager mgr = DME2JDBCManager.getDefaultInstance();
	/**
	 * Set once by the constructor: user is never null afterwards, while pass may be.
	 */
	private String user;
	private String pass;
	private String url;
	/**
	 * Set only through its setter, which may replace the argument. When null, new pools get no
	 * pool properties, though the connection properties still name the default file.
	 */
	private String connectionPoolingConfigFile;
	private String jdbcCredentialsConfigFile;
	/**
	 * Name of a route offer that, when present in the lookup results, is passed to the endpoint
	 * reorganizing step and becomes the current route offer in the endpoint state.
	 */
	private String preferredRouteOffer;
	/**
	 * When null, each getXAConnection call makes its own tracking ID of the form ID: plus an
	 * upper-case random UUID.
	 */
	private String trackingID;
	/**
	 * Fallback strategy name, used only when no strategy is registered for the URL's driver
	 * protocol.
	 */
	private String vendorStrategy;
	/**
	 * The state of the latest getXAConnection call. Each call builds its own state for the
	 * wrapper it returns; the two-argument getXAConnection hands this one on with the pool it uses.
	 */
	private DME2JDBCEndpointState endpointState = new DME2JDBCEndpointState();

	/**
	 * A null url or username is logged and rejected with AFT-DME2-JDBC-0600, with both values
	 * recorded in the error context. A null password is accepted and is later left out of the
	 * connection properties.
	 */
	public DME2JDBCXADataSource(String url, String username, String password)
			throws DME2SQLException {
		super();
		if (url == null || username == null) {
			ErrorContext ec = new ErrorContext();
			ec.add("JDBC URL", url);
			ec.add("Username", username);
            LogUtil.INSTANCE.logError(logger, Level.SEVERE,
					"AFT-DME2-JDBC-0600", ec);
			throw new DME2SQLException("AFT-DME2-JDBC-0600", ec);
		}
		this.url = url;
		this.user = username;
		this.pass = password;
	}

	/**
	 * Finds a physical XA connection and wraps it with a new endpoint state. On a direct URL the
	 * first SQLException ends the call. On a dme2 URL the sequences are walked in ascending order,
	 * trying endpoints until one connects. If none does, it throws AFT-DME2-JDBC-0500 listing
	 * every rejected endpoint and its reason.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public XAConnection getXAConnection() throws SQLException {
		// The local shadows the field, so a generated ID is used for this call only and never
		// stored.
		String trackingID = this.trackingID != null ? this.trackingID : "ID:"
				+ UUID.randomUUID().toString().toUpperCase();
		LoggingContext.put("user", this.user);
		LoggingContext.put("trackingid", trackingID);
        LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.METHOD_ENTER);
        LogUtil.INSTANCE.report(logger, Level.CONFIG,	LogMessage.DEBUG_MESSAGE,
				"Incoming JDBC URL: " + this.url);
		String jdbcEndpointURL = null;
		String driverClass = null;
		String driverURLFormat = null;
		Integer currentSequence = null;
		boolean isPreferredRouteOfferFound = false;
		boolean isDirectURLLookUp = false;
		Driver driver = null;
		XAConnection xaConn = null;
		DME2JDBCEndpoint currentEndpoint = null;
		DME2UniformResource uniformResource = null;
		DME2JDBCVendorStrategy strategy = null;
		List<DME2RouteOffer> routeOffers = null;
		DME2Endpoint[] endpoints = null;
		ListMultimap<Integer, DME2RouteOffer> sequenceToRouteOffersMap = null;
		Map<String, String> invalidEndpoints = new HashMap<String, String>();
		Map<Integer, DME2Endpoint[][]> sequencedDme2Endpoints = new TreeMap<Integer, DME2Endpoint[][]>(); // must
																											// use
																											// TreeMap
																											// so
																											// it
																											// is
																											// sorted.

		long startTime = System.currentTimeMillis();

		if (this.url.startsWith("dme2://") == false) {
			isDirectURLLookUp = true;
			// for a direct URL we are going to look up the XA DataSource
			// associated with it, if found return
			// otherwise, create a new default XA DataSource and call it's
			// getXAConnection method
			XADataSource ds = mgr.getXADataSource(url);
			// Pools are cached by the exact URL string, so two spellings of the same database get
			// separate pools.
			if (ds == null) {
				ds = new XADataSource();
				// The pool properties replace the pool's whole configuration, so they are set
				// before the vendor XA DataSource.
				if (this.connectionPoolingConfigFile != null) {
					DME2JDBCConfiguration config = DME2JDBCConfiguration
							.getInstance(this.connectionPoolingConfigFile);
					Properties connPoolProps = config.getProperties();
					if (connPoolProps != null) {
						ds.setPoolProperties(DME2JDBCDataSource
								.createApacheTomcatDefaultPoolProperties(connPoolProps));
					}
				}
				// For a URL containing neither mysql nor oracle, the vendor data source passed
				// here is null.
				ds.setDataSource(createUnderlyingXADataSource(this.url,
						this.user, this.pass));
				mgr.addXADataSource(this.url, ds);
			}
			// Kept so the two-argument getXAConnection and getConnection can reach this pool
			// later.
			this.underlyingXADataSource = ds;

			try {
				// A failure here has no failover: it is logged and rethrown unchanged.
				xaConn = ds.getXAConnection();
				String msg = String
						.format("Obtained Connection with JDBC URL: %s and User: %s.",
								this.url, this.user);
                LogUtil.INSTANCE.report(logger, Level.CONFIG,
						LogMessage.DEBUG_MESSAGE, msg);
			} catch (SQLException e) {
                LogUtil.INSTANCE.logError(logger, Level.CONFIG,
						"AFT-DME2-JDBC-0200", new ErrorContext().add(
								"JDBC URL", this.url), e);
				throw e;
			}
		} else {
			// user wants to lookup resource first..
			try {
			// Only search and resolve URLs are parsed here; any other dme2 URL is invalid. The URL
			// is rebuilt with the DME2 stream handler so that URL accepts the dme2 scheme.
			if (this.url.contains("dme2://DME2SEARCH")
					|| this.url.contains("dme2://DME2RESOLVE")) {
				try {

					// Only scheme, host, port and path reach the rebuilt URL, so any query or
					// fragment of the URI is not carried over.
					URI uri = new URI(this.url);
					uniformResource = new DME2UniformResource(new URL(
							uri.getScheme(), uri.getHost(), uri.getPort(),
							uri.getPath(), new DME2URLStreamHandler()));
					driverURLFormat = uniformResource.getDriver(); // extract the
																	// driver
																	// protocol
				} catch (MalformedURLException e) {
					// Both parse failures become AFT-DME2-0607. The outer catch then turns them
					// into a DME2SQLException with AFT-DME2-5500.
					throw new DME2Exception("AFT-DME2-0607",
							new ErrorContext().add("extendedMessage",
									e.getMessage()).add("URL", this.url), e);
				} catch (URISyntaxException e) {
					throw new DME2Exception("AFT-DME2-0607",
							new ErrorContext().add("extendedMessage",
									e.getMessage()).add("URL", this.url), e);
				}

				// SEARCHABLE fills routeOffers and RESOLVABLE fills endpoints. Any other type
				// fills neither, so sequencedDme2Endpoints stays empty and no endpoint is tried.
				switch (uniformResource.getUrlType()) {
				case SEARCHABLE: {
					// run the search logic here.
					routeOffers = DME2Manager.getDefaultInstance()
							.getActiveOffers(uniformResource.getService(),
									uniformResource.getVersion(),
									uniformResource.getEnvContext(),
									uniformResource.getPartner(),
									uniformResource.getDataContext(),
									uniformResource.getStickySelectorKey());
					// Set only for searchable URLs, which carry partner, data context and sticky
					// selector key.
					LoggingContext.put("partner",
							uniformResource.getPartner());
					LoggingContext.put("dataContext",
							uniformResource.getDataContext());
					LoggingContext.put("stickySelectorKey",
							uniformResource.getStickySelectorKey());
					break;
				}
				case RESOLVABLE: {
					endpoints = DME2Manager.getDefaultInstance()
							.getEndpointRegistry()
							.find(uniformResource.getService(),
									uniformResource.getVersion(),
									uniformResource.getEnvContext(),
									uniformResource.getRouteOffer());
					break;
				}
				default: {
					break;
				}
				}
				// case where multiple route offers are returned
				if (routeOffers != null && routeOffers.size() > 0) // route
																	// offers
				{
					// The sequence map is kept because it is needed later for the preferred route
					// offer check, for staleness on failover and for the current route offer.
					sequenceToRouteOffersMap = RouteOfferUtil
							.organizeRouteOffersBySequence(routeOffers);
					sequencedDme2Endpoints = RouteOfferUtil
							.findJDBCEndpointByRouteOffer(sequenceToRouteOffersMap);

				}
				// case where only specific endpoint is returned from a
				// resolvable call
				else if (endpoints != null && endpoints.length > 0) {
					// This route offer is built only so that organize can group the resolved
					// endpoints into tiers.
					DME2RouteOffer dme2RouteOffer = new DME2RouteOffer(
							uniformResource.getService(),
							uniformResource.getVersion(),
							uniformResource.getEnvContext(),
							uniformResource.getRouteOffer(), null,
							DME2Manager.getDefaultInstance());
					DME2Endpoint[][] dme2Endpoints = dme2RouteOffer
							.organize(endpoints);
					sequencedDme2Endpoints.put(1, dme2Endpoints); // If there is
																	// a
																	// specific
																	// endpoint
																	// in the
																	// URL, set
																	// it to
																	// global
																	// sequence
																	// number 1
					String msg = String
							.format("DME2 resolved DME2JDBCEndpoints with LookupURI: %s. ElapsedTimeMS=%s",
									this.url,
									(System.currentTimeMillis() - startTime));
                    LogUtil.INSTANCE.report(logger, Level.INFO,
							LogMessage.DEBUG_MESSAGE, msg);
				}
			} else {
				// A dme2 URL that is neither a search nor a resolve URL is also reported as
				// AFT-DME2-0607.
				throw new DME2Exception("AFT-DME2-0607",
						new ErrorContext().add("URL", this.url), null);
			}
			} catch (DME2Exception e) {
                LogUtil.INSTANCE.logError(logger, Level.WARNING,
						"AFT-DME2-5500", new ErrorContext().add("JDBC URL",
								this.url), e);
				// The original DME2Exception is kept as the cause of a new SQLException inside the
				// thrown DME2SQLException.
				throw new DME2SQLException("AFT-DME2-5500",
						new ErrorContext().add("JDBC URL", this.url),
						new SQLException(e));
			}

			if (this.preferredRouteOffer != null) // preferred route offer should
													// override the defaults
			{
				// On the resolve path sequenceToRouteOffersMap is still null when this runs.
				isPreferredRouteOfferFound = RouteOfferUtil
						.containsPreferredRouteOffer(sequenceToRouteOffersMap,
								this.preferredRouteOffer);
				if (isPreferredRouteOfferFound) {
                    LogUtil.INSTANCE.report(logger, Level.CONFIG,
							LogMessage.DEBUG_MESSAGE,
							"Preferred routeOffer found! Trying JDBCEndpoints with the following preferred routeOffer: "
									+ this.preferredRouteOffer);
					JDBCEndpointUtil.organizeEndpointByPreferredRouteOffer(
							sequencedDme2Endpoints, this.preferredRouteOffer);
				}
			}

			// Get the vendor strategy
			String strategyName = DME2JDBCVendorStrategyFactory
					.getStrategyNameByDriverProtocol(uniformResource
							.getDriver()); // lookup strategy by protocol/driver
											// scheme
			if (strategyName == null) {
				strategyName = this.getVendorStrategy(); // no found, grab the
															// user-specified
															// strategy
			}
			strategy = DME2JDBCVendorStrategyFactory
					.createVendorStrategy(strategyName);
			// TreeMap iterates keys in ascending order. With sequences 1 and 2, every endpoint of
			// sequence 1 is tried before any of sequence 2.
			for (Integer sequence : sequencedDme2Endpoints.keySet()) {
				DME2Endpoint[][] endPointsArray = sequencedDme2Endpoints
						.get(sequence);
				currentSequence = sequence;
                LogUtil.INSTANCE.report(logger, Level.CONFIG,
						LogMessage.DEBUG_MESSAGE,
						"Attempting to establish JDBC connection with sequence "
								+ currentSequence + " endpoints");
				// Each inner array is one group from the organized tiers. Groups, and endpoints
				// within a group, are tried in array order.
				for (DME2Endpoint[] eps : endPointsArray) {
					for (DME2Endpoint ep : eps) {
						// Every endpoint must be a DME2JDBCEndpoint; any other type raises
						// ClassCastException here.
						DME2JDBCEndpoint jdbcEndpoint = (DME2JDBCEndpoint) ep;
						// build jdbcEndpointURL
						jdbcEndpointURL = strategy.buildJDBCEndpointURL(
								jdbcEndpoint.getHost(), jdbcEndpoint.getPort(),
								jdbcEndpoint.getDatabaseName());

						// Check to see if Endpoint is stale and if so skip it
						if (mgr.isEndpointStale(jdbcEndpointURL)) {
                            LogUtil.INSTANCE.report(logger, Level.CONFIG,
									LogMessage.DEBUG_MESSAGE,
									"Skipping the following JDBCEndpoint as it has been previouly marked stale: "
											+ jdbcEndpointURL);
							// Skipped endpoints are recorded so the final error lists them. The
							// stale check uses the dme2-form URL, the same key that
							// addStaleEndpoint marks below.
							invalidEndpoints.put(jdbcEndpointURL,
									"Endpoint was previously marked stale.");
							continue;
						}
						// The stripped URL, not the dme2-form one, keys the driver lookup and the
						// data-source cache.
						String realConnectionURL = JDBCUtils
								.getRealJDBCURL(jdbcEndpointURL); // strip off
																	// the dme2
																	// protocol/driver
																	// scheme
                        LogUtil.INSTANCE.report(logger, Level.INFO,
								LogMessage.DEBUG_MESSAGE, new ErrorContext()
										.add("realConnectionURL",
												realConnectionURL));
						// DriverManager.getDriver throws SQLException when no registered driver
						// accepts the URL. That happens outside the failover try, so the method
						// exits without trying further endpoints.
						driver = DriverManager.getDriver(realConnectionURL);
						if (driver == null) {
                            LogUtil.INSTANCE.logError(logger, Level.WARNING,
										"AFT-DME2-JDBC-0100",
										new ErrorContext().add("URL", jdbcEndpointURL));

							// On a null driver the call ends with null instead of a wrapper,
							// skipping the remaining endpoints and the 0500 error.
							return null;
						}
						// Overwritten for each endpoint tried, so after a success it names the
						// driver for the chosen endpoint's URL.
						driverClass = driver.getClass().getName();
						XADataSource ds = mgr.getXADataSource(realConnectionURL);
						if (ds == null) {
							ds = new XADataSource();
							if (this.connectionPoolingConfigFile != null) {
								DME2JDBCConfiguration config = DME2JDBCConfiguration
										.getInstance(this.connectionPoolingConfigFile);
								Properties connPoolProps = config
										.getProperties();
								if (connPoolProps != null) {
									ds.setPoolProperties(DME2JDBCDataSource
											.createApacheTomcatDefaultPoolProperties(connPoolProps));
								}
							}
							ds.setDataSource(createUnderlyingXADataSource(
									realConnectionURL, this.user,
									this.pass));
							mgr.addXADataSource(realConnectionURL, ds);
						}
						// Set before the attempt, so when every endpoint fails this field is left
						// on the last pool tried.
						this.underlyingXADataSource = ds;

						try {

							xaConn = ds.getXAConnection();
							String msg = String
									.format("Obtained Connection from DataSource with JDBC URL: %s and User: %s. ElapsedTimeMS=%s",
											realConnectionURL, this.user,
											(System.currentTimeMillis() - startTime));
                            LogUtil.INSTANCE.report(logger, Level.CONFIG,
									LogMessage.DEBUG_MESSAGE,
									msg);
							// currentEndpoint is set only on success, which the final null check
							// relies on.
							currentEndpoint = jdbcEndpoint;
                            LogUtil.INSTANCE.report(logger, Level.INFO,
									LogMessage.DEBUG_MESSAGE,
									"The current JDBC Endpoint that is being used for this connection attempt is: "
											+ currentEndpoint.toURLString());
							// This break leaves only the innermost loop; the xaConn checks below
							// end the group and sequence loops.
							break;
						} catch (SQLException e) {
							// The handler decides from the exception and the vendor strategy
							// whether to fail over. Anything else is rethrown at once, abandoning
							// the remaining endpoints.
							DME2JDBCFailoverHandler failoverHandler = new DME2JDBCFailoverHandler();
							if (!failoverHandler.isFailoverException(e,
									strategy)) {
								LogUtil.INSTANCE
										.logError(
												logger,
												Level.CONFIG,
												"AFT-DME2-JDBC-0101",
												new ErrorContext().add(
														"JDBC URL",
														jdbcEndpointURL), e);
								throw e; // exception is not handle able, throw
											// exception
							} else {
								LogUtil.INSTANCE
										.logError(
												logger,
												Level.SEVERE,
												"AFT-DME2-JDBC-0200",
												new ErrorContext().add(
														"JDBC URL",
														jdbcEndpointURL), e);
								DME2RouteOffer rOffer = null;
								// On the resolve path there is no sequence map, so rOffer stays
								// null and the endpoint is marked stale with a null staleness.
								if (sequenceToRouteOffersMap != null) {
									rOffer = RouteOfferUtil
											.getRouteOfferForJDBCEndpoint(
													sequenceToRouteOffersMap,
													jdbcEndpoint, sequence);
								}
								
								LogUtil.INSTANCE.report(logger, Level.CONFIG,
										LogMessage.DEBUG_MESSAGE,
										"Marking the following JDBCEndpoint stale: "
												+ jdbcEndpointURL);
								//Add Stale Endpoint
								if(rOffer != null && rOffer.getRouteOffer().getStalenessInMins() != null)
								{
									// The staleness in minutes comes from the owning route offer
									// when it defines one.
									mgr.addStaleEndpoint(jdbcEndpointURL, rOffer.getRouteOffer().getStalenessInMins());
								}
								else
								{
									mgr.addStaleEndpoint(jdbcEndpointURL, null);	
								}
								
								// The cause's message is preferred. For example, error code 17
								// with message refused is recorded as 17 - refused.
								String message = e.getCause() != null ? e
										.getCause().getMessage() : e
										.getMessage();
								invalidEndpoints.put(jdbcEndpointURL,
										e.getErrorCode() + " - " + message);
							}
						}
					}
					if (xaConn != null) {
						break;
					}
				}
				if (xaConn != null) {
					break;
				}
			}
		}

		// we couldn't establish a connection, throw an exception
		if (xaConn == null && currentEndpoint == null) {
			ErrorContext errorContext = new ErrorContext();
			errorContext.add("Lookup URL", this.url);
			errorContext.putAll(invalidEndpoints);
            LogUtil.INSTANCE.logError(logger, Level.SEVERE,
					"AFT-DME2-JDBC-0500", errorContext);
			throw new DME2SQLException("AFT-DME2-JDBC-0500", errorContext);
		}

		// These properties travel with the endpoint state and feed the credential resolver built
		// below.
		Properties connectionProperties = new Properties();
		if (this.connectionPoolingConfigFile != null) {
			connectionProperties.setProperty("AFT_DME2_JDBC_DSCONFIG_FILE",
					this.connectionPoolingConfigFile);
		} else {
			// The default file name is recorded here even though no pool properties were applied
			// for it.
			connectionProperties.setProperty("AFT_DME2_JDBC_DSCONFIG_FILE",
					"dme2jdbc-connection-pool-def.properties");
		}
		if (this.jdbcCredentialsConfigFile != null) {
			connectionProperties.setProperty("AFT_DME2_JDBC_CREDENTIALS_FILE",
					this.jdbcCredentialsConfigFile);
		}
		// user is non-null because of the constructor check. password is added only when set,
		// because Properties, being a Hashtable, throws NullPointerException on a null value.
		connectionProperties.setProperty("user", this.user);
		if (this.pass != null) {
			connectionProperties.setProperty("password", this.pass);
		}
		// This records the chosen endpoint, its sequence, the rejected endpoints and the full
		// endpoint tiers of this attempt on a state of its own.
		DME2JDBCEndpointState endpointState = new DME2JDBCEndpointState();
		// This is the URL of the last endpoint tried, which on success is the chosen one; on the
		// direct path it stays null.
		endpointState.setCurrentEndpointURL(jdbcEndpointURL);
		endpointState.setCurrentJDBCEndpoint(currentEndpoint);
		endpointState.setCurrentSequence(currentSequence);
		endpointState.setInvalidEndpoints(invalidEndpoints);
		endpointState.setDirectURL(isDirectURLLookUp);
		endpointState.setPreferredRouteOffer(isPreferredRouteOfferFound);
		endpointState.setOriginalURLRequestedByUser(this.url);
		endpointState.setRouteOffers(sequenceToRouteOffersMap);
		endpointState.setJdbcEndpoints(sequencedDme2Endpoints);
		endpointState.setDriverClassName(driverClass);
		endpointState.setDriverProtocol(driverURLFormat);
		endpointState.setProperties(connectionProperties);
		endpointState.setXAConnection(true);
		endpointState.setVendorStrategy(strategy);
		endpointState.setCredentialResolver(DME2JDBCCredentialUtil
				.getDME2JDBCCredentialResolverImpl(connectionProperties));
		if (!isDirectURLLookUp) // fill in the current route offer if direct URL
								// is not used
		{
			// When the preferred offer was found, the current route offer is looked up by that
			// name rather than from the endpoint that connected.
			if (!isPreferredRouteOfferFound) {
				endpointState.setCurrentRouteOffer(RouteOfferUtil
						.getRouteOfferForJDBCEndpoint(
								sequenceToRouteOffersMap, currentEndpoint,
								currentSequence));
			} else {
				endpointState.setCurrentRouteOffer(RouteOfferUtil
						.getRouteOffer(sequenceToRouteOffersMap,
								this.preferredRouteOffer));
			}
		}
		// The field is replaced only after a full success, so a failed call keeps the previous
		// state for the two-argument getXAConnection.
		this.endpointState = endpointState;
		return new DME2JDBCXAConnection(xaConn, endpointState);

	}

	/**
	 * Reuses the pool and endpoint state left by the last successful no-argument call, with no
	 * lookup or failover. Before any such call it uses the initial pool and a blank state.
	 */
	@Override
	public XAConnection getXAConnection(String user, String password)
			throws SQLException {
		return new DME2JDBCXAConnection(
				this.underlyingXADataSource.getXAConnection(user, password),
				this.endpointState);
	}

	/**
	 * Picks the vendor by substring of the URL, checking mysql before oracle, so a URL containing
	 * both gets the MySQL source. Any other URL returns null. The URL handed to the vendor first
	 * passes through JDBCUtils.getRealJDBCURL, as on the lookup path.
	 */
	private javax.sql.XADataSource createUnderlyingXADataSource(String url,
			String username, String password) throws SQLException {
		javax.sql.XADataSource dataSource = null;
		if (url.contains("mysql")) {
			dataSource = new MysqlXADataSource();
			((MysqlXADataSource) dataSource).setUser(username);
			((MysqlXADataSource) dataSource).setPassword(password);
			((MysqlXADataSource) dataSource).setUrl(JDBCUtils
					.getRealJDBCURL(url));
		} else if (url.contains("oracle")) {
			dataSource = new OracleXADataSource();
			((OracleXADataSource) dataSource).setUser(username);
			((OracleXADataSource) dataSource).setPassword(password);
			((OracleXADataSource) dataSource).setURL(JDBCUtils
					.getRealJDBCURL(url));
		}
		return dataSource;
	}

	@Override
	public PrintWriter getLogWriter() throws SQLException {
		return super.getLogWriter();
	}

	@Override
	public void setLogWriter(PrintWriter out) throws SQLException {
		super.setLogWriter(out);
	}

	@Override
	public void setLoginTimeout(int seconds) {
		super.setLoginTimeout(seconds);
	}

	@Override
	public int getLoginTimeout() {
		return super.getLoginTimeout();
	}

	@Override
	public Connection getConnection() throws SQLException {
		// This looks the endpoint and its pool up, gives the XA connection back, and takes a plain
		// connection from that pool. Unlike the XA paths, no endpoint state is attached to it.
		getXAConnection().close();
		return new DME2JDBCConnection(this.underlyingXADataSource.getConnection(), null);
	}

	public String getConnectionPoolingConfigFile() {
		return connectionPoolingConfigFile;
	}

	/**
	 * A set AFT_DME2_JDBC_DSCONFIG_FILE system property wins over the argument, and otherwise a
	 * null argument becomes the default file name. For example, with the property set to
	 * a.properties, passing b.properties stores a.properties.
	 */
	public void setConnectionPoolingConfigFile(
			String connectionPoolingConfigFile) {
		if (System.getProperty("AFT_DME2_JDBC_DSCONFIG_FILE") != null) {
            LogUtil.INSTANCE.report(logger, Level.CONFIG,
					LogMessage.DEBUG_MESSAGE,
					"Found connection pool config from from -D option.");
			this.connectionPoolingConfigFile = System
					.getProperty("AFT_DME2_JDBC_DSCONFIG_FILE");
		} else if (connectionPoolingConfigFile == null) {
            LogUtil.INSTANCE.report(logger, Level.CONFIG,
					LogMessage.DEBUG_MESSAGE,
					"No connection pool config file provided. Using default file: dme2jdbc-connection-pool-def.properties");
			this.connectionPoolingConfigFile = "dme2jdbc-connection-pool-def.properties";

		} else {
			this.connectionPoolingConfigFile = connectionPoolingConfigFile;
		}
	}

	public String getJdbcCredentialsConfigFile() {
		return jdbcCredentialsConfigFile;
	}

	/**
	 * Recorded in the connection properties only when non-null.
	 */
	public void setJdbcCredentialsConfigFile(String jdbcCredentialsConfigFile) {
		this.jdbcCredentialsConfigFile = jdbcCredentialsConfigFile;
	}

	public String getPreferredRouteOffer() {
		return preferredRouteOffer;
	}

	/**
	 * Consulted only for dme2 lookup URLs.
	 */
	public void setPreferredRouteOffer(String preferredRouteOffer) {
		this.preferredRouteOffer = preferredRouteOffer;
	}

	public String getTrackingID() {
		return trackingID;
	}

	public void setTrackingID(String trackingID) {
		this.trackingID = trackingID;
	}

	public String getVendorStrategy() {
		return vendorStrategy;
	}

	public void setVendorStrategy(String vendorStrategy) {
		this.vendorStrategy = vendorStrategy;
	}

}
