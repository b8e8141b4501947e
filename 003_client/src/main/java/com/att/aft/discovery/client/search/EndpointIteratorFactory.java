package com.att.aft.discovery.client.search;

import com.att.aft.discovery.client.exception.DataContextRequiredException;
import com.att.aft.discovery.client.exception.DiscoveryClientException;
import com.att.aft.discovery.client.exception.EndpointIteratorException;
import com.att.aft.discovery.client.exception.InputValidationException;
import com.att.aft.discovery.client.exception.NoContextRuleRangeMatchException;
import com.att.aft.discovery.client.exception.ServiceNotFoundException;
import com.att.aft.discovery.client.search.provider.DiscoveryProvider;
import com.att.aft.discovery.client.util.Configuration;
import com.att.aft.discovery.client.util.ConfigurationListener;

import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;
import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class assists the APP developer in obtaining an iterator for a set of service endpoints. It
 * offers a no-arg getInstance method. The getIterator methods do the following:
 * <ul type="disc">
 * <li>Validate the query data</li>
 * <li>Retrieve the endpoint data for the service from the configured retriever</li>
 * <li>Filter, mark suspended and order the endpoint references</li>
 * <li>Return an iterator over the resulting endpoint references</li>
 * </ul>
 */
public class EndpointIteratorFactory implements ConfigurationListener {

    /** Name of class for logging. */
    private static final String CLASSNAME = EndpointIteratorFactory.class.getName();

    /**
     * Created lazily by getInstance. It stays null if the constructor throws, so the next call
     * tries again.
     */
    private static EndpointIteratorFactory instance = null;

    private static final Logger logger = Logger.getLogger(CLASSNAME);
    static {
        logger.setParent(Logger.getLogger("com.att.aft.discovery.client"));
    }

    /**
     * Replaced as a whole by each load and never changed in place, so a reader that copies the
     * reference sees one complete configuration.
     */
    private volatile static EndpointData discoveryServiceEndpointData = null; // Endpoint info for
                                                                              // lookups
    private volatile static Retriever retriever = null;                       // Single instance for
                                                                              // application, chosen
                                                                              // based on
                                                                              // configuration (ie.
                                                                              // possibly caching)

    private volatile static int staleCacheSize = -1;  // Maximum number of suspended endpoints
    /**
     * Shared by every iterator and every prefix. Expired entries are dropped lazily in
     * markStaleEndpoints, and handleError evicts one entry at a time to stay near staleCacheSize.
     */
    private static ConcurrentMap staleEndpointMap = new ConcurrentHashMap(); //
                                                                             // Key=address key
                                                                             // (prefix + address),
                                                                             // Value=suspensionEndTimeMillisec.

    /**
     * Constructor. Add the EndpointIteratorFactory as a listener with Configuration for
     * notification of it being reloaded. Call the internal load method to prime cache and endpoint
     * data.
     */
    private EndpointIteratorFactory() {
        Configuration config = Configuration.getDefaultConfiguration();

        // Throws RuntimeException when the environment, latitude or longitude is missing, which
        // makes getInstance fail.
        load(config);

        // Registered once the first load succeeded, so a failed construction leaves no listener
        // behind; later reloads of the default configuration rerun load through onReload.
        config.addListener(this);
    }

