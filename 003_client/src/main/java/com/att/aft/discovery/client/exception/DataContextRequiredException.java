package com.att.aft.discovery.client.exception;

/**
 * This exception is thrown when the tdisd server reports that a range lookup 
 * cannot be successfully completed because the service name has a context rule 
 * with a segmentation criterion, and no data context was provided to the 
 * discovery client API. 
 * <pre>
 * 
 * </pre>
 *
 */
public class DataContextRequiredException extends DiscoveryClientException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Subclass of DiscoveryClientException, so handlers of the base type also receive it. Catch it
	 * first to react by setting a data context on the query.
	 */
	public DataContextRequiredException()
    {
        super();
    }

    public DataContextRequiredException(String message)
    {
        super(message);
    }

    public DataContextRequiredException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DataContextRequiredException(Throwable cause)
    {
        super(cause);
    }
}
