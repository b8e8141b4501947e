package com.att.aft.discovery.client.search;

import java.util.Iterator;
import java.util.Properties;

/**
 * Interface definition for an iterator over endpoints. Returned client-side 
 * by a service data lookup request. The endpoint iterator is designed to 
 * support multi-threaded designs.
 *
 */
public interface EndpointIterator extends Iterator
{
    /**
     * <p>
     * Removes the given endpoint.
     * </p>
     * 
     * @param  endpointId  the ID of the endpoint to remove.
     * 
     * @return  True if the given endpoint was found and removed, false 
     *          otherwise.
     */
    public boolean remove(String endpointId);

    /**
     * <p>
     * Returns the number of endpoints in this <code>EndpointIterator</code>.
     * </p>
     * 
     * @return  The number of endpoints in this <code>EndpointIterator</code>.
     */
    public int size();
    
    /**
     * <p>
     * Returns the properties for this endpoint.
     * </p>
     * 
     * @return  The properties, or <code>null</code> if the current endpoint 
     *          does not have any associated properties.
     */
    public Properties getProperties();

}
