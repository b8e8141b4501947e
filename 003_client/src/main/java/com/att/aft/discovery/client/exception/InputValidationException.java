package com.att.aft.discovery.client.exception;

/**
 * This exception is thrown to indicate that a discovery client API input data
 * validation has failed.  Typically this is thrown when preparing to send a
 * serve request to the tdisd.
 * <pre>
 * 
 * </pre>
 *
 */
public class InputValidationException extends DiscoveryClientException
{

	private static final long serialVersionUID = 1L;

	/**
	 * Thrown by DiscoveryQueryData.validate, which stops at the first failing property. The
	 * message names only that one; later properties go unchecked.
	 */
	public InputValidationException() 
	{
        super();
    }

    public InputValidationException(String message) 
    {
        super(message);
    }

    public InputValidationException(String message, Throwable cause) 
    {
        super(message, cause);
    }

    public InputValidationException(Throwable cause) 
    {
        super(cause);
    }
}