    /**
     * Create discovery provider and if configured intantiate the caching version.
     * 
     * @param config an AFT configuration instance.
     * @param dottedPrefix an AFT environment prefix.
     */
    private void configureCaches(Configuration config, String dottedPrefix) {
        // Endpoint data cache.
        //
        final String clientProviderClassNameKey = dottedPrefix + ".client.provider.className";
        final String clientProviderClassNameDefault = "com.att.aft.discovery.client.search.provider.SoapHttpDiscoveryProvider";
        final String clientProviderClassName = config.getProperty(clientProviderClassNameKey, clientProviderClassNameDefault);
        DiscoveryProvider provider = null;
        try {
            // The configured class must have a public no-arg constructor. A load failure stops
            // loading, like a missing environment.
            provider = (DiscoveryProvider) Class.forName(clientProviderClassName).newInstance();
        } catch(Exception e) {
            logger.severe("The discovery provider class " + clientProviderClassName + " could not be instantiated.");
            throw new RuntimeException("The discovery provider class " + clientProviderClassName + " could not be instantiated.", e);
        }

        final String clientEndpointCacheSizeKey = dottedPrefix + ".client.endpointCacheSize";
        final int clientEndpointCacheSizeDefault = PropertyConstants.ENDPOINT_CACHE_SIZE_DEFAULT;
        final int clientEndpointCacheSize = config.getPropertyAsInt(clientEndpointCacheSizeKey, clientEndpointCacheSizeDefault);
        int cacheSize;
        // A positive size wraps the provider in a caching retriever capped at 512 entries, so 1000
        // becomes 512. Zero or a negative size skips caching.
        if(clientEndpointCacheSize > 0) {
            cacheSize = (clientEndpointCacheSize > PropertyConstants.ENDPOINT_CACHE_SIZE_MAX ? PropertyConstants.ENDPOINT_CACHE_SIZE_MAX : clientEndpointCacheSize);
            retriever = new CachingRetriever(provider);
        } else {
            // The setting here is zero or negative, so this always yields 4.
            cacheSize = (clientEndpointCacheSize < PropertyConstants.ENDPOINT_CACHE_SIZE_MIN ? PropertyConstants.ENDPOINT_CACHE_SIZE_MIN : clientEndpointCacheSize); // Minimum cache size is four
            retriever = provider;
        }
        // Both branches assign retriever, so the size goes to whichever object does the
        // retrieving.
        retriever.setCacheSize(cacheSize);

        // Stale endpoint cache.
        //
        final String clientStaleCacheSizeKey = dottedPrefix + ".client.staleCacheSize";
        final int clientStaleCacheSizeDefault = PropertyConstants.STALE_CACHE_SIZE_DEFAULT;
        final int clientStaleCacheSize = config.getPropertyAsInt(clientStaleCacheSizeKey, clientStaleCacheSizeDefault);
        // Clamped to the range 8 to 256. The default 32 is kept, 5 becomes 8 and 500 becomes 256.
        if(clientStaleCacheSize > PropertyConstants.STALE_CACHE_SIZE_MIN) {
            staleCacheSize = (clientStaleCacheSize > PropertyConstants.STALE_CACHE_SIZE_MAX ? PropertyConstants.STALE_CACHE_SIZE_MAX : clientStaleCacheSize);
        } else {
            staleCacheSize = (clientStaleCacheSize < PropertyConstants.STALE_CACHE_SIZE_MIN ? PropertyConstants.STALE_CACHE_SIZE_MIN : clientStaleCacheSize);
        }
    }

