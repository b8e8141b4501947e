package com.att.aft.dme2.jdbc;

import com.att.aft.dme2.api.DME2Endpoint;
import com.att.aft.dme2.api.DME2JDBCEndpoint;
import com.att.aft.dme2.api.DME2RouteOffer;
import com.att.aft.dme2.internal.google.common.collect.ListMultimap;
import com.att.aft.dme2.jdbc.strategy.DME2JDBCVendorStrategy;
import com.att.aft.dme2.jdbc.util.DME2JDBCCredentialResolver;

import java.util.Map;
import java.util.Properties;

/**
 * Mutable holder of routing and connection state for one JDBC connection. It has no
 * synchronization, and every setter keeps the caller's reference without copying it.
 */
public class DME2JDBCEndpointState {

    // Map containing route offers for JDBC service
    private ListMultimap<Integer, DME2RouteOffer> routeOffers;

    // Map containing endpoints for JDBC service
    private Map<Integer, DME2Endpoint[][]> jdbcEndpoints;

    // Current sequence of DME2Endpoint
    private Integer currentSequence;

    // Current JDBC URL used to establish JDBC connection
    private String currentEndpointURL;

    // Original URL requested by the user
    private String originalURLRequestedByUser;

    // Current DME2JDBCEndpoint corresponding to the above URL
    private DME2JDBCEndpoint currentJDBCEndpoint;

    // Currently used RouteOffer
    private DME2RouteOffer currentRouteOffer;

    // Cache that stores invalid endpoints
    private Map<String, String> invalidEndpoints;

    // Flag that decides IF the URL requested by the user is a direct URL
    // connection
    private boolean isDirectURL;

    // Driver protocol
    private String driverProtocol;

    // JDBC Driver class name
    private String driverClassName;

    // URL Properties passed to DME2JDBCConnection object
    private Properties properties;

    // Flag that indicates If User has selected PreferredRouteOffer
    private boolean isPreferredRouteOffer;

    // Flag that indicates If User is trying to get a XA connection
    private boolean isXAConnectionType;

    /*
     * indicates whether failover is ignored for connection attempts
     */
    private boolean ignoreConnectionFailover = false;

    // JDBC Vendor Strategy
    private DME2JDBCVendorStrategy vendorStrategy;

    // Database credentials
    private Properties databaseCredentials;

    // Database credential resolver
    private DME2JDBCCredentialResolver credentialResolver;

    // Caches last encountered exception so that objects that link into this
    // method can have a copy of the exception
    private Throwable lastExceptionEncountered;

    public ListMultimap<Integer, DME2RouteOffer> getRouteOffers() {
        return routeOffers;
    }

    public void setRouteOffers(ListMultimap<Integer, DME2RouteOffer> routeOffers) {
        this.routeOffers = routeOffers;
    }

    /**
     * The key is a sequence number, presumably the same one held in currentSequence. The returned
     * map is the live instance, not a copy.
     */
    public Map<Integer, DME2Endpoint[][]> getJdbcEndpoints() {
        return jdbcEndpoints;
    }

    public void setJdbcEndpoints(Map<Integer, DME2Endpoint[][]> jdbcEndpoints) {
        this.jdbcEndpoints = jdbcEndpoints;
    }

    /**
     * This is null until set, so unboxing it before a sequence is chosen throws
     * NullPointerException.
     */
    public Integer getCurrentSequence() {
        return currentSequence;
    }

    public void setCurrentSequence(Integer currentSequence) {
        this.currentSequence = currentSequence;
    }

    public String getCurrentEndpointURL() {
        return currentEndpointURL;
    }

    public void setCurrentEndpointURL(String currentEndpointURL) {
        this.currentEndpointURL = currentEndpointURL;
    }

    public String getOriginalURLRequestedByUser() {
        return originalURLRequestedByUser;
    }

    public void setOriginalURLRequestedByUser(String originalURLRequestedByUser) {
        this.originalURLRequestedByUser = originalURLRequestedByUser;
    }

    public DME2JDBCEndpoint getCurrentJDBCEndpoint() {
        return currentJDBCEndpoint;
    }

    public void setCurrentJDBCEndpoint(DME2JDBCEndpoint currentJDBCEndpoint) {
        this.currentJDBCEndpoint = currentJDBCEndpoint;
    }

    public DME2RouteOffer getCurrentRouteOffer() {
        return currentRouteOffer;
    }

    public void setCurrentRouteOffer(DME2RouteOffer currentRouteOffer) {
        this.currentRouteOffer = currentRouteOffer;
    }

    /**
     * Callers get the stored map itself, so entries they add or remove are seen by every holder of
     * this state. It is null until setInvalidEndpoints is called.
     */
    public Map<String, String> getInvalidEndpoints() {
        return invalidEndpoints;
    }

    public void setInvalidEndpoints(Map<String, String> invalidEndpoints) {
        this.invalidEndpoints = invalidEndpoints;
    }

    public boolean isDirectURL() {
        return isDirectURL;
    }

    public void setDirectURL(boolean isDirectURL) {
        this.isDirectURL = isDirectURL;
    }

    public String getDriverProtocol() {
        return driverProtocol;
    }

    public void setDriverProtocol(String driverProtocol) {
        this.driverProtocol = driverProtocol;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public boolean isPreferredRouteOffer() {
        return isPreferredRouteOffer;
    }

    public void setPreferredRouteOffer(boolean isPreferredRouteOffer) {
        this.isPreferredRouteOffer = isPreferredRouteOffer;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public void setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
    }

    public boolean isXAConnectionType() {
        return isXAConnectionType;
    }

    /**
     * The setter name differs from the getter isXAConnectionType, so bean introspection sees two
     * separate properties here.
     */
    public void setXAConnection(boolean isXAConnection) {
        this.isXAConnectionType = isXAConnection;
    }

    /**
     * This is false unless set, so failover applies by default.
     */
    public boolean isIgnoreConnectionFailover() {
        return ignoreConnectionFailover;
    }

    public void setIgnoreConnectionFailover(boolean ignoreConnectionFailover) {
        this.ignoreConnectionFailover = ignoreConnectionFailover;
    }

    public DME2JDBCVendorStrategy getVendorStrategy() {
        return vendorStrategy;
    }

    public void setVendorStrategy(DME2JDBCVendorStrategy vendorStrategy) {
        this.vendorStrategy = vendorStrategy;
    }

    /**
     * The credentials are held by reference, and later changes to the passed Properties show
     * through here.
     */
    public Properties getDatabaseCredentials() {
        return databaseCredentials;
    }

    public void setDatabaseCredentials(Properties databaseCredentials) {
        this.databaseCredentials = databaseCredentials;
    }

    public DME2JDBCCredentialResolver getCredentialResolver() {
        return credentialResolver;
    }

    public void setCredentialResolver(DME2JDBCCredentialResolver credentialResolver) {
        this.credentialResolver = credentialResolver;
    }

    public Throwable getLastExceptionEncountered() {
        return lastExceptionEncountered;
    }

    /**
     * Only the most recent throwable is kept; each call overwrites the previous one.
     */
    public void setLastExceptionEncountered(Throwable lastExceptionEncountered) {
        this.lastExceptionEncountered = lastExceptionEncountered;
    }
}
