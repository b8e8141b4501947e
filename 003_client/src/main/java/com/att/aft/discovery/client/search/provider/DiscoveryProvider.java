package com.att.aft.discovery.client.search.provider;

import com.att.aft.discovery.client.exception.DataContextRequiredException;
import com.att.aft.discovery.client.exception.DiscoveryClientException;
import com.att.aft.discovery.client.exception.NoContextRuleRangeMatchException;
import com.att.aft.discovery.client.exception.ServiceNotFoundException;
import com.att.aft.discovery.client.search.DataContextRange;
import com.att.aft.discovery.client.search.DiscoveryQueryData;
import com.att.aft.discovery.client.search.EndpointData;
import com.att.aft.discovery.client.search.Resolver;

import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;
import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Defines behavior that an endpoint discovery provider implementation must
 * exhibit.
 * <p/>
 * A DiscoveryProvider should be able to find the required data from a service
 * discovery repository.
 * </p>
 * 
 */
public abstract class DiscoveryProvider implements Resolver {

	private final static String CLASSNAME = DiscoveryProvider.class.getName();

	private final static Logger logger = Logger.getLogger(CLASSNAME);

	static {
		// Ensure that the parent is the client logger
		logger.setParent(Logger.getLogger("com.att.aft.discovery.client"));
	}

	// Stores the context rule uid values in the order they were added to the cache
	private final List accessList = new ArrayList();

	// Guards the cache map and the access list together
	private final Object cacheLock = new Boolean(false);

	// Caches the context rule UID to context rule list mapping
	private final ConcurrentMap contextRuleCache = new ConcurrentHashMap();

	// Whether the implementation should or can maintain a cache;
	// subclasses do not have to use this field
	protected volatile boolean isCaching;

	public Resolver getResolver() {
		return null;
	}

	/**
	 * Answers the cached context rule list for the given context rule UID.
	 * 
	 * @return the cached list of context rule ranges (can be <b>null</b>)
	 */
	protected List queryCache(final String contextRuleUid) {
		// This read takes no lock, so it may run alongside updateCache or remove.
		return (List) contextRuleCache.get(contextRuleUid);
	}

	/**
	 * Handles the removal of a single entry from the cache or repository.
	 * <p>
	 * The default implementation does nothing and usually needs to be
	 * overridden by a concrete DiscoveryProvider implementation.
	 * 
	 * @param data
	 *            the parameters describing the context rule entry to remove
	 */
	public void remove(final DiscoveryQueryData data) {
		// Default does nothing
	}

	/**
	 * Handles the case where the context rule is removed from the cache.
	 * 
	 * @param endpointDataList
	 *            the list of endpoint data entries
	 */
	public void remove(final List endpointDataList) {
		if (endpointDataList != null && endpointDataList.size() > 0) {
			String contextRuleUid = ((EndpointData) endpointDataList.get(0)).getContextRuleUid();
			if (contextRuleUid != null && contextRuleUid.length() > 0) {
				if (logger.isLoggable(Level.FINER)) {
					logger.finer("Resolver cache size and removed entry " + accessList.size() + " : "
							+ contextRuleUid);
				}
				// Remove one access list entry; the cache entry goes
				// once no access list entry refers to it any more
				synchronized (cacheLock) {
					// List.remove drops only the first occurrence. A uid added N times needs N
					// removals before its cache entry goes.
					accessList.remove(contextRuleUid);
					if (!accessList.contains(contextRuleUid)) {
						contextRuleCache.remove(contextRuleUid);
					}
				}
			}
		}
	}