    /**
     * Assign the service endpoint properties for the default Discovery Service.
     */
    private void configureDirectoryServiceEndpoints(Configuration config, String dottedPrefix) {
        /*
         * Note: at this point, the discoveryServiceEndpointData var MUST be new, otherwise it may
         * still be being used by a iterator for the endpoint stack, for which the ordering might be
         * changed if order preserving. Hence, one must be willing to leave the old data on the heap
         * until all iterators using it have been garbage collected.
         */

        EndpointData discoveryServiceEndpointData = new EndpointData();

        // Set endpoint reference(s) for lookup service.
        String[] uris = config.getPropertyList(dottedPrefix + ".client.provider.uris", new String[0]);
        String prop;
        int uri_cnt = uris.length;
        // The default arrays hold nulls, so a missing list gives coordinates of 0.0. A configured
        // list must have at least as many entries as uris, because each is indexed by i.
        String[] latitudes = config.getPropertyList(dottedPrefix + ".client.provider.latitudes", new String[uri_cnt]);
        String[] longitudes = config.getPropertyList(dottedPrefix + ".client.provider.longitudes", new String[uri_cnt]);
        List endPointRefs = new ArrayList(uri_cnt);
        for(int i = 0; i < uri_cnt; i++) {
            EndpointReference endPointRef = new EndpointReference();
            endPointRef.setAddress(uris[i]);
            prop = latitudes[i];
            // An empty or missing entry gives 0.0. Non-numeric text throws NumberFormatException
            // out of load.
            endPointRef.setLatitude((prop != null && prop.length() > 0) ? Double.parseDouble(prop) : 0.0);
            prop = longitudes[i];
            endPointRef.setLongitude((prop != null && prop.length() > 0) ? Double.parseDouble(prop) : 0.0);
            endPointRefs.add(endPointRef);
        }
        discoveryServiceEndpointData.setEndpointReferences(endPointRefs);

        // Compared case-sensitively later: "Distance" selects the proximity iterator and "Fixed"
        // keeps the configured order.
        String orderingStrategy = config.getProperty(dottedPrefix + ".client.provider.orderingStrategy", "Distance");
        discoveryServiceEndpointData.setOrderingStrategy(orderingStrategy);

        // Set the suspension time on error for the endPoints.
        int suspensionOnErrorTimeMin = config.getPropertyAsInt(dottedPrefix + ".client.provider.suspensionMins", PropertyConstants.SUSPENSION_MINS_DEFAULT);
        // Defaults to 30 minutes.
        discoveryServiceEndpointData.setSuspensionOnErrorTimeMins(suspensionOnErrorTimeMin);

        // Set the published discovery service endpoints.
        EndpointIteratorFactory.discoveryServiceEndpointData = discoveryServiceEndpointData;
    }

    /**
     * Only keep the references that match the query properties in the DiscoveryQueryData object.
     * 
     * @param endPointRefs the list of all candidate endpoint references that could match the
     *        filtered query properties.
     * @param queryData a DiscoveryQueryData instance containing the query data values.
     */
    private void filterEndpointReferences(List endPointRefs, DiscoveryQueryData queryData) {
        // The filter properties are applied one after another, so an endpoint survives only if it
        // matches all of them. An empty filter keeps every endpoint.
        Properties queryDataFilter = queryData.getFilter();
        String propName;
        String queryPropVal;
        Iterator endPointRefsIt;
        EndpointReference endPointRef;
        Enumeration wantedPropNames = queryDataFilter.propertyNames();
        while(wantedPropNames.hasMoreElements()) {
            propName = (String) wantedPropNames.nextElement(); // Name of wanted property.
            // Filter values must be Strings, or the cast throws ClassCastException.
            queryPropVal = (String) queryDataFilter.get(propName); // Wanted property value, used to
                                                                   // exclude.
            endPointRefsIt = endPointRefs.iterator(); // List possibly to thin.
            while(endPointRefsIt.hasNext()) // If property complies wanted value by keeping.
            {
                endPointRef = (EndpointReference) endPointRefsIt.next();
                // An endpoint without the property is removed, because the wanted value is
                // compared against null.
                if(queryPropVal.equals(endPointRef.getMetadata().getProperty(propName)) == false) {
                    // Removing through the iterator lets the list be thinned while it is walked.
                    // The list must support remove.
                    endPointRefsIt.remove();
                }
            }
        }
    }

