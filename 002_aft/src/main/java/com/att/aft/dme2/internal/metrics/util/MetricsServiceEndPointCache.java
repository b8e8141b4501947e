/*
 * Turns endpoint strings of the form service:version:host|port into metrics-service URLs and keeps
 * them in one static set. addToCache clears the set, then adds one URL per endpoint built by
 * buildEndPointURL. Each URL's envContext segment comes from getEnvContext, which reads a system
 * property override first and then the configuration.
 */
package com.att.aft.dme2.internal.metrics.util;

import com.att.aft.config.Configuration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MetricsServiceEndPointCache {

	private static Set<String> cache = new HashSet<String>();

	private static Configuration config = Configuration.getInstance();

	private static final Logger logger = Logger.getLogger(MetricsServiceEndPointCache.class.getName());

	/**
	 * Returns the live static set itself, so changes made by the caller show up in the cache.
	 */
	public static Set<String> getCache() {
		return cache;
	}

	/**
	 * Replaces the cache contents with the URLs built from the given endpoints.
	 * @param endpointList endpoints as service:version:host|port
	 */
	public static void addToCache(List<String> endpointList) {
		// The list replaces the old contents. A malformed endpoint throws mid-loop and leaves only
		// the URLs added before it.
		cache.clear();
		for (String endpoint : endpointList) {
			String endpointURL = buildEndPointURL(endpoint);
			if (endpointURL != null) {
				cache.add(endpointURL);
			}
		}
	}

	/**
	 * 
	 * @return env
	 */
	private static String getEnvContext() {

		String AFT_ENVIRONMENT = "AFT_ENVIRONMENT";
		String PLATFORM = "platform";
		String SCLD_PLATFORM = "SCLD_PLATFORM";

		// Use METRICS_COLLECTOR_ENV exclusively for overriding.
		// This will not impact the behavior of others
		String metricsEnv = System.getProperty("METRICS_COLLECTOR_ENV");
		// A non-blank METRICS_COLLECTOR_ENV is returned untrimmed and skips all configuration
		// lookups.
		if (metricsEnv != null && metricsEnv.trim().length() > 0) {
			return metricsEnv;
		}

		String platform = config.getProperty(SCLD_PLATFORM);
		if (platform == null) {
			platform = config.getProperty(PLATFORM);
		}
		String aftEnv = config.getProperty(AFT_ENVIRONMENT);
		if (aftEnv == null && platform == null) {
			throw new RuntimeException(
					"Either " + AFT_ENVIRONMENT + " or " + PLATFORM + " system property is required.");
		} else if (platform != null) {
			// A platform value not matched here falls through to the AFT_ENVIRONMENT checks below.
			if (platform.equalsIgnoreCase("SANDBOX-DEV")) {
				return "TEST";
			} else if (platform.equalsIgnoreCase("SANDBOX-LAB")) {
				return "LAB";
			} else if (platform.equalsIgnoreCase("NON-PROD")) {
				return "UAT";
			} else if (platform.equalsIgnoreCase("PROD")) {
				return "PROD";
			}
		}
		if (aftEnv != null && aftEnv.equals("AFTUAT")) {
			return "UAT";
		} else if (aftEnv != null && aftEnv.equals("AFTPRD")) {
			return "PROD";
		}
		// For example, platform "QA" with no AFT_ENVIRONMENT ends here as UAT.
		return "UAT";

	}

	/**
	 * 
	 * @param endpoint
	 * @return endpointURL
	 */
	private static String buildEndPointURL(String endpoint) {
		String url = null;
		try {
			String[] tokens = endpoint.split(":");
			String[] hostAndPort = tokens[2].split("\\|");
			String serviceName = tokens[0];
			String version = tokens[1];
			String hostName = hostAndPort[0];
			String port = hostAndPort[1];
			String routeOffer = "DEFAULT";
			// This runs again for every endpoint. Its RuntimeException is not caught below and
			// reaches the caller.
			String env = getEnvContext();
			url = "http://" + hostName + ":" + port + "/service=" + serviceName + "/version=" + version + "/envContext="
					+ env + "/routeOffer=" + routeOffer;
		} catch (ArrayIndexOutOfBoundsException e) {
			String errorMsg = "Error occured while building the Metrics endpoint URL. Endpoint string is not properly formatted. "
					+ "Example of correct format: [com.att.aft.MetricsService:1.1.43:metrics-host01.example|22864]";
			logger.log(Level.SEVERE, errorMsg, e);
			throw new RuntimeException(errorMsg, e);
		}
		return url;
	}
}
