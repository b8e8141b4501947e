package com.att.aft.discovery.client.exception;

/**
 * This exception is thrown to describe a programming error with the use
 * of the EndpointIterator, such attempting to remove more than the total
 * number of endpoints given first next has been called.
 *
 */
public class EndpointIteratorException extends DiscoveryClientException
{

	private static final long serialVersionUID = 1L;

	/**
	 * Extends DiscoveryClientException directly, not ServiceNotFoundException. CachingRetriever's
	 * timed caching of not-found results therefore never applies to it.
	 */
	public EndpointIteratorException() {
        super();
    }

    public EndpointIteratorException(String message) {
        super(message);
    }

    public EndpointIteratorException(String message, Throwable cause) {
        super(message, cause);
    }

    public EndpointIteratorException(Throwable cause) {
        super(cause);
    }
}