    /**
     * Retrieve the endpoint reference list for the service requested, using the configured
     * retriever.
     * 
     * @param queryData a DiscoveryQueryData instance containing the query data values.
     * @return the EndpointData object returned from configured retriever.
     * @throws DataContextRequiredException if no environmental or business context was provided.
     * @throws EndpointIteratorException if a list of candidate service endpoints could not be
     *         retrieved.
     * @throws InputValidationException if the parameters for looking up a service are wrong.
     * @throws NoContextRuleRangeMatchException if there are no endpoints for the specified context.
     * @throws ServiceNotFoundException if no service with the name provided exists.
     */
    private EndpointData getEndpointData(DiscoveryQueryData queryData) throws DataContextRequiredException, EndpointIteratorException, InputValidationException, NoContextRuleRangeMatchException, ServiceNotFoundException {
        EndpointData endpointData = null;
        try {
            // The specific subclasses are caught before DiscoveryClientException so they reach the
            // caller unchanged. Any other DiscoveryClientException is rewrapped as
            // EndpointIteratorException, keeping only its message and cause.
            endpointData = retriever.retrieve(queryData);
        } catch(DataContextRequiredException dre) {
            throw dre;
        } catch(InputValidationException ive) {
            throw ive;
        } catch(InterruptedException ie) {
            // Keep the interrupt for the caller.
            Thread.currentThread().interrupt();
            throw new EndpointIteratorException("Retrieval interrupted", ie);
        } catch(NoContextRuleRangeMatchException ncrre) {
            throw ncrre;
        } catch(ServiceNotFoundException snfe) {
            throw snfe;
        } catch(DiscoveryClientException dse) {
            throw new EndpointIteratorException(dse.getMessage(), dse.getCause());
        }

        return endpointData;
    }

    /**
     * Returns an instance of this EndpointIteratorFactory.
     * 
     * @return an EndpointIteratorFactory instance.
     */
    public static EndpointIteratorFactory getInstance() {
        // Double-checked: the lock is taken only while instance is still null.
        if (instance == null) {
            synchronized(EndpointIteratorFactory.class) {
                if (instance == null) {
                    instance = new EndpointIteratorFactory();
                }
            }
        }

        return instance;
    }

    /**
     * Accepts a DiscoveryQueryData object to encapsulate all query parameters for request to the
     * discovery service, and return an iterator for the set of service endpoint references that
     * match the criteria.
     * 
     * @param queryData a DiscoveryQueryData instance containing the query data values.
     * @return an EndpointIterator instance.
     * @throws DataContextRequiredException if no environmental or business context was provided.
     * @throws EndpointIteratorException if a iterator for the list of candidate service endpoints
     *         could not be returned.
     * @throws InputValidationException if the parameters for looking up a service are wrong.
     * @throws NoContextRuleRangeMatchException if there are no endpoints for the specified context.
     * @throws ServiceNotFoundException if no service with the name provided exists.
     */
    public EndpointIterator getIterator(DiscoveryQueryData queryData) throws DataContextRequiredException, EndpointIteratorException, InputValidationException, ServiceNotFoundException, NoContextRuleRangeMatchException {
        // A null prefix puts suspensions in the shared, unprefixed namespace.
        return getIterator(queryData, null);
    }

    /**
     * Accepts a DiscoveryQueryData object to encapsulate all query parameters for request to the
     * discovery service and a key prefix for providing a namespace for identifying suspended
     * endpoints. Returns an iterator for the set of service endpoint references that match the
     * criteria.
     * 
     * @param queryData object to encapsulate all query parameters.
     * @param staleKeyPrefix key prefix for identifying suspended endpoint namespace.
     * @return an EndpointIterator instance.
     * @throws DataContextRequiredException if no environmental or business context was provided.
     * @throws EndpointIteratorException if a iterator for the list of candidate service endpoints
     *         could not be returned.
     * @throws InputValidationException if no service name was provided in the query data object.
     * @throws NoContextRuleRangeMatchException if there are no endpoints for the specified context.
     * @throws ServiceNotFoundException if no service with the name provided exists.
     */
    public EndpointIterator getIterator(DiscoveryQueryData queryData, String staleKeyPrefix) throws DataContextRequiredException, EndpointIteratorException, InputValidationException, NoContextRuleRangeMatchException, ServiceNotFoundException {
        // Validation runs before any retrieval, so an invalid query never reaches the retriever.
        queryData.validate();
        return getIterator(queryData, getEndpointData(queryData), staleKeyPrefix);
    }

