package com.att.aft.discovery.client.search;

import com.att.aft.discovery.client.exception.DiscoveryClientException;
import com.att.aft.discovery.client.exception.NoAvailableEndpointException;
import com.att.aft.discovery.client.exception.ServiceNotFoundException;

import edu.emory.mathcs.backport.java.util.concurrent.Callable;
import edu.emory.mathcs.backport.java.util.concurrent.CancellationException;
import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;
import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentLinkedQueue;
import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentMap;
import edu.emory.mathcs.backport.java.util.concurrent.ExecutionException;
import edu.emory.mathcs.backport.java.util.concurrent.Future;
import edu.emory.mathcs.backport.java.util.concurrent.FutureTask;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Retriever class that provides caching of endpoint information 
 * returned by a resolver.
 *
 */
public class CachingRetriever implements Retriever {

	private static final String CLASSNAME = CachingRetriever.class.getName();
	
	private static final Logger logger = Logger.getLogger(CLASSNAME);
	
	static
	{
		// Routes this logger's records to the handlers of the package-wide
		// "com.att.aft.discovery.client" logger.
		logger.setParent(Logger.getLogger("com.att.aft.discovery.client"));
	}
	
	/**
	 * Keys in the order they were last added to the cache; the head is the next eviction
	 * candidate. It is changed together with cache under cacheLock. Cache hits in retrieve do not
	 * reorder it.
	 */
	private final ConcurrentLinkedQueue accessQueue = new ConcurrentLinkedQueue();

	/**
	 * Query key to Future of resolver.retrieveAll. Storing the future lets concurrent callers for
	 * the same key share one lookup.
	 */
	private final ConcurrentMap cache = new ConcurrentHashMap();

	private final Resolver resolver;
	
	/**
	 * Zero until setCacheSize is called. At zero, each new entry is evicted right after its lookup
	 * completes.
	 */
	private int maximumCacheEntries;
	
	/**
	 * Only used as the monitor pairing updates of cache and accessQueue; its value is never read.
	 */
	private final Object cacheLock = new Boolean(false);

	/**
	 * @param resolver
	 */
	public CachingRetriever(Resolver resolver)
	{
		this.resolver = resolver;
	}
	
	/**
	 * Stores a new task for key unless another thread stored one first. Only the thread whose task
	 * was stored runs it, in its own thread. Either way the stored future is returned.
	 */
	private Future addToCache(final DiscoveryQueryData query, String key)
	{
		FutureTask f = null;
		Future existingFuture = null;
		
		Callable serviceResolverTask = new Callable() {
			
			public Object call() throws DiscoveryClientException, InterruptedException
			{
				return resolver.retrieveAll(query);
			}
		};
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.finer("Retriever cache adding key "+key);
		}
		
		f = new FutureTask(serviceResolverTask);
		synchronized(cacheLock)
		{
			// putIfAbsent and the queue move happen under one lock so queue and map stay in step.
			// The key goes to the tail as the newest entry.
			existingFuture = (Future)cache.putIfAbsent(key, f);
			accessQueue.remove(key);
			accessQueue.add(key);
		}
		
		if (existingFuture == null)
		{
			if (logger.isLoggable(Level.FINER))
			{
				logger.finer("Running future task for key "+key);
			}
			
			existingFuture = f;
			// Blocks this caller until retrieveAll finishes. Its exceptions are captured in the
			// future and surface later from get().
			f.run(); // starting the potentially long running task
			
			// Dont worry about synchronizing
			// Threads could be adding and the cache may have a size a 
			// little larger than the max for a short while but then would
			// be reduced by the thread that started running first.
			// This becomes a factor only if a large number of new threads
			// coming in and starting a long running task.
			if (accessQueue.size() > maximumCacheEntries)
			{
				// Possible race here, another thread could have started 
				// running and it is in first place
				removeFromCache((String)accessQueue.peek());
			}
		}
		
