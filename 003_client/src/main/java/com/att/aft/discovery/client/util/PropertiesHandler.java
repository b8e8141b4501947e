package com.att.aft.discovery.client.util;

import com.att.aft.discovery.client.search.DataContextRange;
import com.att.aft.discovery.client.search.EndpointData;
import com.att.aft.discovery.client.search.EndpointReference;
import com.att.aft.discovery.client.search.provider.SoapHttpDiscoveryProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Utility class for managing the loading of _Properties_ from known classfile locations.
 */
public class PropertiesHandler {

	/**
	 * Suppresses the default constructor, ensuring non-instantiability.
	 */
	private PropertiesHandler() {
	}

	/**
	 * Extracts the properties defining each DataContextRange and return those definitions in a List.
	 */
	public static List extractDataContextRanges(Properties properties, String prefix) {
		List ranges = new ArrayList();
		int count = 0;

		while (true) {
			// Build the prefix for the current range.
			String keyPrefix = new StringBuffer(64)
					.append(prefix)
					.append(LocalFileConstants.RANGE)
					.append(count)
					.toString();

			String beginning = properties.getProperty(
					new StringBuffer().append(keyPrefix).append(LocalFileConstants.BEG).toString());
			String end = properties.getProperty(
					new StringBuffer().append(keyPrefix).append(LocalFileConstants.END).toString());
			String identifier = properties.getProperty(
					new StringBuffer().append(keyPrefix).append(LocalFileConstants.ID).toString());

			// If we have found a complete range, add it to the list.
			if (beginning != null && end != null && identifier != null) {
				ranges.add(new DataContextRange(beginning, end, identifier));
			} // if

			// Stop at the first index without a complete range.
			if (ranges.size() != ++count) {
				break;
			} // if
		} // while

		return ranges;
	} // extractDataContextRanges

	/**
	 * Extract the properties defining EndpointData from the loaded Properties and return those definitions in a List.
	 */
	public static List extractEndpointData(Properties properties) throws DataHandlingException {
		List endpoints = new ArrayList();
		// A service without its file gives no endpoints, so the caller reports the service as not found.
		if (properties.isEmpty()) {
			return endpoints;
		} // if

		String rule = properties.getProperty(LocalFileConstants.SERVICE_ORDERING);
		int mins = Integer.parseInt(properties.getProperty(LocalFileConstants.SERVICE_SUSPENSION_MINS));

		// Define the ContextRuleIdentifier for this set of EndpointData.
		String contextRuleIdentifier = properties.getProperty(LocalFileConstants.CONTEXT_RULE_IDENTIFIER);

		// Define the ContextRuleVersion for this set of EndpointData.
		String contextRuleEnvironment = properties.getProperty(LocalFileConstants.CONTEXT_RULE_VERSION);

		// The service environment completes the context rule's unique identifier.
		String serviceEnvironment = properties.getProperty(LocalFileConstants.SERVICE_ENVIRONMENT);

		// The response expiration time must be extracted from all EndpointData instances created
		// for a single service, so that all endpoints for a service have the same expiration.
		int responseExpirationSecs = Integer.MAX_VALUE;

		// Track the bundle of properties being processed for this set of values of a ServiceDefinition.
		// The routing data will be the same, but there may be multiple EndpointData instances if the
		// properties specify multiple ranges.
		int count = 0;
		String suffix = "";

		// If the contextRuleIdentifer has been defined with a non-empty value, then we'll treat
		// the ServiceDefinition as taking ranges.
		boolean specifyRanges = contextRuleIdentifier != null && contextRuleIdentifier.length() > 0 ? true : false;

		// If the propeties dictate that this ServiceDefinition specifies ranges, we'll expect the series
		// of property definitions to be accompanied by a unique suffix.  In either case, we'll process
		// the Properties as a group and group them together if there are more than one property list
		// that describes a range of EndpoindData for this service contract.
		while (true) {
			if (specifyRanges) {
				suffix = String.valueOf(count);
			}

			// Extract the range identifiers from the Properties.
			List rangeIdentifiers = extractList(properties, LocalFileConstants.SERVICE_RANGE_IDENTIFIERS, suffix);

			// Get the EndpointReferences.
			List endpointReferences = extractEndpointReferences(properties, suffix);

			// Build a single set of EndpointData if an endpoint reference was found.
			if (endpointReferences.size() > 0) {
				EndpointData endpointData = new EndpointData();
				endpointData.setOrderingStrategy(rule);
				endpointData.setSuspensionOnErrorTimeMins(mins);
				endpointData.setContextRuleIdentifier(contextRuleIdentifier);
				endpointData.setContextRuleVersion(contextRuleEnvironment);
				endpointData.setServiceEnvironment(serviceEnvironment);
				endpointData.setRangeIdentifiers(rangeIdentifiers);
				endpointData.setEndpointReferences(endpointReferences);
				endpoints.add(endpointData);

				// Track the lowest ResponseExpirationSecs -- as long as there is an endpoint.
				int expSecs = Integer.parseInt(properties.getProperty(LocalFileConstants.SERVICE_RESPONSE_EXPIRATION_SECS + suffix));
				if (expSecs < responseExpirationSecs) {
					responseExpirationSecs = expSecs;
				} // if
			} // if

			// Bail out if there was no suffixed data to process or the current suffix gave no EndpointData.
			if (suffix.length() == 0 || endpoints.size() != ++count) {
				break;
			} // if
		} // while

		// Set the ResponseExpirationTimeMillis_ based on the (lowest) defined period and the current system time.
		long responseExpirationTimeMillis = System.currentTimeMillis() + (responseExpirationSecs * 1000L);

		// Now, set the response expiration time on all EndpointData instances.
		for (Iterator iter = endpoints.iterator(); iter.hasNext();) {
			((EndpointData) iter.next()).setExpirationTimeMillis(responseExpirationTimeMillis);
		} // for

		return endpoints;
	} // extractEndpointData

