/*
 * Cached values report their expiry time in milliseconds, which CachingRetriever compares with the
 * clock.
 */
package com.att.aft.discovery.client.search;

public interface Cacheable {
	
	public long getExpirationTimeMillis();

}
