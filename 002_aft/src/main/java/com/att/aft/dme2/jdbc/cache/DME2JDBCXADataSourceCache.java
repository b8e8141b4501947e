/*
 * Holds XADataSource objects from the bundled Tomcat JDBC pool package by string key in a
 * synchronized map, with no expiry and no timer. Its DME2Cache methods report size and keys or
 * clear the map, and callers reach the entries through getCache().
 */
package com.att.aft.dme2.jdbc.cache;

import com.att.aft.dme2.api.util.cache.DME2Cache;
import com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.XADataSource;
import com.att.aft.dme2.mbean.DME2CacheMXBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DME2JDBCXADataSourceCache implements DME2Cache, DME2CacheMXBean
{
    /**
     * Single calls are atomic through the synchronized wrapper; iterating a view still needs the
     * map's monitor.
     */
    private Map<String, XADataSource> dataSourceCache = Collections.synchronizedMap( new HashMap<String, XADataSource>() );
    private byte[]              lock        = new byte[0];

    public DME2JDBCXADataSourceCache()
    {
        initialize();
    }

    @Override
    public void initialize()
    {

    }

    @Override
    public void refresh()
    {

    }

    @Override
    public void clear()
    {
        synchronized ( lock )
        {
            dataSourceCache.clear();
        }
    }

    @Override
    public long getCacheTTLValue( String cacheName )
    {
        // No TTL or expiry is tracked, so this and getExpirationTime always return 0.
        return 0;
    }

    @Override
    public int getCurrentSize()
    {
        return dataSourceCache.size();
    }

    @Override
    public long getExpirationTime( String cacheName )
    {
        return 0;
    }

    @Override
    public String getKeys()
    {
        return dataSourceCache.keySet().toString();
    }

    @Override
    public void shutdownTimerTask()
    {
    }

    /**
     * The live map is returned, so changes made through it act on this cache.
     */
    public Map<String, XADataSource> getCache() {
        return this.dataSourceCache;
    }
}