    /**
     * Returns an iterator of all endpoint references corresponding to the set of criteria
     * specified. Determines the iterator implementation based on ordering strategy (simple or
     * proximal distance).
     * 
     * @param queryData object to encapsulate all query parameters.
     * @param endpointData containing the endpoint reference list for the service and context
     *        requested.
     * @param staleKeyPrefix key prefix for identifying suspended endpoint namespace.
     * @return an EndpointIterator instance.
     * @throws DataContextRequiredException if no environmental or business context was provided.
     * @throws EndpointIteratorException if a iterator for the list of candidate service endpoints
     *         could not be returned.
     * @throws InputValidationException if no service name was provided in the query data object.
     * @throws NoContextRuleRangeMatchException if there are no endpoints for the specified context.
     * @throws ServiceNotFoundException if no endpoints match the filter properties.
     */
    public EndpointIterator getIterator(DiscoveryQueryData queryData, EndpointData endpointData, String staleKeyPrefix) throws DataContextRequiredException, EndpointIteratorException, InputValidationException, NoContextRuleRangeMatchException, ServiceNotFoundException {
        List endPointRefs = orderEndpointReferences(endpointData, queryData, staleKeyPrefix);
        // An empty list after filtering is reported as ServiceNotFoundException, so the returned
        // iterator always starts with at least one endpoint.
        if(endPointRefs.size() == 0) {
            throw new ServiceNotFoundException("No service endpoints match the specified filter properties");
        }

        EndpointReferenceIterator iterator = null;
        // Any strategy other than exactly "Distance", including "Fixed", gets the plain iterator.
        if(endpointData.getOrderingStrategy().equals("Distance") == false) {
            iterator = new EndpointReferenceIterator(queryData, endPointRefs, endpointData.getExpirationTimeMillis(), endpointData.getSuspensionOnErrorTimeMins(), endpointData.getProperties(), staleKeyPrefix);
        } else {
            iterator = new ProximityEndpointReferenceIterator(queryData, endPointRefs, endpointData.getExpirationTimeMillis(), endpointData.getSuspensionOnErrorTimeMins(), endpointData.getProperties(), staleKeyPrefix);
        }

        return iterator;
    }

    /**
     * Returns an iterator of all the endpoints for this discovery service.
     * 
     * @return an EndpointIterator instance.
     */
    public EndpointIterator getDiscoveryServiceIterator() {
        // The volatile field is read once, so a concurrent reload cannot mix data from two
        // configurations within this call.
        EndpointData endpointData = discoveryServiceEndpointData;
        // There is no empty check here, so with no configured uris the iterator has size 0. The
        // null query data passed below means this iterator never refreshes.
        List endPointRefs = orderEndpointReferences(endpointData, new DiscoveryQueryData(), null);

        EndpointReferenceIterator iterator = null;
        if(endpointData.getOrderingStrategy().equals("Distance") == false) {
            iterator = new EndpointReferenceIterator(null, endPointRefs, endpointData.getExpirationTimeMillis(), endpointData.getSuspensionOnErrorTimeMins(), endpointData.getProperties(), null);
        } else {
            iterator = new ProximityEndpointReferenceIterator(null, endPointRefs, endpointData.getExpirationTimeMillis(), endpointData.getSuspensionOnErrorTimeMins(), endpointData.getProperties(), null);
        }

        return iterator;
    }

    /**
     * Handles an error for an iterator by suspending the endpoint. An existing suspension is not
     * overridden.
     * 
     * @param endpt an EndpointReference that caused the error.
     * @param suspensionMin suspension time in minutes.
     * @param staleKeyPrefix prefix for associated endpoint.
     */
    void handleError(EndpointReference endpt, int suspensionMin, String staleKeyPrefix) {
        // A null endpoint or a non-positive suspension time suspends nothing, but the size check
        // below still runs.
        if((endpt != null) && (suspensionMin > 0)) {
            String address = endpt.getAddress().toString();
            String addressKey = (staleKeyPrefix != null && staleKeyPrefix.length() > 0) ? staleKeyPrefix + address : address;
            // The end time is in epoch milliseconds. For example, 30 minutes adds 1,800,000.
            Long value = new Long(System.currentTimeMillis() + (suspensionMin * 60000));
            // putIfAbsent keeps an existing end time, so repeated errors never extend a
            // suspension.
            if(staleEndpointMap.putIfAbsent(addressKey, value) == null) {
                if(logger.isLoggable(Level.FINE)) {
                    logger.fine("Suspension millis set for address " + address + " : " + value);
                }
            } else {
                if(logger.isLoggable(Level.FINE)) {
                    logger.fine("Suspension millis not overridden for address " + address + " : " + value);
                }
            }
        }

        // At most one entry is evicted per call: the one whose suspension ends soonest.
        if(staleEndpointMap.size() > staleCacheSize) {
            removeLeastStaleEntryFromCache();
        }
    }

