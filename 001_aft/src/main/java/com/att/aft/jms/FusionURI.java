/*
 * Holds one endpoint URI together with its query parameters, kept twice: as raw key/value
 * Properties and as a DiscoveryQueryData whose binding type, contexts, service, version and filter
 * are filled in by setProperty. A FusionURI is built either from URI text, whose query is parsed
 * into setProperty calls, or from existing query data, in which case an aftdsc URI is generated
 * from the copied properties. toQueryData hands out the live query object, so later setProperty
 * calls remain visible to whoever holds it.
 */
package com.att.aft.jms;

import com.att.aft.discovery.client.search.DiscoveryQueryData;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

public class FusionURI
{
    private DiscoveryQueryData queryData = null;

    private URI uri = null;
    private Properties properties = null;

    public static final String FILTER = "FILTER.";
    public static final String BINDINGTYPE = "BINDINGTYPE";
    public static final String DATACONTEXT = "DATACONTEXT";
    public static final String ENVCONTEXT = "ENVCONTEXT";
    public static final String SERVICE = "SERVICE";
    public static final String VERSION = "VERSION";
    public static final String SCHEME = "SCHEME";
    public static final String AFTDSC = "aftdsc";

    public FusionURI(String uriStr) throws URISyntaxException
    {
        this(new URI(uriStr));
    }

    /**
     * Every public constructor chains here first, so properties and queryData exist before parsing
     * or setProperty writes to them.
     */
    private FusionURI()
    {
        this.properties = new Properties();
        this.queryData = new DiscoveryQueryData();
    }

    public FusionURI(URI uri) throws URISyntaxException
    {
        this();

        this.uri = uri;
        parseQueryParams();
    }

    /**
     * Copies each field through setProperty, so null fields reach the new query data but are left
     * out of properties and the generated URI; filter entries are stored under FILTER.-prefixed
     * keys in properties and unprefixed in the new filter.
     */
    public FusionURI(DiscoveryQueryData queryData) throws URISyntaxException
    {
        this();

        setProperty(BINDINGTYPE, queryData.getBindingType());
        setProperty(DATACONTEXT, queryData.getDataContext());
        setProperty(ENVCONTEXT, queryData.getEnvContext());
        setProperty(SERVICE, queryData.getService());
        setProperty(VERSION, queryData.getVersion());

        Enumeration keys = queryData.getFilter().keys();
        while (keys.hasMoreElements())
        {
            String key = (String) keys.nextElement();
            String value = queryData.getFilter().getProperty(key);
            setProperty(FILTER + key, value);
        }

        this.uri = buildURI();
    }

    private URI buildURI() throws URISyntaxException
    {
        StringBuffer sb = new StringBuffer();
        sb.append("aftdsc:///?");

        Enumeration e = properties.keys();
        while (e.hasMoreElements())
        {
            String key = (String) e.nextElement();
            String value = properties.getProperty(key);

            sb.append(key);
            sb.append("=");
            sb.append(value);
            if (e.hasMoreElements())
            {
                sb.append(",");
            }
        }

        return new URI(sb.toString());
    }

    /**
     * Unlike FusionQueueConnectionFactory.getParams, keys keep their case here, though setProperty
     * matches known keys case-insensitively. A URI without a query leaves both maps empty, because
     * the exception from tokenizing a null query is caught.
     */
    private void parseQueryParams()
    {
        try
        {
            StringTokenizer st = new StringTokenizer(uri.getQuery(), "?&=,", true);

            String key = null;

            // name=value&name=value
            while (st.hasMoreTokens())
            {
                String token = st.nextToken();
                if ("?".equals(token) || "&".equals(token) || ",".equals(token))
                {
                    continue;
                }
                else if ("=".equals(token))
                {
                    String value = "";
                    if (st.hasMoreTokens())
                    {
                        value = st.nextToken();
                        if ("?&,".indexOf(value) >= 0)
                        {
                            value = "";
                        }
                    }

                    setProperty(key, value);

                    continue;
                }
                key = token;
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Routes a key: FILTER.-prefixed and unrecognised keys go into the query filter, the five
     * known keys set their query field, and SCHEME forces aftdsc. For example filter.Region=east
     * stores filter key Region, since only the prefix test is case-insensitive, while CHANNEL=C1
     * becomes filter entry CHANNEL. A null value is skipped for properties only. Returns the value
     * passed in.
     */
    public Object setProperty(String key, String value)
    {
        Properties filter = queryData.getFilter();

        if (value != null)
        {
            properties.setProperty(key, value);
        }

        if (key.toUpperCase().startsWith(FILTER))
        {
            key = key.substring(FILTER.length());
            filter.setProperty(key, value);
        }
        else if (BINDINGTYPE.equalsIgnoreCase(key))
        {
            queryData.setBindingType(value);
        }
        else if (DATACONTEXT.equalsIgnoreCase(key))
        {
            queryData.setDataContext(value);
        }
        else if (ENVCONTEXT.equalsIgnoreCase(key))
        {
            queryData.setEnvContext(value);
        }
        else if (SERVICE.equalsIgnoreCase(key))
        {
            queryData.setService(value);
        }
        else if (VERSION.equalsIgnoreCase(key))
        {
            queryData.setVersion(value);
        }
        else if (SCHEME.equalsIgnoreCase(key))
        {
            // The scheme is always reported as aftdsc.
            properties.setProperty(SCHEME, AFTDSC);
        }
        else
        {
            filter.setProperty(key, value);
        }

        return value;
    }

    public String getBindingType()
    {
        return queryData.getBindingType();
    }

    public String getDataContext()
    {
        return queryData.getDataContext();
    }

    public String getEnvContext()
    {
        return queryData.getEnvContext();
    }

    public Properties getFilter()
    {
        return queryData.getFilter();
    }

    public String getKey()
    {
        return queryData.getKey();
    }

    public String getService()
    {
        return queryData.getService();
    }

    public String getVersion()
    {
        return queryData.getVersion();
    }

    public void setBindingType(String bindingType)
    {
        setProperty(BINDINGTYPE, bindingType);
    }

    public void setDataContext(String dataContext)
    {
        setProperty(DATACONTEXT, dataContext);
    }

    public void setEnvContext(String envContext)
    {
        setProperty(ENVCONTEXT, envContext);
    }

    public void setService(String service)
    {
        setProperty(SERVICE, service);
    }

    public void setVersion(String version)
    {
        setProperty(VERSION, version);
    }

    /**
     * Returns a copy parsed from the stored URI's text, or null if that fails, including when no
     * URI has been set.
     */
    public URI toURI()
    {
        URI u = null;
        try
        {
            u = new URI(this.uri.toString());
        }
        catch (Exception e)
        {
        }
        return u;
    }

    public URL toURL() throws MalformedURLException
    {
        return uri.toURL();
    }

    public String getScheme()
    {
        if (properties.containsKey(SCHEME))
        {
            return properties.getProperty(SCHEME);
        }
        return uri.getScheme();
    }

    public String getHost()
    {
        return uri.getHost();
    }

    public int getPort()
    {
        return uri.getPort();
    }

    public String getPath()
    {
        return uri.getPath();
    }

    public String getQuery()
    {
        return uri.getQuery();
    }

    public String toString()
    {
        return uri.toString();
    }

    /**
     * Returns the live object rather than a copy, so setProperty calls made afterwards change what
     * holders see.
     */
    public DiscoveryQueryData toQueryData()
    {
        return queryData;
    }
}
