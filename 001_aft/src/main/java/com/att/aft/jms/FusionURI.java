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
            String ky = (String) keys.nextElement();
            String vl = queryData.getFilter().getProperty(ky);
            setProperty(FILTER + ky, vl);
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
            String ky = (String) e.nextElement();
            String vl = properties.getProperty(ky);

            sb.append(ky);
            sb.append("=");
            sb.append(vl);
            if (e.hasMoreElements())
            {
                sb.append(",");
            }
        }

        return new URI(sb.toString());
    }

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

    public Object setProperty(String ky, String vl)
    {
        Properties filter = queryData.getFilter();

        if (vl != null)
        {
            properties.setProperty(ky, vl);
        }

        if (ky.toUpperCase().startsWith(FILTER))
        {
            ky = ky.substring(FILTER.length());
            filter.setProperty(ky, vl);
        }
        else if (BINDINGTYPE.equalsIgnoreCase(ky))
        {
            queryData.setBindingType(vl);
        }
        else if (DATACONTEXT.equalsIgnoreCase(ky))
        {
            queryData.setDataContext(vl);
        }
        else if (ENVCONTEXT.equalsIgnoreCase(ky))
        {
            queryData.setEnvContext(vl);
        }
        else if (SERVICE.equalsIgnoreCase(ky))
        {
            queryData.setService(vl);
        }
        else if (VERSION.equalsIgnoreCase(ky))
        {
            queryData.setVersion(vl);
        }
        else if (SCHEME.equalsIgnoreCase(ky))
        {
            // The scheme is always reported as aftdsc.
            properties.setProperty(SCHEME, AFTDSC);
        }
        else
        {
            filter.setProperty(ky, vl);
        }

        return vl;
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

    public DiscoveryQueryData toQueryData()
    {
        return queryData;
    }
}