    /**
     * Load or reload the configuration properties, called here and by
     * EndpointIteratorFactory#onReload() listener method.
     * 
     * @param config configuration instance.
     */
    private void load(Configuration config) {
        // Environment used as prefix for the property names.
        String prefix = config.getEnvironment();
        // A missing or empty environment stops loading before any state changes, because every
        // property name below is built from it.
        if((prefix == null) || (prefix.length() == 0)) {
            logger.severe("The required environmental context property, AFT_ENVIRONMENT, was not provided.");
            throw new RuntimeException("The required environmental context property, AFT_ENVIRONMENT, was not provided.");
        }
        // For example, environment "TEST" gives keys such as
        // "com.att.aft.discovery.TEST.client.endpointCacheSize".
        String dottedPrefix = "com.att.aft.discovery." + prefix;

        // Timeout on read.
        int receiveTimeoutMillis = config.getPropertyAsInt(dottedPrefix + ".client.receiveTimeoutMillis", PropertyConstants.RECEIVE_TIMEOUT_MILLIS_DEFAULT);
        // Sets a static default shared by all DiscoveryQueryData instances.
        DiscoveryQueryData.setReceiveTimeoutMillisDefault(receiveTimeoutMillis);

        // Discovery service endpoint data cache.
        configureCaches(config, dottedPrefix);

        // EndPoint to discovery services, if provided.
        configureDirectoryServiceEndpoints(config, dottedPrefix);

        // Application node's location (latitude, longitude).
        double latitude = config.getLatitude();
        // Exactly 0.0 counts as not provided. These checks run after the retriever and discovery
        // endpoints were replaced, so a reload that fails here has already applied those settings.
        if(latitude == 0.0) {
            logger.severe("The required latitude property AFT_LATITUDE was not provided.");
            throw new RuntimeException("The required latitude property AFT_LATITUDE was not provided.");
        }
        double longitude = config.getLongitude();
        if(longitude == 0.0) {
            logger.severe("The required longitude property AFT_LONGITUDE was not provided.");
            throw new RuntimeException("The required longitude property AFT_LONGITUDE was not provided.");
        }

        // Distance from application node that constitutes a band for proximal filtering of endpoints.
        double[] distanceBands = config.getPropertyListAsDouble(dottedPrefix + ".client.distanceBands");

        // Whether endpoints outside the distance bands are excluded.
        boolean isExcludingOutOfBandEndpoints = config.getPropertyAsBoolean(dottedPrefix + ".client.isExcludingOutOfBandEndpoints", false);

        // Calculated distance cache size
        int clientDistanceCacheSize = config.getPropertyAsInt(dottedPrefix + ".client.distanceCacheSize", PropertyConstants.DISTANCE_CACHE_SIZE_DEFAULT);
        // Clamped to the range 32 to 1024. The default 64 is kept, and 10 becomes 32.
        if(clientDistanceCacheSize > PropertyConstants.DISTANCE_CACHE_SIZE_MIN) {
            clientDistanceCacheSize = clientDistanceCacheSize > PropertyConstants.DISTANCE_CACHE_SIZE_MAX ? PropertyConstants.DISTANCE_CACHE_SIZE_MAX : clientDistanceCacheSize;
        } else {
            clientDistanceCacheSize = clientDistanceCacheSize < PropertyConstants.DISTANCE_CACHE_SIZE_MIN ? PropertyConstants.DISTANCE_CACHE_SIZE_MIN : clientDistanceCacheSize;
        }

        // Initiatialize the proximity aide.
        ProximityAide.initialize(latitude, longitude, clientDistanceCacheSize, distanceBands, isExcludingOutOfBandEndpoints);
    }

