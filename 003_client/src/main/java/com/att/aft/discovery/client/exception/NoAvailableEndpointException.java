package com.att.aft.discovery.client.exception;

/**
 * This exception is thrown when the target service is found, but no endpoint is available.
 * <pre>
 * 
 * </pre>
 *
 */
public class NoAvailableEndpointException extends ServiceNotFoundException
{

	/**
	 * Subclass of ServiceNotFoundException, but CachingRetriever tests for it first. It evicts the
	 * entry at once rather than replaying it for ten minutes.
	 */
	private static final long serialVersionUID = 1L;

	public NoAvailableEndpointException()
    {
        super();
    }

    public NoAvailableEndpointException(String message)
    {
        super(message);
    }

    public NoAvailableEndpointException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NoAvailableEndpointException(Throwable cause)
    {
        super(cause);
    }
}
