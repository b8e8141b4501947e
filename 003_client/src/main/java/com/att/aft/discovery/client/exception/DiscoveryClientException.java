/*
 * Base checked exception for the discovery client API. Its four constructors pass the message and
 * cause straight to Exception, and every other client exception extends it.
 */
package com.att.aft.discovery.client.exception;

/**
 * Top level exception for the CDG discovery client API.
 *
 */
public class DiscoveryClientException extends Exception
{

	private static final long serialVersionUID = 1L;


	public DiscoveryClientException()
    {
        super();
    }

    public DiscoveryClientException(String message)
    {
        super(message);
    }

    public DiscoveryClientException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DiscoveryClientException(Throwable cause)
    {
        super(cause);
    }
}
