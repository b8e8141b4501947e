package com.att.aft.discovery.client.util;

/**
 * This class defines the references to items in the DiscoveryHelper properties as well as repeat properties that are used
 * in external files, like those used when testing.
 */
public class LocalFileConstants {
	// Suppress the default constructor, ensuring this class cannot be instantiated.
	private LocalFileConstants() {}

	/**
	 * This is a collection of prefixes used to construct the DataContextRange property definitions.  These will be
	 * followed by a zero-based integer indicating each range that is defined.
	 */
	public static final String BEG = ".beg";
	public static final String END = ".end";
	public static final String ID = ".id";
	public static final String RANGE = ".range.";

	/**
	 * This is a collection of prefixes used to construct the EndpointData property definitions.  These will be
	 * followed by a zero-based integer indicating each range that is defined.
	 */
	public static final String BINDING_TYPE = "com.att.aft.service.bindingType";
	public static final String CONTEXT_RULE_IDENTIFIER = "com.att.aft.service.contextRuleIdentifier";
	public static final String CONTEXT_RULE_VERSION = "com.att.aft.service.contextRuleVersion";
	public static final String SERVICE_ENVIRONMENT = "com.att.aft.service.environment";
	public static final String SERVICE_LATITUDES = "com.att.aft.service.latitudes";
	public static final String SERVICE_LONGITUDES = "com.att.aft.service.longitudes";
	public static final String SERVICE_METADATA = "com.att.aft.service.metadata";
	public static final String SERVICE_ORDERING = "com.att.aft.service.orderingStrategy";
	public static final String SERVICE_RANGE_IDENTIFIERS = "com.att.aft.service.rangeIdentifiers";
	public static final String SERVICE_REFERENCE_PARAMETERS = "com.att.aft.service.referenceParameters";
	public static final String SERVICE_RESPONSE_EXPIRATION_SECS = "com.att.aft.service.responseExpirationSecs";
	public static final String SERVICE_SUSPENSION_MINS = "com.att.aft.service.suspensionMins";
	public static final String SERVICE_URIS = "com.att.aft.service.uris";
} // class LocalFileConstants
