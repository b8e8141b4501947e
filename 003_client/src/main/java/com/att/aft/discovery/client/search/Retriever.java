package com.att.aft.discovery.client.search;

import com.att.aft.discovery.client.exception.DiscoveryClientException;

/**
 * The Retriever class will either search a cache to return desired
 * service endpoints or utilize another class to retrieve service
 * endpoints.
 * 
 */
public interface Retriever
{  
   /**
    * Paired with setCacheSize(int); together they control the cache size.
    */
   public int getCacheSize ();
   
   /**
    * Resolver itself extends Retriever, so the returned object also offers every method here.
    */
   public Resolver getResolver ();

   public void remove (DiscoveryQueryData endptRef);
   
   /**
    * Can throw InterruptedException; callers must handle or propagate it.
    */
   public EndpointData retrieve (DiscoveryQueryData endptRef)
   throws DiscoveryClientException, InterruptedException;
   
   public void setCacheSize (int size);
}
