package com.att.aft.discovery.client.search;

import java.util.List;
import java.util.Properties;

/**
 * Class definition that represents the endpoint list that the tdiscd 
 * returns from an tsdisc///tsdisc/1.1/serve request.
 * <pre>
 * 
 * </pre>
 *
 */
public class EndpointData implements Cacheable
{
    private String  contextRuleIdentifier            = null;
    private String  contextRuleVersion               = null;
    private List    endpointReferences               = null;
    /**
     * Long.MAX_VALUE means the entry never expires in CachingRetriever's check.
     */
    private long    expirationTimeMillis             = Long.MAX_VALUE;
    /**
     * Used when no ordering strategy is set.
     */
    private String  orderingStrategy                 = "Fixed";
    private Properties properties                    = null;
    private List    rangeIdentifiers                 = null;
    private String  serviceEnvironment               = null;
    private int     suspensionOnErrorTimeMins        = 0;
   
    /**
     * CCYYMMDDHHMMSS, used to identify the application service context rule
     * associated with the data of this response.
     *
     * @return the contextRuleIdentifier.
     */
    public String getContextRuleIdentifier()
    {
        return contextRuleIdentifier;
    }

    /**
     * @return the contextRuleUid.
     */
    public String getContextRuleUid()
    {
        // Joins the three fields with '-', e.g. "A", "B", "PROD" gives "A-B-PROD". Null fields
        // appear as "null".
        return new StringBuffer().append(contextRuleIdentifier).append('-')
                .append(contextRuleVersion).append('-')
                .append(serviceEnvironment).toString();
    }
    
    /**
     * CCYYMMDDHHMMSS identifies the context rule version of this same data.
     *
     * @return the contextRuleVersion.
     */
    public String getContextRuleVersion()
    {
        return contextRuleVersion;
    }

    /**
     * Returns a list of 0 or more endpoints of type EndpointReference as defined in this class. 
     * 
     * @return List of 0 or more endpoints of type EndpointReference 
     */
    public List getEndpointReferences()
    {
        // Returns the stored list itself, so changes by the caller are seen by every holder of
        // this object.
        return endpointReferences;
    }

    /**
     * Expiration time in milliseconds for these endpoints.
     *
     * @return the expirationTimeMillis.
     */
    public long getExpirationTimeMillis()
    {
        return expirationTimeMillis;
    }
    
    /**
     * Get the Properties returned by the TDISD endpoint server. These will be null in case 
     * the <Properties> tag is missing fromm the response.
     * 
     * @return Properties associated with an endpoint
     */
    public Properties getProperties() {
    	return properties;
    }

    /**
     * When more than a single endpoint reference is provided this 
     * orderingStrategy attribute defines the order in which the endpoint 
     * references should be used.
     *
     * @return the orderingStrategy.
     */
    public String getOrderingStrategy()
    {
        return orderingStrategy;
    }

    /**
     * A list of 0 to many Range object entries.
     *
     * @return the rangeIdentifiers.
     */
    public List getRangeIdentifiers()
    {
        return rangeIdentifiers;
    }

    /**
     * When an attempt to access this service at the service endpoint returned
     * with this response results in an exception, this timeout_min value 
     * indicates how long the client side should suspend accesses to this 
     * endpoint before attempting further accesses.
     *
     * @return  the current (configured) suspensionOnErrorTimeMins.
     */
    public int getSuspensionOnErrorTimeMins()
    {
        return suspensionOnErrorTimeMins;
    }
    
    /**
     * Returns the service environment of those endpoints. 
     */
    public String getServiceEnvironment()
    {
        return serviceEnvironment;
    }

    /**
     * @param  contextRuleIdentifier
     *                   the contextRuleIdentifier to set.
     */
    public void setContextRuleIdentifier(String contextRuleIdentifier)
    {
        this.contextRuleIdentifier = contextRuleIdentifier;
    }

    /**
     * @param  contextRuleVersion  the contextRuleVersion to set.
     */
    public void setContextRuleVersion(String contextRuleVersion)
    {
        this.contextRuleVersion = contextRuleVersion;
    }

    /**
     * Set this response attribute value with a list of serviceReference 
     * definitions returned by the tdisd in the respone.
     * 
     * @param  endpointReferences
     *                   the endpointReferences to set.
     */
    public void setEndpointReferences(List endpointReferences)
    {
        this.endpointReferences = endpointReferences;
    }

    /**
     * Set an endpoint expiration time in milliseconds.  The value given is
     * capped at a minimum of 2 minutes to prevent endpoint data provided by
     * an ill-behaved (fault-injected) tdisd from monsting the discovery 
     * client library and/or the application using it.
     * 
     * @param  expirationTimeMillis
     *                   the expirationTimeMillis to set.
     */
    public void setExpirationTimeMillis(long expirationTimeMillis)
    {
        // Positive values below 120000 are raised to it: 30000 becomes 120000, while 300000 stays
        // as given.
        if (expirationTimeMillis > 0)
        {
            // Very short expirations on an initial load test will 
            // cause service name lookups to go crazy, especially if there's 
            // anything else wrong.
            this.expirationTimeMillis =
                    ((expirationTimeMillis < PropertyConstants.EXPIRATION_MILLIS_MIN) ? PropertyConstants.EXPIRATION_MILLIS_MIN
                            : expirationTimeMillis);
        }
        else
        {
            // Zero or negative means never expire.
            this.expirationTimeMillis = Long.MAX_VALUE;
        }
    }

    /**
     * Set this response attribute value.
     *
     * @param  orderingStrategy                The orderingStrategy to set.
     */
    public void setOrderingStrategy(String orderingStrategy)
    {
        this.orderingStrategy = orderingStrategy;
    }

    /**
     * Set the range identifiers known to be part of this group of endpoint 
     * references.
     *
     * @param  rangeIdentifiers                The rangeIdentifiers to set.
     */
    public void setRangeIdentifiers(List rangeIdentifiers)
    {
        this.rangeIdentifiers = rangeIdentifiers;
    }

    /**
     * Number of minutes to suspend endpoint after the first FAILURE
     * indication for this endpoint from a heartbeat response or command.
     *
     * @param  suspensionOnErrorTimeMins  timeout in minutes.
     */
    public void setSuspensionOnErrorTimeMins(int suspensionOnErrorTimeMins)
    {
        // Not checked; values are taken as given, in minutes.
        this.suspensionOnErrorTimeMins = suspensionOnErrorTimeMins;
    }
    
    /**
     * Set the Properties returned by the TDISD endpoint server. These will be null in case the<Properties> tag is 
     * missing from response.
     * 
     * @param properties Properties associated with an endpoint
     */
    public void setProperties(Properties properties) {
    	// Null is allowed and means no properties were returned.
    	this.properties = properties;
    }
    
    public void setServiceEnvironment(String serviceEnvironment)
    {
        this.serviceEnvironment = serviceEnvironment;
    }
}
