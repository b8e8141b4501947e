/*
 * Tracks endpoints that are marked stale, mapping each endpoint string to an expiration time in
 * epoch milliseconds. A timer started in the constructor sweeps the map once a minute and removes
 * entries whose time has passed. After that they no longer count as stale. getExpirationTime()
 * exposes the stored time per key, and shutdownTimerTask() stops the sweep.
 */
package com.att.aft.dme2.jdbc.cache;

import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;
import com.att.aft.dme2.api.util.cache.DME2Cache;
import com.att.aft.dme2.mbean.DME2CacheMXBean;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DME2JDBCStaleEndpointCache implements DME2Cache, DME2CacheMXBean
{
    /**
     * A ConcurrentHashMap lets the timer iterate and remove entries without a lock while other
     * threads add to it; the sweep may or may not see entries added during it.
     */
    private Map<String, Long> staleEndpointCache = new ConcurrentHashMap<String, Long>();
    private static final Logger logger   = Logger.getLogger( DME2JDBCStaleEndpointCache.class.getName() );
    private Timer staleEndpointCleanupTimer              = null;
    private byte[] lock = new byte[0];
    
    public DME2JDBCStaleEndpointCache()
    {
        initialize();
    }

    @Override
    public void initialize()
    {
        // Timer(String) runs on a non-daemon thread until shutdownTimerTask() cancels it.
        staleEndpointCleanupTimer = new Timer( "DME2JDBCStaleEndpointCacheTimer" );
        // The first sweep runs 60 seconds after construction and then every 60 seconds, so an
        // endpoint can remain stale for up to about a minute past its expiration.
        staleEndpointCleanupTimer.schedule( new TimerTask()
        {
            @Override
            public void run()
            {
                Iterator< Map.Entry < String, Long > > it = staleEndpointCache.entrySet().iterator();

                while ( it.hasNext() )
                {
                    Map.Entry<String, Long> entry = it.next();
                    
                    // value will be the expiration time
                    Long expirationTime = entry.getValue();
                
                    // determine if the expiration time has passed
                    if (System.currentTimeMillis() > expirationTime)
                    {
                        LogUtil.INSTANCE.report( logger, java.util.logging.Level.CONFIG, LogMessage.DEBUG_MESSAGE, 
                             String.format( "Removing Endpoint %s from stale cache.", entry.getKey() ) );
                        // Removing through the iterator is supported by ConcurrentHashMap and does
                        // not disturb the rest of the walk.
                        it.remove();
                    }
                }
            }
        }, 60000, 60000 );
    }
    
    @Override
    public void refresh()
    {
        
    }

    @Override 
    public void shutdownTimerTask()
    {
        if ( staleEndpointCleanupTimer != null )
        {
            staleEndpointCleanupTimer.cancel();
        }
    }

    @Override
    public void clear()
    {
        // ConcurrentHashMap.clear() needs no outside lock; this monitor is private to this method.
        synchronized ( lock )
        {
            staleEndpointCache.clear();
        }
    }

    @Override
    public long getCacheTTLValue( String cacheName )
    {
        return 0;
    }

    @Override
    public int getCurrentSize()
    {
        return staleEndpointCache.size();
    }

    @Override
    public long getExpirationTime( String key )
    {
        // Returns the stored time in milliseconds for the key, or 0 when the key is absent or has
        // already been swept.
        Long expirationTime = staleEndpointCache.get( key );
        if ( expirationTime != null )
        {
            return expirationTime;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public String getKeys()
    {
        return staleEndpointCache.keySet().toString();
    }
    
    /**
     * Returns the live map; entries put into it are the ones the timer sweeps and
     * getExpirationTime reads.
     */
    public Map<String, Long> getCache() {
        return this.staleEndpointCache;
    }

}
