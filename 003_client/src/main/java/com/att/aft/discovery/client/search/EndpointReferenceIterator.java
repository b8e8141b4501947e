package com.att.aft.discovery.client.search;

import com.att.aft.discovery.client.exception.DiscoveryClientException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * A EndpointIterator for a service looked up in a Discovery Provider.
 */
public class EndpointReferenceIterator implements EndpointIterator {

    /** Fields involved in iterator implementation. */
    private EndpointReference currentEndpointReference = null;
    private DiscoveryQueryData queryData = null;
    private Properties endptProperties = null;
    /**
     * The number of passes over endptList. The six-argument constructor sets 1.
     */
    private int endptCycleCount = 1;
    private int endptCycleIndex = 0;
    private List endptList = null;
    private int endptListIndex = 0;
    private int endptListSize = 0;
    private long expirationPeriodMillis;
    private long expirationTimeMillis;
    private boolean isStalenessToBeRescinded = false; // set after the last cycle through list of
                                                      // endpoints
    private int skippedEndptCycleCount = 1;
    private int skippedEndptCycleIndex = 0;
    /**
     * Holds suspended endpoints moved out of endptList. They are served only after endptList
     * yields nothing.
     */
    private ArrayList skippedEndptList = new ArrayList(4);
    private int skippedEndptListIndex = 0;
    private int skippedEndptListSize = 0;
    private String staleKeyPrefix = null; // Namespace prefix for suspension keys.
    private int suspensionOnErrorTimeMins;

    EndpointReferenceIterator(DiscoveryQueryData queryData, List endptList, long expirationTimeMillis, int suspensionOnErrorTimeMins, Properties endptProperties, String staleKeyPrefix) {
        this(queryData, endptList, expirationTimeMillis, suspensionOnErrorTimeMins, endptProperties, staleKeyPrefix, 1);
    }

    EndpointReferenceIterator(DiscoveryQueryData queryData, List endptList, long expirationTimeMillis, int suspensionOnErrorTimeMins, Properties endptProperties, String staleKeyPrefix, int cycleCount) {
        endptCycleCount = cycleCount;
        // The list is kept and changed in place: next() removes suspended entries from it.
        this.endptList = endptList;
        endptListSize = this.endptList.size();
        // Keeps the refresh interval. For example, an expiration 60,000 ms ahead gives a period of
        // 60,000 ms that each refresh reapplies.
        expirationPeriodMillis = expirationTimeMillis - System.currentTimeMillis();
        this.expirationTimeMillis = expirationTimeMillis;
        this.queryData = queryData;
        skippedEndptCycleCount = cycleCount;
        this.suspensionOnErrorTimeMins = suspensionOnErrorTimeMins;
        this.endptProperties = endptProperties;
        this.staleKeyPrefix = staleKeyPrefix;

        initialize();
    }

    public boolean hasNext() {
        return (endptListIndex < endptListSize) || ((skippedEndptListIndex < skippedEndptListSize));
    }

    /**
     * Counts the skipped endpoints too, so moving entries between the lists leaves the total
     * unchanged.
     */
    public int size() {
        return endptListSize + skippedEndptListSize;
    }

    /**
     * A hook called with the cycle index at reset and each time a pass over either list completes.
     * It does nothing here.
     */
    protected void incrementCycle(int newIndex) {
    }

    /**
     * Reset the iteration state.
     */
    private final void initialize() {
        currentEndpointReference = null;

        endptCycleIndex = 0;
        endptListIndex = 0;

        skippedEndptCycleIndex = 0;
        skippedEndptList.clear();
        skippedEndptListIndex = 0;
        skippedEndptListSize = 0;

        incrementCycle(endptCycleIndex);
    }

