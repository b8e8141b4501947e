/*
 * Signals that a service cannot be found, and carries an expiry after which a cached copy of this
 * failure is no longer reused.
 */
package com.att.aft.discovery.client.exception;

/**
 * This exception is thrown when the specified service cannot be found.
 * <pre>
 * 
 * </pre>
 *
 */
public class ServiceNotFoundException extends DiscoveryClientException
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Fixed at construction, 600000 ms ahead: an instance built at 1000 ms expires at 601000 ms.
	 */
	private long expirationTime = System.currentTimeMillis() + 600000; // 10 mins

	public ServiceNotFoundException() {
        super();
    }

    public ServiceNotFoundException(String message)
    {
        super(message);
    }

    public ServiceNotFoundException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ServiceNotFoundException(Throwable cause)
    {
        super(cause);
    }
    
    public long getExpirationTime()
    {
        return expirationTime;
    }
}