	/**
	 * Resolves which endpoint in endpointDataList serves the query's data context. The list must
	 * hold at least one entry, and the context rule of its first entry stands for all of them.
	 */
	public EndpointData resolve(DiscoveryQueryData query, List endpointDataList)
			throws DataContextRequiredException, DiscoveryClientException,
			NoContextRuleRangeMatchException, ServiceNotFoundException {

		EndpointData endpointData = null;

		String dataContext = query.getDataContext();
		if (dataContext == null)
			dataContext = "";

		// An empty list fails here with IndexOutOfBoundsException.
		EndpointData sampleEndpointData = (EndpointData) endpointDataList.get(0);
		String contextRuleId = sampleEndpointData.getContextRuleIdentifier();
		if (contextRuleId == null)
			contextRuleId = "";

		String contextRuleUid = sampleEndpointData.getContextRuleUid();

		// With neither a data context nor a context rule identifier, no range lookup is done and
		// the first endpoint is returned.
		if (dataContext.length() > 0 || contextRuleId.length() > 0) {

			// Get the context rule entries
			// to determine the target endpoint
			List contextRuleList = (List) contextRuleCache.get(contextRuleUid);

			if (contextRuleList == null) {
				if(logger.isLoggable(Level.FINE)) {
					logger.fine("Repopulating range list cache for context rule " + contextRuleUid);
				}

				// Cache with the provider handling
				findAllMatches(query);

				contextRuleList = (List) contextRuleCache.get(contextRuleUid);
			}

			if (contextRuleList == null) {
				throw new NoContextRuleRangeMatchException("No range entries exist for context rule "
						+ contextRuleUid);
			}

			endpointData = resolveRange(dataContext, endpointDataList, contextRuleList);
		} else {
			endpointData = sampleEndpointData;
		}

		return endpointData;
	}

	/**
	 * Answers the endpoint data whose range identifiers include the context
	 * rule range the data context falls into.
	 * 
	 * @param dataContext
	 *            the data context value to locate
	 * @param endpointDataList
	 *            endpoint data entries
	 * @param contextRuleList
	 *            the context rule ranges
	 * @return the specific endpontData
	 * @throws NoContextRuleRangeMatchException
	 */

	public static EndpointData resolveRange(final String dataContext, final List endpointDataList,
			final List contextRuleList) throws DataContextRequiredException,
			NoContextRuleRangeMatchException {
		EndpointData endpointData = null;

		String contextRuleRangeId = null;

		// Locate the context rule range
		// to which the data context value belongs
		for (Iterator it = contextRuleList.iterator(); it.hasNext();) {

			DataContextRange range = (DataContextRange) it.next();
			String rangeBegin = range.getLowerBound();

			// The lower bound is cut to the data context's length so the two are compared as
			// prefixes. For example, lower bound "1000" and context "12" become "10" against "12",
			// which matches.
			if ((dataContext.length() > 0)
					&& (rangeBegin.length() > dataContext.length())) {
				rangeBegin = rangeBegin.substring(0, dataContext.length());
			}

			// These are String comparisons, not numeric ones. For example, "9".compareTo("10") is
			// positive, so "9" sorts after "10".
			int idx = dataContext.compareTo(rangeBegin);
			int maxlen = range.getUpperBound().length();
			// The data context is cut to the upper bound's length. For example, context "19876"
			// with upper bound "199" compares "198" to "199", which is within the range.
			String testKey = dataContext.length() > maxlen ? dataContext.substring(0, maxlen)
					: dataContext;

			int endIdx = testKey.compareTo(range.getUpperBound());
			// The first matching range wins, so the order of contextRuleList decides overlaps.
			if ((idx >= 0) && (endIdx <= 0)) {
				contextRuleRangeId = range.getRangeIdentifier();
				break;
			}
		}

		// An empty data context only matches a range whose lower bound is empty, because ""
		// compares below any non-empty string.
		if (contextRuleRangeId == null) {
			if (dataContext != null && dataContext.length() != 0) {
				throw new NoContextRuleRangeMatchException(
						"Specified context data '" + dataContext
								+ "' did not fall within a context rule range");
			} else {
				throw new DataContextRequiredException(
						"Service requires context data and no value was specified");
			}
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.finest("Context rule range identifier located for data context " + dataContext);
		}

		// Locate the servers
		// that have the context rule in their capability of handling
		boolean isServerFound = false;
		// Endpoints are scanned in list order, and the first one listing the range identifier is
		// returned.
		for (Iterator it = endpointDataList.iterator(); !isServerFound && it.hasNext();) {

			EndpointData serverData = (EndpointData) it.next();
			List ranges = serverData.getRangeIdentifiers();
			for (Iterator rangeit = ranges.iterator(); rangeit.hasNext();) {
				if (contextRuleRangeId.equals(rangeit.next())) {
					isServerFound = true;
					endpointData = serverData;
					break;
				}
			}
		}

		if (!isServerFound) {
			throw new NoContextRuleRangeMatchException(
					"No endpoint was associated with the context rule range identifier");
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.finest("Endpoint data located for context rule range identifier "
					+ contextRuleRangeId);
		}

		return endpointData;
	}

