package com.att.aft.discovery.client.search;

import com.att.aft.discovery.client.exception.InputValidationException;

import java.util.Properties;

/**
 * Convenience class with the getters and setters for the client API serve 
 * request definitions.  Minimal validation of fields is provided.
 *
 */
public class DiscoveryQueryData implements Keyable
{
    static final String ident      =
                                    "@(#)$Id: DiscoveryQueryData.java,v 1.5 2008/04/16 15:30:06 user01 Exp $";
    
    /** 
     * Character used to delimit group of nodes. 
     */
    private static final char   DELIMITER = '-';
    
    /* The binding type */
    private String              bindingType  = null;
    
    /** Context value to be included in data */
    private String 				dataContext = null;
    
    /* environment context, production, etc. etc. */
    private String              envContext   = null;

    /** The filter element that stores the filter properties */
    private Properties          filter       = null;

    /**
     *  Current default wait timeout.  When changing use either the discovery
     *  client constructor parameter or use this class to override before using 
     *  in discovery client requests.
     */
    private static volatile int receiveTimeoutMillisDefault = PropertyConstants.RECEIVE_TIMEOUT_MILLIS_DEFAULT;
    /**
     * Copies the default at construction. Changing the default later affects only queries created
     * afterwards.
     */
    private int						receiveTimeoutMillis = receiveTimeoutMillisDefault;
    
    /** Service name within tdisd */
    private String              service      = null;

    /**
     * Version number for service which client wants to obtain. In the project
     * file, they should use major.minor
     */
    private String              version      = null;

    /**
     * Returns the value of bindingType.
     *
     * @return  bindingType value for this serve request.
     */
    public String getBindingType()
    {
        return bindingType;
    }
    
    /**
     * Get the current data context value for this request.
     * 
     * @return
     */
    public String getDataContext() {
    	return this.dataContext;
    	
    }

    /**
     * Returns the value of envContext.
     *
     * @return  envContext value for this serve request.
     */
    public String getEnvContext()
    {
        return envContext;
    }

    /**
     * Create as required and return the filter property list.
     *
     * @return  the filter property list.
     */
    public Properties getFilter()
    {
        // Created on first call, so this never returns null. Callers add filter properties by
        // changing the returned object directly.
        if (filter == null)
        {
            filter = new Properties();
        }

        return filter;
    }

    /**
     * Implementation of Keyable interface used as part of looking up the
     * the complete service data object.
     * <pre>
     * Serve request key format: service deliminator version deliminator bindingType deliminator envContext  
     * 
     * </pre>
     */
    public String getKey()
    {
        // Example: service "Svc", version "1.0", bindingType "http", envContext "PROD" gives
        // "Svc-1.0-http-PROD". Unset fields appear as "null". Filter, dataContext and timeout are
        // not part of the key, so queries differing only in those share one CachingRetriever
        // entry.
        StringBuffer key = new StringBuffer(64);
        return key.append(service).append(DiscoveryQueryData.DELIMITER).append(
                version).append(DiscoveryQueryData.DELIMITER).append(
                bindingType).append(DiscoveryQueryData.DELIMITER).append(
                envContext).toString();
    }
    
    /**
     * Returns the value of receiveTimeoutMillis.
     *
     * @return  receiveTimeoutMillis value for this serve request.
     */
    public int getReceiveTimeoutMillis()
    {
        return receiveTimeoutMillis;
    }

    /**
     * Returns the value of service.
     *
     * @return  service value for this serve request.
     */
    public String getService()
    {
        return service;
    }

    /**
     * Returns the value of version.
     *
     * @return  version value for this serve request.
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * Sets the value of bindingType.
     *
     * @param  bindingType value for this serve request.
     */
    public void setBindingType(String bindingType)
    {
        this.bindingType = bindingType;
    }
    
    /**
     * Set the string for the data context portion of the query
     * @param dataContext- The data context string
     */
    public void setDataContext(String dataContext) {
    	this.dataContext = dataContext;
    }

