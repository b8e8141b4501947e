/*
 * Extends Retriever with removal of a list of queries, resolution of one query against a list of
 * providers, and a list result for one query, which may also be interrupted.
 */
package com.att.aft.discovery.client.search;

import com.att.aft.discovery.client.exception.DiscoveryClientException;

import java.util.List;

/**
 * The Resolver class will search for service endpoints requested.
 * 
 */
public interface Resolver
   extends Retriever
{
   public void remove (List endptQryDataList);
   
   public EndpointData resolve (
      DiscoveryQueryData endptRef,
      List pvdrs)
   throws DiscoveryClientException;
   
   public List retrieveAll (
         DiscoveryQueryData endptRefData)
   throws DiscoveryClientException, InterruptedException;
}