		return existingFuture;
	}
	
	public int getCacheSize() {
		return this.maximumCacheEntries;
	}

	public Resolver getResolver()
	{
		return resolver;
	}
	
	/**
	 * A null query is ignored.
	 */
	public void remove(DiscoveryQueryData query) 
	{
		if (query != null)
			removeFromCache(query.getKey());
	}

	/**
	 * Unlinks the entry under the lock, then waits for its lookup outside it. The resulting
	 * endpoints go to resolver.remove. A failed or interrupted lookup has nothing to hand over. A
	 * null key is ignored.
	 */
	private void removeFromCache(String key)
	{
		Future f = null;
		
		if (key != null)
		{
			if (logger.isLoggable(Level.FINER))
			{
				logger.finer("Retriever cache removing key "+key);
			}
			
			synchronized(cacheLock)
			{
				accessQueue.remove(key);
				f = (Future)cache.remove(key);
			}
			
			if (f != null)
			{
				List endpoints;
				try
				{
					// May block until a lookup still running in another thread completes.
					endpoints = (List)f.get();
					resolver.remove(endpoints);
				}
				catch (ExecutionException x)
				{
					// the instance associated with this future.get is bad anyway
					// There's no need to remove it.
				}
				catch (InterruptedException ie)
				{
					// There's no need to remove it, but the interrupt is kept
					// for the caller.
					Thread.currentThread().interrupt();
				}
			}
		}
	}
	
	/**
	 * Loops until it returns data or throws. Each pass either uses the cached future or installs
	 * and runs a new one.
	 */
	public EndpointData retrieve(DiscoveryQueryData query) throws DiscoveryClientException, InterruptedException
	{
		EndpointData endpointData = null;
		
		Future f = null;
		String key = query.getKey();

		while (true)
		{
			// Read without the lock. Two threads missing at once is tolerated because addToCache
			// uses putIfAbsent.
			boolean isInCache = (null != (f=(Future)cache.get(key)));
			
			if (!isInCache)
				f = addToCache(query, key);

			try
			{
				List endpoints = (List)f.get();
				
				// The cached endpoint list is reused; resolve runs on every call.
				endpointData = resolver.resolve(query, endpoints);
				
				// Expiry is checked only for entries found in the cache. A freshly looked-up
				// result is returned even if already past its time, so the loop cannot keep
				// reloading.
				if (isInCache && (endpointData.getExpirationTimeMillis() < System.currentTimeMillis()))
				{// endpoints have expired
					removeFromCache(key);
				}
				else
				{
					if (logger.isLoggable(Level.FINEST))
					{
						logger.finest("Retriever cache size and first entry "+accessQueue.size()+" : "+accessQueue.peek());
					}
				
					return endpointData;
				}
			}
			catch(CancellationException cx)
			{
				// future failed, remove it from the cache and repeat
				cache.remove(key,f);
			}
			catch(ExecutionException x)
			{
				try
				{
					// Checked before ServiceNotFoundException because it is a subclass.
					// cache.remove(key, f) drops the entry only while it still maps to this
					// future, leaving a newer one from another thread intact.
					if (x.getCause() instanceof NoAvailableEndpointException)
					{
						// This future does not resolve and should not stay cached.
						// Remove it from the cache and report the exception.
						cache.remove(key,f);
						throw ((DiscoveryClientException)x.getCause());
					}
					else
					{
						if (x.getCause() instanceof ServiceNotFoundException) 
						{
							if (logger.isLoggable(Level.FINEST))
							{
								logger.finest("ServiceNotFoundException: "+key+" currentMillis: "+System.currentTimeMillis()+" expirationTime: "+((ServiceNotFoundException)x.getCause()).getExpirationTime());
							}
							
							// Example: created at time T, so calls up to T + 600000 ms rethrow it.
							// A later call evicts the entry and the loop looks the service up
							// again.
							if (((ServiceNotFoundException)x.getCause()).getExpirationTime() >= System.currentTimeMillis()) {
								// report the exception from cache until it expires
								throw ((DiscoveryClientException)x.getCause());
							} else {
								// clear from cache and attempt to retrieve the service name  
								cache.remove(key,f);
							}
						}
						else
						{
							throw ((DiscoveryClientException)x.getCause());
						}
					}
				}
				catch(ClassCastException cce)
				{
					// Reached when the cause is not a DiscoveryClientException, e.g. an
					// InterruptedException or runtime error from the resolver. It is wrapped
					// instead.
					throw new DiscoveryClientException(x.getCause());
				}
			}
		}
	}
	
	/**
	 * Just an artificial limit really on resolved endpoints being held on to
	 * to avoid uncontrolled growth of the cache.
	 * This caching retriever will also trigger the cache of any resolver that
	 * it contains to reduce its size.
	 * 
	 * @param maximumCacheEntries
	 */
	public void setCacheSize(int maximumCacheEntries) {
		// Evicts oldest keys until the queue fits, then hands the same limit to the resolver.
		// removeFromCache re-enters cacheLock, which Java monitors allow, and may wait on pending
		// lookups while the lock is held.
		synchronized(cacheLock)
		{
			while (accessQueue.size() > maximumCacheEntries)
			{
				removeFromCache((String)accessQueue.peek());
			}
			
			this.maximumCacheEntries = maximumCacheEntries;
			resolver.setCacheSize(maximumCacheEntries);
		}
	}

}
