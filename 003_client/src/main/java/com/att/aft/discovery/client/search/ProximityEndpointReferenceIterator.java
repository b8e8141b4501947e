package com.att.aft.discovery.client.search;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * This class gives access to an EndpointReference object
 * collection. It differs from the standard iterator by
 * being "cycling" and comparing the distance between the
 * enqueued EndpointReferences to the client via a prioritizing mechanism.
 * 
 */
public class ProximityEndpointReferenceIterator 
   extends EndpointReferenceIterator {
   /**
    * -1 means no new cycle has been signalled. incrementCycle() sets it and prepareNext() consumes
    * it.
    */
   private int cycleIndexTrigger = -1;
   /**
    * Ascending band edges in kilometres. Band 0 is distance <= radii[0]; band i is radii[i-1] <
    * distance <= radii[i].
    */
   private double radii[] = null;
   private int radiiIndex = 0;
   /**
    * Every endpoint handed out stays here and the list is never cleared, so an endpoint is
    * returned at most once per iterator, even across cycles.
    */
   private ArrayList returnedEndptRefList = new ArrayList(4);
   private int returnedEndptRefListIndex = 0;
   
   /**
    * Creates a proximity-based iterator whose cycle count in the base
    * class equals the number of distance bands.
    * 
    * @param endptRefData
    *          An object containing specified, service endpoint-specific data.
    * @param endptRefList
    *          A list object containing the discovered, resolved
    *          service-specific data.
    * @param cacheExpirationMillis
    *          Milliseconds to maintain discovery results in cache.
    * @param cycleCount
    *          Number of times through endpoint resources while searching for an active
    *          service endpoint reference.
    * @param config
    *          Configuration properties.
    * @param configPrefix
    *          Service endpoint-specific search prefix.
    */
   ProximityEndpointReferenceIterator(DiscoveryQueryData endptRefData,
                                      List endptRefList, 
                                      long cacheExpirationMillis,
                                      int cycleCount,
                                      Properties config, 
                                      String configPrefix) {
      
      // Passes the band count as the base class's cycle count, giving one cycle per band.
      // ProximityAide.initialize() must have run first.
      super(endptRefData, endptRefList, cacheExpirationMillis, cycleCount,
            config, configPrefix, ProximityAide.DISTANCE_BANDS.length);
      // Shares the array with ProximityAide rather than copying it.
      this.radii = ProximityAide.DISTANCE_BANDS;
   }
   
   /**
    * Determines whether another endpoint reference within the current
    * distance band is available, preparing one if necessary.
    * 
    * @return
    *    Returns a boolean indicating whether the returned ArrayList has
    *    objects within range and within iteration.
    */
   public boolean hasNext() {
      // Prepares only when every prepared endpoint has been consumed, so repeated calls do not
      // advance the iterator.
      if (this.returnedEndptRefListIndex == this.returnedEndptRefList.size()) {
         prepareNext();
      }
      return (this.returnedEndptRefListIndex <
              this.returnedEndptRefList.size());
   }
   
   /**
    * This method indicates to the iterator that iteration
    * has started cycling.
    * 
    * @param index
    *          An integer representing the iteration cycle index.
    */
   protected void incrementCycle(int index) {
      this.cycleIndexTrigger = index;
   }
   
   /**
    * This method determines whether an EndpointReference object is within
    * the current distance band.
    * 
    * @param endptRef <code>EndpointReference<code> object
    *          Object whose proximity is being evaluated.
    * @return Boolean value indicating whether the resource being tested
    *    is within range.
    */
   private boolean isWithinRange(EndpointReference endptRef) {
      boolean isWithin = false;
      double calcDist = ProximityAide.getDistanceTo(
         endptRef.getLatitude(), endptRef.getLongitude());
      // With the default bands, 300 km falls in band 1, (0.1, 500], and 0.05 km falls in band 0.
      if (this.radiiIndex > 0) {
         double previous = this.radii[this.radiiIndex - 1];
         double current = this.radii[this.radiiIndex];
         isWithin = (calcDist > previous && calcDist <= current);
      }
      else {
         isWithin = (calcDist <= this.radii[this.radiiIndex]);
      }
      return isWithin;
   }
   
   /**
    * This method returns the next instance contained within
    * the returned endpoint reference list, preparing it first
    * if necessary.
    */
   public Object next() {
      // The && short-circuits, so prepareNext() runs only when the prepared endpoints are used up.
      if ((this.returnedEndptRefListIndex == this.returnedEndptRefList.size()) &&
          !prepareNext()) {
         throw new NoSuchElementException();         
      }
      return this.returnedEndptRefList.get(this.returnedEndptRefListIndex++);
   }
   
   /**
    * This method populates the local endpoint reference list using
    * order from the parent EndpointReferenceIterator class. When the
    * parent signals a new cycle, the distance band index is advanced.
    */
   public boolean prepareNext() {
      EndpointReference r;
      boolean preparingNext = true;
      // Pulls from the base class until one new in-range endpoint is found or the base is
      // exhausted. Out-of-range endpoints are skipped for now and can match in a later band.
      while (preparingNext && super.hasNext()) {
         r = (EndpointReference) super.next();
         if (!this.returnedEndptRefList.contains(r)) {
            if (isWithinRange(r)) {
               this.returnedEndptRefList.add(r);
               preparingNext = false;
            }
         }
         if (this.cycleIndexTrigger > -1) {
            // The modulo keeps the index inside radii. For example, with 4 bands, cycle index 5
            // selects band 1.
            this.radiiIndex = 
               (this.cycleIndexTrigger % this.radii.length);
            this.cycleIndexTrigger = -1;
            continue;
         }         
      }
      // True only when an endpoint was added during this call.
      return !preparingNext;
   }
   
   /**
    * This method allows the banded range to be set or adjusted during
    * the process.
    * @param rds
    *          - Incoming band range as an array of distances
    */
   void setRadii(double rds[]) {
      // radiiIndex is not reset, so the new array must have more than radiiIndex entries.
      this.radii = rds;
   }
}