    /**
     * Mark the endpoints that are currently in suspension with their suspension end time, without
     * removing them from the list. Expired suspensions are dropped from the cache. If all endpoints
     * are suspended, all of them are unsuspended.
     * 
     * @param endPointRefs a list of endpoint references to mark as stale.
     * @param staleKeyPrefix key prefix for identifying suspended endpoint namespace.
     */
    private void markStaleEndpoints(List endPointRefs, String staleKeyPrefix) {
        int staleEndptCount = 0;

        EndpointReference endPointRef;
        Long value;
        long suspensionEndPointMillis;
        String key;
        // One timestamp for the whole pass, so every endpoint is judged against the same instant.
        long nowMillis = System.currentTimeMillis();
        for(Iterator endPointRefsIt = endPointRefs.iterator(); endPointRefsIt.hasNext(); ) {
            endPointRef = (EndpointReference) endPointRefsIt.next();

            // Uses the same key form as handleError, so suspensions are matched per prefix.
            key = toAddressKey(staleKeyPrefix, endPointRef.getAddress().toString());
            value = (Long) staleEndpointMap.get(key);
            if(value != null) {
                suspensionEndPointMillis = value.longValue();
                // A suspension that ends exactly now counts as expired, and its entry is removed.
                if(suspensionEndPointMillis > nowMillis) {
                    staleEndptCount++;
                    endPointRef.setSuspensionEndTimeMillis(suspensionEndPointMillis);
                } else {
                    staleEndpointMap.remove(key);
                }
            } else {
                // Clears any end time left on a reference that is shared with earlier lists.
                endPointRef.setSuspensionEndTimeMillis(0L);
            }
        }

        // When every endpoint is suspended, all of them are released so the caller still has
        // something to try. An empty list also matches here, with no effect.
        if(staleEndptCount == endPointRefs.size()) {
            unsuspendStaleEndpoints(endPointRefs);
        }
    }

    /**
     * Load the configuration properties as AFT configuration posts a reload event listened to here,
     * by EndpointIteratorFactory#onReload().
     */
    public void onReload() {
        // Replaces the retriever, its cache and the discovery endpoint data. Entries in
        // staleEndpointMap survive a reload.
        load(Configuration.getDefaultConfiguration());
    }

    /**
     * Perform a shallow copy of the endpoint references so that we can prioritize the list,
     * shuffling it for all but fixed order, and then return that list.
     * 
     * @param endpointData the endpoint reference list for the service and context requested.
     * @param queryData object that encapsulates all query parameters.
     * @param staleKeyPrefix key prefix for identifying suspended endpoint namespace.
     * @return a List instance.
     */
    private List orderEndpointReferences(EndpointData endpointData, DiscoveryQueryData queryData, String staleKeyPrefix) {
        List endPointRefs = endpointData.getEndpointReferences();
        // A new list, so filtering and shuffling never change the retriever's list.
        List orderedEndPointRefs = new ArrayList(endPointRefs.size());

        EndpointReference endpt;
        for(Iterator endPointRefsIt = endPointRefs.iterator(); endPointRefsIt.hasNext(); ) {
            endpt = (EndpointReference) endPointRefsIt.next();
            // clone returns the same object when the prefix already matches. End times set later
            // are then visible to every holder of that reference.
            orderedEndPointRefs.add(endpt.clone(staleKeyPrefix));
        }

        // Filtering comes first, so suspension marks and the all-suspended check apply only to
        // matching endpoints. Shuffling comes last.
        filterEndpointReferences(orderedEndPointRefs, queryData);
        markStaleEndpoints(orderedEndPointRefs, staleKeyPrefix);
        // Only "Fixed" keeps the order. All other strategies, including "Distance", are shuffled
        // here.
        if(endpointData.getOrderingStrategy().equals("Fixed") == false) {
            Collections.shuffle(orderedEndPointRefs);
        }

        return orderedEndPointRefs;
    }