	/**
	 * Extract the properties defining each EndpointReference and return those definitions in a List.
	 */
	public static List extractEndpointReferences(
		Properties properties,
		String suffix) throws DataHandlingException {
		List endpointReferences = new ArrayList(DEFAULT_LIST_SIZE);

		// Extract the URIs defined for this endpoint.
		String[] uris = properties.getProperty(LocalFileConstants.SERVICE_URIS + suffix, "").split(",");
		// Extract the latitudes for those URIs.
		String[] latitudes = properties.getProperty(LocalFileConstants.SERVICE_LATITUDES + suffix, "").split(",");
		// Extract the longitudes for those URIs.
		String[] longitudes = properties.getProperty(LocalFileConstants.SERVICE_LONGITUDES + suffix, "").split(",");
		// Extract the Metadata name/value pairs for this this endpoint.
		String[] metadatas = properties.getProperty(LocalFileConstants.SERVICE_METADATA + suffix, "").split(",");
		// Extract the EndpointReference parameters.
		String[] referenceParams = properties.getProperty(LocalFileConstants.SERVICE_REFERENCE_PARAMETERS + suffix, "").split(",");
		// Track the name/value pairings of Strings from the Metadata and the ReferenceParameters.
		String[] pairs = null;
		// Track the current EndpointReference being assigned.
		EndpointReference reference = null;
		// Iterate over the endpoints for each binding to assign attribute values.
		int len = uris.length;
		for (int i = 0; i < len; i++) {
			if (uris[i].length() <= 0) {
				break;
			} // if

			// Create a new EndpointReference.
			reference = new EndpointReference();
			reference.setAddress(uris[i]);
			reference.setLatitude(Double.parseDouble(latitudes[i]));
			reference.setLongitude(Double.parseDouble(longitudes[i]));

			// Set any Metadata pairs.
			if (i < metadatas.length && metadatas[i] != null && metadatas[i].length() > 0) {
				pairs = metadatas[i].split(";");
				for (int j = 0; j < pairs.length; j++) {
					// A pair without a value (no colon) gets an empty value.
					reference.getMetadata().put(pairs[j].split(":")[0], pairs[j].split(":").length > 1 ? pairs[j].split(":")[1] : "");
				} // for
			} // if

			// Set any ReferenceParameters.
			if (i < referenceParams.length && referenceParams[i] != null && referenceParams[i].length() > 0) {
				pairs = referenceParams[i].split(";");
				for (int j = 0; j < pairs.length; j++) {
					reference.getReferenceParameters().put(pairs[j].split(":")[0], pairs[j].split(":").length > 1 ? pairs[j].split(":")[1] : "");
				} // for
			} // if

			endpointReferences.add(reference);
		} // for

		return endpointReferences;
	} // extractEndpointReferences

	/**
	 * Convenience method to build a List from a comma-delimited string property by splitting.
	 */
	public static List extractList(
		Properties properties,
		String parameter,
		String suffix) {
		List list = new ArrayList(DEFAULT_LIST_SIZE);
		String key = new StringBuffer().append(parameter).append(suffix).toString();
		if (properties.getProperty(key, "").equals("") == false) {
			String[] tokens = properties.getProperty(key).split(",");
			for (int i = 0; i < tokens.length; i++) {
				list.add(tokens[i]);
			} // for
		} // if

		return list;
	} // extractList

	/**
	 * This method loads properties into a single Properties object, first from the classpath and otherwise
	 * from the file system.
	 */
	public static Properties load(String filename) throws DataHandlingException {
		Properties properties = new Properties();
		InputStream in = null;

		in = SoapHttpDiscoveryProvider.class.getClassLoader()
				.getResourceAsStream(filename);

		if (in == null) {
			File file = new File(filename);
			try {
				in = new FileInputStream(file);
			} catch (FileNotFoundException e) {
			}
		}

		if (in != null) {
			Properties p = new Properties();
			try {
				p.load(in);
			} catch (IOException e) {
				throw new DataHandlingException("Error encountered loading properties from " + filename, e);
			} finally {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			properties.putAll(p);
		} // if

		return properties;
	} // load

	public static final int DEFAULT_LIST_SIZE = 4;
} // class PropertiesHandler