	/**
	 * Returns the endpoint data for the specified query parameters.
	 * 
	 * @param query
	 *            uniquely describes the endpoint as key-value pairs
	 * @return endpoint data for the matching criteria
	 */
	public EndpointData retrieve(DiscoveryQueryData query) throws DiscoveryClientException {
		return findExactMatch(query);
	}

	/**
	 * Performs the actual "work" of retrieve(). Subclasses should override this
	 * method to provide the specific provider retrieve functionality.
	 * 
	 * @param query
	 *            uniquely describes the endpoint as key-value pairs
	 * @return endpoint data for the matching criteria
	 */
	protected abstract EndpointData findExactMatch(final DiscoveryQueryData query)
			throws DiscoveryClientException;

	/**
	 * Returns all of the matching endpoints for the specified query parameters.
	 * 
	 * @param query
	 *            uniquely describes the endpoint as key-value pairs
	 * @return all of the matching end point data
	 */
	public List retrieveAll(DiscoveryQueryData query) throws DiscoveryClientException {
		return findAllMatches(query);
	}

	/**
	 * Performs the actual "work" of retrieveAll(). Subclasses should override
	 * this method to provide the specific provider retrieveAll functionality.
	 * 
	 * @param query
	 *            uniquely describes the endpoint as key-value pairs
	 * @return all of the matching end point data
	 */
	protected abstract List findAllMatches(DiscoveryQueryData query)
			throws DataContextRequiredException, DiscoveryClientException,
			NoContextRuleRangeMatchException, ServiceNotFoundException;

	/**
	 * Enables or disables context rule caching; disabling clears the cache.
	 * 
	 * @param size
	 *            greater than zero to enable caching
	 */
	public void setCacheSize(int size) {

		// The size only switches caching on or off; no bound on the number of entries is kept.
		// Clearing empties the cache map and the access list together.
		isCaching = size > 0;
		if (!isCaching) {
			synchronized (cacheLock) {
				contextRuleCache.clear();
				accessList.clear();
			}
		}
	}

	/**
	 * Puts the specified <b>contextRuleUid</b> and context rule list pair into
	 * the context rule cache unless the uid is already in the cache.
	 * 
	 * @param contextRuleUid
	 *            Unique identifier for the context rule cache entry
	 * @param contextRuleList
	 *            The list of context rules to store as the value for the
	 *            given <b>contextRuleUid</b>
	 * @return <b>true</b> if the specified pair was put in the cache; otherwise
	 *         <b>false</b> if the <b>contextRuleUid</b> already had a value so
	 *         the put action had no effect
	 */
	protected boolean updateCache(String contextRuleUid, List contextRuleList) {

		Object ret;

		// Update the cache and the access list together
		synchronized (cacheLock) {
			// The uid is appended even when putIfAbsent kept an existing entry. The access list
			// therefore counts every update, and remove(List) must run as many times to evict the
			// entry.
			ret = contextRuleCache.putIfAbsent(contextRuleUid, contextRuleList);
			accessList.add(contextRuleUid);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.finer("Resolver cache size and added entry  " + accessList.size() + " : "
					+ contextRuleUid);
		}

		// True only when no entry existed for the uid before this call.
		return ret == null;
	}

}
