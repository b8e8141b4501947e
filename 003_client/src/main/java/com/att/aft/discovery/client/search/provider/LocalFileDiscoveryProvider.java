package com.att.aft.discovery.client.search.provider;

import com.att.aft.discovery.client.exception.DataContextRequiredException;
import com.att.aft.discovery.client.exception.NoContextRuleRangeMatchException;
import com.att.aft.discovery.client.exception.ServiceNotFoundException;
import com.att.aft.discovery.client.search.DiscoveryQueryData;
import com.att.aft.discovery.client.search.EndpointData;
import com.att.aft.discovery.client.util.DataHandlingException;
import com.att.aft.discovery.client.util.PropertiesHandler;

import java.util.List;

/**
 * Endpoints and context rules are read from local properties files. Context rule range lists are
 * cached only when caching is on.
 */
public class LocalFileDiscoveryProvider extends DiscoveryProvider {

	public static final String PROPERTY_FILE_EXTENSION = ".properties";

	public List findAllMatches(final DiscoveryQueryData query) throws DataContextRequiredException,
			NoContextRuleRangeMatchException, ServiceNotFoundException {

		try {
			// Look up the endpoint
			// (make sure the service key exists)
			List endpointDataList = getEndpointData(query);

			// This list cannot be empty here, because getEndpointData throws on a null or empty
			// list.
			EndpointData ed = (EndpointData) endpointDataList.get(0);
			String contextRuleUid = ed.getContextRuleUid();

			// Collect the context rule entries that allow resolving the
			// actual service
			// to its physical endpoint
			List contextRuleList = getContextRule(contextRuleUid, query.getEnvContext());

			if (contextRuleList == null) {
				throw new NoContextRuleRangeMatchException("No range entries exist for context rule "
						+ contextRuleUid);
			}

			// This is the only place this provider fills the cache. DiscoveryProvider.resolve
			// depends on it to find the range list after calling findAllMatches.
			if (isCaching)
				updateCache(contextRuleUid, contextRuleList);

			return endpointDataList;
		} catch (DataHandlingException dhe) {
			// Any data error while reading the files is reported as a missing service, with the
			// cause kept.
			throw new ServiceNotFoundException("Encountered data error", dhe);
		}
	}

	public EndpointData findExactMatch(final DiscoveryQueryData query) throws DataContextRequiredException,
			NoContextRuleRangeMatchException, ServiceNotFoundException {

		EndpointData endpointData = null;

		try {
			// Collect the the endpoint entries from the specified query
			List endpointDataList = getEndpointData(query);

			String dataContext = null;
			// A null or empty data context returns the first endpoint without reading the context
			// rule file.
			if ((dataContext = query.getDataContext()) == null || dataContext.length() == 0) {
				// No data context: use the first endpoint
				endpointData = (EndpointData) endpointDataList.get(0);
			} else {
				// Resolve the context rules
				List contextRuleList = getContextRule(
						((EndpointData) endpointDataList.get(0)).getContextRuleUid(), query.getEnvContext());
				endpointData = resolveRange(dataContext, endpointDataList, contextRuleList);
			}

		} catch (DataHandlingException dhe) {
			throw new ServiceNotFoundException("Encountered data error", dhe);
		}
		return endpointData;
	}

	/**
	 * Answers the configured size of the lookup caches.
	 * 
	 * @return always 0
	 */
	public int getCacheSize() {
		// This returns 0 whatever setCacheSize was given.
		return 0;
	}

	/**
	 * Gets the cached context rule list if present; otherwise loads the
	 * context rule from the local properties files.
	 * 
	 * @param contextRuleUid
	 * @param env
	 * @return
	 * @throws DataHandlingException
	 */
	private List getContextRule(final String contextRuleUid, final String env) throws DataHandlingException {

		// Operate in lock-free state
		List contextRuleList = queryCache(contextRuleUid);
		// On a cache miss the file is loaded again on every call; the result is not stored here.
		if (contextRuleList == null) {
			contextRuleList = PropertiesHandler.extractDataContextRanges(
					PropertiesHandler.load(contextRuleUid + PROPERTY_FILE_EXTENSION), env);
		}

		return contextRuleList;
	}

	/**
	 * Extract the endpoint data from the service properties file
	 * 
	 * @param query
	 * @return
	 * @throws DataContextRequiredException
	 * @throws DataHandlingException
	 * @throws NoContextRuleRangeMatchException
	 * @throws ServiceNotFoundException
	 */
	private static List getEndpointData(final DiscoveryQueryData query) throws DataContextRequiredException,
			DataHandlingException, NoContextRuleRangeMatchException, ServiceNotFoundException {

		List endpointDataList = null;

		// Load the properties for the given service key and
		// extract them into an endpoint list
		endpointDataList = PropertiesHandler.extractEndpointData(PropertiesHandler.load(new StringBuffer(64)
				.append(query.getService()).append(query.getVersion()).append(PROPERTY_FILE_EXTENSION).toString()));

		// Throwing on a null or empty result lets callers read index 0 directly.
		if (endpointDataList == null || endpointDataList.size() == 0) {
			throw new ServiceNotFoundException("No entry found for service name " + query.getService());
		}

		return endpointDataList;
	}
}