    /**
     * Package access to EndpointReferenceIterator instances for refreshing their endpoint reference
     * list using this instance.
     * 
     * @param queryData object that encapsulates all query parameters.
     * @param staleKeyPrefix key prefix for identifying suspended endpoint namespace.
     * @return a List instance.
     * @throws DataContextRequiredException if no environmental or business context was provided.
     * @throws EndpointIteratorException if a iterator for the list of candidate service endpoints
     *         could not be returned.
     * @throws InputValidationException if no service name was provided in the query data object.
     * @throws NoContextRuleRangeMatchException if there are no endpoints for the specified context.
     * @throws ServiceNotFoundException if no endpoints match the filter properties.
     */
    List refreshEndpointReferenceList(DiscoveryQueryData queryData, String staleKeyPrefix) throws DataContextRequiredException, EndpointIteratorException, InputValidationException, NoContextRuleRangeMatchException, ServiceNotFoundException {
        List endPointRefs = orderEndpointReferences(getEndpointData(queryData), queryData, staleKeyPrefix);
        // Same empty-list rule as getIterator, so a refreshing iterator never receives an empty
        // list.
        if(endPointRefs.size() == 0) {
            throw new ServiceNotFoundException("No service endpoints match the specified filter properties");
        }

        return endPointRefs;
    }

    /**
     * Remove the entry with the earliest suspension end time from the stale endpoint cache.
     */
    private void removeLeastStaleEntryFromCache() {
        Object key;
        String leastStaleKey = null;
        long leastStaleValue = Long.MAX_VALUE;
        Long staleValue;
        // A linear scan over all entries, where ties keep the first key seen. An empty map leaves
        // leastStaleKey null, and nothing is removed. An entry another thread removed meanwhile
        // is skipped.
        for(Iterator it = staleEndpointMap.keySet().iterator(); it.hasNext(); ) {
            key = it.next();
            staleValue = (Long) staleEndpointMap.get(key);
            if((staleValue != null) && (staleValue.longValue() < leastStaleValue)) {
                leastStaleKey = (String) key;
                leastStaleValue = staleValue.longValue();
            }
        }
        if(leastStaleKey != null) {
            staleEndpointMap.remove(leastStaleKey);
        }
    }

    /**
     * Convert a key prefix and address to an address key for the set of suspended endpoints.
     * 
     * @param staleKeyPrefix key prefix for identifying suspended endpoint namespace.
     * @param address the address to be converted with prefix to key.
     * @return the address key with namespace.
     */
    String toAddressKey(String staleKeyPrefix, String address) {
        // Null and empty prefixes both mean no namespace. For example, prefix "p1" and address "a"
        // give the key "p1a". This must stay in step with the key built in handleError.
        return (staleKeyPrefix != null && staleKeyPrefix.length() > 0) ? staleKeyPrefix + address : address;
    }

    /**
     * Clear the suspension of the given endpoint references and remove them from the
     * staleEndpointMap.
     * 
     * @param endPointRefs a list of endpoint references for a service.
     */
    void unsuspendStaleEndpoints(List endPointRefs) {
        EndpointReference endPointRef;
        for(Iterator endPointRefsIt = endPointRefs.iterator(); endPointRefsIt.hasNext(); ) {
            endPointRef = (EndpointReference) endPointRefsIt.next();
            endPointRef.setSuspensionEndTimeMillis(0L);
            // Each reference's own prefix is used, so references cloned for different prefixes
            // clear only their own entries.
            staleEndpointMap.remove(toAddressKey(endPointRef.getStaleKeyPrefix(), endPointRef.getAddress().toString()));
        }
    }
}