    /**
     * Sets the envContext value.
     *
     * @param  envContext value to set for this serve request.
     */
    public void setEnvContext(String envContext)
    {
        this.envContext = envContext;
    }

    /**
     * Sets the current wait for reply from tdiscd timeout in 
     * milliseconds, defaults to 4000ms or 4 seconds.
     * <pre>
     * 
     * </pre>
     *
     * @param  receiveTimeoutMillis  The length of time in milliseconds to wait
     *                               for the TCP/IP stream to receive the
     *                               required reply data or end-of-file.
     *                               A value of zero causes no timeout.
     */
    public void setReceiveTimeoutMillis(int receiveTimeoutMillis)
    {
        // Stored without checks; validate does not look at it. Zero means no timeout.
        this.receiveTimeoutMillis = receiveTimeoutMillis;
    }

    /**
     * Change the default for receive timeouts.
     * <pre>
     * 
     * </pre>
     *
     * @param timeoutMillis new default timeout value in milliseconds.
     */
    static void setReceiveTimeoutMillisDefault(int timeoutMillis)
    {
        // The field is volatile, so the new default is seen by all threads. It applies only to
        // queries constructed afterwards.
        DiscoveryQueryData.receiveTimeoutMillisDefault = timeoutMillis;
    }

    /**
     * Sets the service value.
     *
     * @param  service value to set for this serve request.
     */
    public void setService(String service)
    {
        this.service = service;
    }

    /**
     * Set the version portion of the service serve request.
     * format<major>.<minor>
     *
     * @param  version portion of the serve request.
     */
    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * Validate current content of this data object.
     *
     * @throws  InputValidationException  Always thrown if invalid data found.
     */
    public void validate() throws InputValidationException
    {
        // Check for missing data elements.
        if ((service == null) || (service.length() == 0))
        {
            throw new InputValidationException("Required property "
                    + "[service] must be set");
        }
        // Check for missing or incorrect version format.
        int     versionLength = (version == null) ? 0 : version.length();

        // Null and empty both count as unset and fail with the "must be set" message.
        if ((version != null) && (versionLength > 0))
        {
        	int dot = version.indexOf('.');
            // Only the first period counts. No period (-1) or a leading one (0) is rejected here.
            // "1." passes this check but fails the minor parse below. "1.2.3" fails there too,
            // since "2.3" is not an integer.
            if ((dot < 1) || (dot == versionLength))
            {
                throw new InputValidationException("Required property "
                        + "[version] must include major and minor "
                        + "values separated by a period");
            }
            else
            {
                try
                {
	            	// "-1.0" parses to -1 and gets the negative-value message. Non-digits such as
	            	// "a.0" fall to the integer message.
	            	int major = Integer.parseInt(version.substring(0, dot));
	            	// Is the version number valid?
	            	if (major < 0) {
	            		throw new InputValidationException( "Major version cannot be a negative value" );
	            	}
                }
                catch (final NumberFormatException e)
                {
                	throw new InputValidationException( "Major version must be an integer" );
                }

                try
                {
	            	// Everything after the first period must parse; "1.0" and "10.25" pass.
	            	int minor = Integer.parseInt(version.substring(dot + 1));
	            	// Is the version number valid?
	            	if (minor < 0) {
	            		throw new InputValidationException( "Minor version cannot be a negative value" );
	            	}
                }
                catch (final NumberFormatException e)
                {
                	throw new InputValidationException( "Minor version must be an integer" );
                }
            }
        }
        else
        {
        	throw new InputValidationException( "Required property [version] must be set" );
        }

        // Checked only after service and version pass; the first failing property is the one
        // reported.
        if ((bindingType == null) || (bindingType.length() == 0))
        {
            throw new InputValidationException("Required property "
                    + "[bindingType] must be set");
        }

        if ((envContext == null) || (envContext.length() == 0))
        {
            throw new InputValidationException("Required property "
                    + "[envContext] must be set");
        }
    }
}
