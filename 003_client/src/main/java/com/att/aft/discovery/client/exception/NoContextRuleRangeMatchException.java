package com.att.aft.discovery.client.exception;

/**
 * This exception is thrown when none of the context rule ranges for the given 
 * service matches the data context for the discovery query.  Improper use 
 * of the discovery client API can cause this exception to be thrown.
 * <pre>
 * 
 * </pre>
 *
 */
public class NoContextRuleRangeMatchException extends DiscoveryClientException
{

	private static final long serialVersionUID = 1L;

	/**
	 * Extends DiscoveryClientException directly. CachingRetriever passes it to the caller without
	 * evicting the cached entry for that query key.
	 */
	public NoContextRuleRangeMatchException()
    {
        super();
    }

    public NoContextRuleRangeMatchException(String message)
    {
        super(message);
    }

    public NoContextRuleRangeMatchException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NoContextRuleRangeMatchException(Throwable cause)
    {
        super(cause);
    }
}
