/*
 * Collects configuration property names together with their default values and allowed bounds.
 * Full names start with com.att.aft.discovery.client, the _SYS names are the short AFT_ forms also
 * quoted in LoggerConstants messages, and names beginning with a dot are suffixes with no prefix
 * of their own. Numeric settings come as DEFAULT, MIN and MAX groups in which the default lies
 * inside the range.
 */
package com.att.aft.discovery.client.search;

public class PropertyConstants
{   
   /**
    * For the distance cache 32 <= 64 <= 1024; the endpoint cache follows the same pattern with 4
    * <= 16 <= 512.
    */
   public static final int DISTANCE_CACHE_SIZE_DEFAULT = 64;
   public static final int DISTANCE_CACHE_SIZE_MAX = 1024;
   public static final int DISTANCE_CACHE_SIZE_MIN = 32;
   public static final int ENDPOINT_CACHE_SIZE_DEFAULT = 16;
   public static final int ENDPOINT_CACHE_SIZE_MAX = 512;
   public static final int ENDPOINT_CACHE_SIZE_MIN = 4;   
   public static final String ENVIRONMENT = "com.att.aft.discovery.client.environment";
   public static final String ENVIRONMENT_SYS = "AFT_ENVIRONMENT";
   /**
    * Milliseconds: the default 600000 is ten minutes and the floor 120000 is two minutes, while
    * the ceiling Long.MAX_VALUE sets no practical upper limit.
    */
   public static final long EXPIRATION_MILLIS_DEFAULT = 600000;
   public static final long EXPIRATION_MILLIS_MAX = Long.MAX_VALUE;
   public static final long EXPIRATION_MILLIS_MIN = 120000;  
   public static final String LATITUDE = "com.att.aft.discovery.client.latitude";
   public static final String LATITUDE_SYS = "AFT_LATITUDE";
   /**
    * Degrees; latitude is bounded to -90..90 and longitude to -180..180, and both default to 0.0.
    */
   public static final double LATITUDE_DEFAULT = 0.0d;
   public static final double LATITUDE_MAX = 90.0d;
   public static final double LATITUDE_MIN = -90.0d;   
   public static final String LONGITUDE = "com.att.aft.discovery.client.longitude";
   public static final String LONGITUDE_SYS = "AFT_LONGITUDE";
   public static final double LONGITUDE_DEFAULT = 0.0d;
   public static final double LONGITUDE_MAX = 180.0d;
   public static final double LONGITUDE_MIN = -180.0d;    
   /**
    * Plain words rather than dotted names, naming Distance, Fixed and Random ordering; compare the
    * orderingStrategy suffix in PROVIDER_ORDERING.
    */
   public static final String ORDERING_DISTANCE = "Distance";
   public static final String ORDERING_FIXED = "Fixed";
   public static final String ORDERING_RANDOM = "Random";
   public static final String PARENT_LOGGER = "com.att.aft.discovery.client";
   public static final String PREFIX = "com.att.aft.discovery.";
   public static final String PROVIDER_CLASSNAME_DEFAULT =
      "com.att.aft.discovery.client.search.provider.SoapHttpDiscoveryProvider";
   /**
    * A suffix: it starts with a dot and needs text in front of it to form a full property name;
    * its default of 4000 milliseconds below is four seconds.
    */
   public static final String RECEIVE_TIMEOUT_MILLIS =
      ".client.receiveTimeoutMillis";
   public static final int RECEIVE_TIMEOUT_MILLIS_DEFAULT = 4000;
   public static final String STALE_CACHE_SIZE = ".client.staleCacheSize";
   public static final int STALE_CACHE_SIZE_DEFAULT = 32;
   public static final int STALE_CACHE_SIZE_MAX = 256;
   public static final int STALE_CACHE_SIZE_MIN = 8;   
   public static final int SUSPENSION_MINS_DEFAULT = 30;
   public static final String TRACE_ENABLED =
      "com.att.aft.discovery.client.traceEnabled";
   /**
    * Kept as a string rather than a boolean, the form a property value has when read as text.
    */
   public static final String TRACE_ENABLED_DEFAULT = "false";
   public static final String TRACE_FILE =
      "com.att.aft.discovery.client.traceFile";
   public static final String TRACE_HANDLER =
      "com.att.aft.discovery.client.traceHandler";
   public static final String TRACE_HANDLER_FORMATTER =
      "com.att.aft.discovery.client.traceHandler.formatter";
   public static final String TRACE_LEVEL = "com.att.aft.discovery.client.traceLevel";
   
   /**
    * More suffixes in the same form as RECEIVE_TIMEOUT_MILLIS, for distance bands, cache sizes,
    * band exclusion and provider settings; none carries the com.att.aft prefix.
    */
   public static final String DISTANCE_BANDS =
      ".client.distanceBands";
   public static final String DISTANCE_CACHE_SIZE =
      ".client.distanceCacheSize";
   public static final String ENDPOINT_CACHE_SIZE =
      ".client.endpointCacheSize";
   public static final String IS_EXCLUDING_OUT_OF_BAND_ENDPOINTS =
      ".client.isExcludingOutOfBandEndpoints";   
   public static final String PROVIDER_CLASSNAME =
      ".client.provider.className";
   public static final String PROVIDER_EXPIRATION_MILLIS =
      ".client.provider.expirationMillis";
   public static final String PROVIDER_LATITUDES =
      ".client.provider.latitudes";
   public static final String PROVIDER_LONGITUDES =
      ".client.provider.longitudes";
   public static final String PROVIDER_ORDERING =
      ".client.provider.orderingStrategy";
   public static final String PROVIDER_SUSPENSION_MINS =
      ".client.provider.suspensionMins";
   public static final String PROVIDER_URIS = ".client.provider.uris";
   
   private PropertyConstants() { }
}
