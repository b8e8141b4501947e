/*
 * Turns a space-separated list of URIs into FusionURI entries. Each URI whose scheme is aftdsc or
 * whose host starts with "AFT" is replaced by the endpoint addresses the discovery client returns
 * for it. Every other URI is kept as written. While expanding, it gathers endpoint metadata and
 * the query data of the last lookup that finished, for getProperties and toQueryData.
 * getProperties merges coordinates, that metadata and LDAP entries taken from vldp/vldps URIs.
 */
package com.att.aft.jms;

import com.att.aft.discovery.client.search.DiscoveryQueryData;
import com.att.aft.discovery.client.search.EndpointIteratorFactory;
import com.att.aft.discovery.client.search.EndpointReference;
import com.att.aft.discovery.client.util.Configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FusionURIList extends ArrayList
{
  
  private final static Logger LOG = Logger.getLogger( FusionURIList.class.getName());
  
  Properties metadata = null;

  public FusionURIList( String listString)
  {
    metadata = new Properties();
    
    // Entries are separated by one or more spaces, and each entry is looked up on its own.
    String[] uris = listString.trim().split( "[ ]+");
    for (int i=0; i<uris.length; i++)
    {
      try
      {
    	  discoveryLookup( uris[i]);
      }
      catch (Exception e)
      { // a failed lookup only skips this URI
      }
    }
    
  }

  private void discoveryLookup( String uriStr)
  {
    FusionURI fusionURI = null;
    
    try {
      
      fusionURI = new FusionURI( uriStr);
      
      // The scheme test ignores case, but the "AFT" host prefix is case-sensitive.
      if (!fusionURI.getScheme().equalsIgnoreCase( "aftdsc") && !fusionURI.getHost().startsWith( "AFT"))
      {
        add( fusionURI);
        return;
      }
      
      String envName=null, longitude=null, latitude=null;
      DiscoveryQueryData qd = null;

      try {
        envName = fusionURI.getHost();
        // A path such as "/-90.19/38.63" splits into "", "-90.19" and "38.63", so exactly three
        // parts yield longitude and latitude; any other shape leaves them for the defaults.
        String[] geocode = fusionURI.getPath().split( "/");
        if (geocode.length == 3)
        {
          longitude = geocode[1];
          latitude = geocode[2];
        }
      } catch (Exception e) {}

      if (envName == null) envName = "AFTDEV";
      if (longitude == null)
      {
        longitude = "-90.192246";
        latitude = "38.631358";
      }
      
      try
      {
        Configuration dscConfig = Configuration.getDefaultConfiguration();

        // Values are written only where the configuration has none: a null environment or a
        // coordinate of 0.0. Values already configured take precedence over the URI and the
        // defaults.
        if (dscConfig.getEnvironment() == null)
          dscConfig.setProperty( "com.att.aft.discovery.client.environment", envName);
        if (dscConfig.getLongitude() == 0.0)
          dscConfig.setProperty( "com.att.aft.discovery.client.longitude", longitude);
        if (dscConfig.getLatitude() == 0.0)
          dscConfig.setProperty( "com.att.aft.discovery.client.latitude", latitude);
      } catch (Exception e) {
        LOG.log( Level.FINE, "Discovery configuration failure: ", e);
      }
      
      try
      {
        qd = fusionURI.toQueryData();
      
        Iterator ei = EndpointIteratorFactory.getInstance().getIterator( qd);
        
        boolean foundNpConnector = false;
        // Iteration stops after the first endpoint whose address starts with "wmq:" in any case;
        // that endpoint is added and later ones are skipped. Metadata from later endpoints
        // overwrites equal keys from earlier ones.
        while (ei.hasNext() && !foundNpConnector)
        {
          EndpointReference epr = (EndpointReference)ei.next();
          LOG.log( Level.FINEST, "Endpoint address: " + epr.getAddress());
          add( new FusionURI( epr.getAddress()));
          
          metadata.putAll( epr.getMetadata());
          
          // The length check keeps substring from throwing on addresses shorter than four
          // characters.
          if (epr.getAddress().length() >= 4 && epr.getAddress().substring( 0,4).equalsIgnoreCase( "wmq:")) foundNpConnector = true;
        }
        
        // Set only when the whole iteration succeeds; with several discovery URIs, the last
        // successful one wins.
        queryData = qd;
      }
      catch (Exception e)
      {
        LOG.log( Level.FINE, "Discovery lookup failure: " + qd, e);
      }
    }
    catch (Exception e)
    {
      // If the URI parsed but a later step threw outside the inner handlers, the URI is kept as
      // written; if parsing itself failed, nothing is added.
      if (fusionURI != null) add( fusionURI);
      
      LOG.log( Level.FINE, "Object factory create failure: " + uriStr, e);
    }
    
  }
  
  DiscoveryQueryData queryData = null;
  public DiscoveryQueryData toQueryData()
  {
    return( queryData);
  }

  public FusionURIList()
  {
    super();
  }

  public String toString()
  {
    // return a string listing all uris.
    StringBuffer sb = new StringBuffer();
    for (Iterator i=iterator(); i.hasNext();)
    {
      sb.append( i.next());
      if (i.hasNext()) sb.append( " ");
    }
    return( sb.toString());
    
  }
  
  /**
   * Each coordinate comes from the discovery configuration when it is nonzero, otherwise from the
   * system property AFT_LONGITUDE or AFT_LATITUDE. Each is stored under two keys. Metadata is
   * merged afterwards, and LDAP entries after that, so later sources overwrite equal keys.
   */
  public Properties getProperties()
  {
	  Properties properties = new Properties();
	  
      Iterator i=iterator();
      int dmeCount = 0;
      
      String longitude = null;
      String latitude = null;
        try
        {
          Configuration dscConfig = Configuration.getDefaultConfiguration();
          if (dscConfig.getLongitude() != 0.0)
            longitude = Double.toString( dscConfig.getLongitude());
          if (dscConfig.getLatitude() != 0.0)
              latitude = Double.toString( dscConfig.getLatitude());
        } catch (Exception e) {
          LOG.log( Level.FINE, "Discovery configuration failure: ", e);
        }
      if (longitude == null && System.getProperty( "AFT_LONGITUDE") != null)
        longitude = System.getProperty( "AFT_LONGITUDE");
      if (latitude == null && System.getProperty( "AFT_LATITUDE") != null)
        latitude = System.getProperty( "AFT_LATITUDE");
      
      if (longitude != null)
      {
        properties.put( "AFT.LONGITUDE", longitude);
        properties.put( "com.att.aft.discovery.client.longitude", longitude);
      }
      if (latitude != null)
      {
        properties.put( "AFT.LATITUDE", latitude);
        properties.put( "com.att.aft.discovery.client.latitude", latitude);
      }
      
      properties.putAll( metadata);
      
      while (i.hasNext())
      {
    	// The cast requires every element to be a FusionURI.
    	FusionURI fusionURI = (FusionURI)i.next();
        String scheme = fusionURI.getScheme();
        // The first LDAP URI goes to AFT.DME.LDAP and later ones to AFT.DME.LDAP[1],
        // AFT.DME.LDAP[2] and so on. replaceFirst is case-sensitive, so only a lowercase "vldps:"
        // becomes "vldp:".
        if ("vldp".equalsIgnoreCase( scheme) || "vldps".equalsIgnoreCase( scheme))
        {
          String ldapURI = fusionURI.toString().replaceFirst( "vldps:", "vldp:");
          if (dmeCount == 0)
            properties.put( "AFT.DME.LDAP", ldapURI );
          else
            properties.put( "AFT.DME.LDAP["+dmeCount+"]", ldapURI);
          
          dmeCount++;
        }
      }
      
      return( properties);
  }
}