    /**
     * Get the next viable endpoint reference for the service.
     * 
     * @return the next endpoint reference for a service.
     */
    public Object next() {
        // Get current millis once for efficiency.
        long currentTimeMillis = System.currentTimeMillis();

        // Special handling to refresh the endpoint pool upon expiry.
        if(currentTimeMillis > expirationTimeMillis) {
            refreshEndpointReferenceList(); // Already has exception trap inside, so any exceptions
                                            // *ignored!!*
        }

        // Continue to look until found record in endptlist or error thrown.
        boolean unfound = true;
        EndpointReference endpt = null;
        while((unfound == true) && (endptCycleIndex < endptCycleCount)) {
            while((unfound == true) && (endptListIndex < endptListSize)) {
                // Get consolidated endpoint record.
                endpt = (EndpointReference) endptList.get(endptListIndex);

                // Check if endpoint reference *may* be suspended.
                if(endpt.getSuspensionEndTimeMillis() < currentTimeMillis) {
                    endptListIndex++; // Not suspended; advance past it.
                    unfound = false;
                } else {
                    // The index stays put, because the next element shifts into this slot.
                    endptList.remove(endptListIndex); // Suspended; move to skipped list.
                    endptListSize--;
                    skippedEndptList.add(endpt);
                    skippedEndptListSize++;
                }
            }

            // Cycled
            if(endptListIndex == endptListSize) {
                // Increment the endpoint cycle.
                endptCycleIndex++;

                incrementCycle(endptCycleIndex);

                // Reset endpoint index to reiterate over the endpoints.
                if(endptCycleIndex < endptCycleCount) {
                    endptListIndex = 0;
                } else {
                    isStalenessToBeRescinded = true;
                }
            }
        }

        // Suspensions of the skipped endpoints are lifted in the shared map only after every pass
        // over endptList has found nothing.
        if((unfound == true) && (isStalenessToBeRescinded == true)) {
            // No unsuspended endpoint found; lift the suspension of the skipped endpoints.
            restoreStaleEndpointReferences(skippedEndptList);
            isStalenessToBeRescinded = false;
        }

        while((unfound == true) && (skippedEndptCycleIndex < skippedEndptCycleCount)) {
            while((unfound == true) && (skippedEndptListIndex < skippedEndptListSize)) {
                // Get consolidated endpoint record.
                endpt = (EndpointReference) skippedEndptList.get(skippedEndptListIndex++);

                unfound = false;
            }

            // Cycled
            if(skippedEndptListIndex == skippedEndptListSize) {
                // Increment the endpoint cycle.
                skippedEndptCycleIndex++;

                incrementCycle(skippedEndptCycleIndex);

                // Reset endpoint index to reiterate over the endpoints.
                if(skippedEndptCycleIndex < skippedEndptCycleCount) {
                    skippedEndptListIndex = 0;
                }
            }
        }

        // Not found.
        if(unfound == true) {
            // Both lists are exhausted for all cycles.
            throw new NoSuchElementException();
        }

        currentEndpointReference = endpt;

        return endpt;
    }

    /**
     * Replace the old endpoint list with a new one, if query data is present, and obtain a new
     * expiration time.
     */
    public void refreshEndpointReferenceList() {
        // Without query data no refresh happens, and only the expiration moves forward.
        if(queryData != null) {
            try {
                // On failure the old list and the current positions stay in use.
                endptList = EndpointIteratorFactory.getInstance().refreshEndpointReferenceList(queryData, staleKeyPrefix);
                endptListSize = endptList.size();

                // Restarts from the first endpoint of the new list and empties the skipped list.
                initialize();
            } catch(DiscoveryClientException dce) {
                // Thrown away refresh exceptions by default.
            }
        }

        // Clock is ticking for refresh interval to
        // incorporate cost of any server lookup.
        expirationTimeMillis = System.currentTimeMillis() + expirationPeriodMillis;
    }

    /**
     * Suspend the latest endpoint reference returned.
     */
    public void remove() {
        // Suspends the last returned endpoint instead of removing it from the list. A second call
        // before next() throws IllegalStateException.
        if(currentEndpointReference != null) {
            EndpointIteratorFactory.getInstance().handleError(currentEndpointReference, suspensionOnErrorTimeMins, staleKeyPrefix);
            currentEndpointReference = null;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Get the properties for a service as obtained from the Discovery Provider.
     * 
     * @return the properties for a service.
     */
    public Properties getProperties() {
        return endptProperties;
    }

    /**
     * Suspend the endpoint references with the given address.
     * 
     * @param targetAddress the address of the endpoint to suspend.
     * @return true if at least one endpoint removed.
     */
    public boolean remove(String targetAddress) {
        boolean didRemove = false;
        // Only endptList is searched, so endpoints already moved to the skipped list are not
        // matched. Returns true even when an existing suspension was kept.
        for(Iterator it = endptList.iterator(); it.hasNext(); ) {
            EndpointReference endpt = (EndpointReference) it.next();
            if(endpt.getAddress().equals(targetAddress)) {
                EndpointIteratorFactory.getInstance().handleError(endpt, suspensionOnErrorTimeMins, staleKeyPrefix);
                didRemove = true;
            }
        }

        return didRemove;
    }

    /**
     * Reverse the effect of EndpointIteratorFactory#handleError().
     */
    protected void restoreStaleEndpointReferences(List skippedEndptList) {
        if(skippedEndptList.size() > 0) {
            EndpointIteratorFactory.getInstance().unsuspendStaleEndpoints(skippedEndptList);
        }
    }
}
