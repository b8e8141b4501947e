/*
 * Holds fixed message texts as string constants: error sentences for missing environment, latitude
 * and longitude settings, and short phrases about configuration, HTTP traffic, caches and
 * suspension. Most phrases end in a space so a value can be appended after them, while the three
 * error messages are complete sentences. The class keeps no state beyond these constants and has
 * no instances.
 */
package com.att.aft.discovery.client.search;

public class LoggerConstants {
   
   /**
    * Blank final: declared without a value and assigned once in the static block below; Java
    * refuses to compile if such a field is left unassigned or is assigned twice there.
    */
   public static final String CONFIGURATION_PROPERTIES_CONTENT;
   public static final String CONFIGURATION_PROPERTIES_LOADED =
      "Configuration properties loaded";
   public static final String CONTEXT_RULE_RANGE_IDENTIFIER_LOCATED_FOR_DATA_CONTEXT;
   public static final String ENDPOINT_DATA_LOCATED_FOR_CONTEXT_RULE_RANGE_IDENTIFIER;
   /**
    * Quotes AFT_ENVIRONMENT, the same text as PropertyConstants.ENVIRONMENT_SYS, and the latitude
    * and longitude messages below quote LATITUDE_SYS and LONGITUDE_SYS the same way, so renaming
    * one side leaves the message naming the wrong setting.
    */
   public static final String ENVIRONMENT_REQUIRED =
      "The required environmental context property, AFT_ENVIRONMENT, was not provided.";
   public static final String ISSUED_HTTP_REQUEST_CONTENT;
   public static final String ISSUED_HTTP_RESPONSE_CONTENT;
   public static final String ISSUED_HTTP_REQUEST_TO;
   public static final String ISSUED_HTTP_RESPONSE_TO;
   public static final String LATITUDE_REQUIRED =
      "The required latitude property AFT_LATITUDE was not provided.";
   /**
    * Read once from the running JVM when the class loads, so it follows the platform, for example
    * a carriage return plus line feed on Windows and a single line feed on Unix-like systems; it
    * is null if that system property is absent.
    */
   public static final String LINE_SEPARATOR = System.getProperty("line.separator");    
   public static final String LONGITUDE_REQUIRED =
      "The required longitude property AFT_LONGITUDE was not provided.";  
   public static final String OBTAINED_HTTP_REQUEST_CONTENT;
   public static final String OBTAINED_HTTP_RESPONSE_CONTENT;
   public static final String OBTAINED_HTTP_REQUEST_FROM;
   public static final String OBTAINED_HTTP_RESPONSE_FROM;
   public static final String REMOVED_ITERATOR_AFTER_IOEXCEPTION;
   public static final String RETRIEVER_CACHE_ADDING_KEY;
   public static final String RETRIEVER_CACHE_REMOVING_KEY;
   public static final String REPOPULATING_RANGE_LIST_CACHE_FOR_CONTEXT_RULE;
   public static final String RESOLVER_CACHE_SIZE_AND_ADDED_ENTRY;
   public static final String RESOLVER_CACHE_SIZE_AND_REMOVED_ENTRY;
   public static final String RETRIEVER_CACHE_SIZE_AND_FIRST_ENTRY;
   public static final String RUNNING_FUTURE_TASK_FOR_KEY;
   public static final String SUSPENSION_MILLIS_NOT_OVERRIDDEN_FOR_ADDRESS;
   public static final String SUSPENSION_MILLIS_SET_FOR_ADDRESS;
   static {
      
      // The static block runs once, at class initialization, before other classes can read these
      // fields, so callers always see the assigned text.
      CONFIGURATION_PROPERTIES_CONTENT =
         "Loaded configuration properties content ";
      CONTEXT_RULE_RANGE_IDENTIFIER_LOCATED_FOR_DATA_CONTEXT =
         "Context rule range identifier located for data context ";
      ENDPOINT_DATA_LOCATED_FOR_CONTEXT_RULE_RANGE_IDENTIFIER =
         "Endpoint data located for context rule range identifier ";
      ISSUED_HTTP_REQUEST_CONTENT = "Issued HTTP request content ";
      ISSUED_HTTP_RESPONSE_CONTENT = "Issued HTTP response content ";
      ISSUED_HTTP_REQUEST_TO = "Issued HTTP request to ";
      ISSUED_HTTP_RESPONSE_TO = "Issued HTTP response to ";
      OBTAINED_HTTP_REQUEST_CONTENT = "Obtained HTTP request content ";
      OBTAINED_HTTP_RESPONSE_CONTENT = "Obtained HTTP response content ";
      OBTAINED_HTTP_REQUEST_FROM = "Obtained HTTP request from ";
      OBTAINED_HTTP_RESPONSE_FROM = "Obtained HTTP response from ";
      REMOVED_ITERATOR_AFTER_IOEXCEPTION =
         "Removed iterator after I/O exception, ";
      RETRIEVER_CACHE_ADDING_KEY = "Retriever cache adding key ";
      RETRIEVER_CACHE_REMOVING_KEY = "Retriever cache removing key ";
      REPOPULATING_RANGE_LIST_CACHE_FOR_CONTEXT_RULE =
         "Repopulating range list cache for context rule ";
      RESOLVER_CACHE_SIZE_AND_ADDED_ENTRY =
         "Resolver cache size and added entry  ";
      RESOLVER_CACHE_SIZE_AND_REMOVED_ENTRY =
         "Resolver cache size and removed entry ";
      RETRIEVER_CACHE_SIZE_AND_FIRST_ENTRY =
         "Retriever cache size and first entry ";
      RUNNING_FUTURE_TASK_FOR_KEY = "Running future task for key ";
      SUSPENSION_MILLIS_NOT_OVERRIDDEN_FOR_ADDRESS =
         "Suspension millis not overridden for address ";
      SUSPENSION_MILLIS_SET_FOR_ADDRESS =
         "Suspension millis set for address ";
   }
   
   private LoggerConstants() {  }
}
