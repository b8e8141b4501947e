/*
 * Static factory methods that each build a new cache object; building the stale-endpoint or
 * connection cache starts its cleanup timer right away, because their constructors call
 * initialize().
 */
package com.att.aft.dme2.jdbc.cache;

public class DME2CacheFactory
{    
    public static DME2JDBCStaleEndpointCache createStaleEndpointCache()
    {
        return new DME2JDBCStaleEndpointCache();
    }
    
    public static DME2JDBCDataSourceCache createBoneCPDataSourceCache()
    {
        return new DME2JDBCDataSourceCache();
    }
    
    public static DME2JDBCConnectionCache createJDBCConnectionCache()
    {
        return new DME2JDBCConnectionCache();
    }
    
    public static DME2JDBCXADataSourceCache createJDBCXADataSourceCache()
    {
        return new DME2JDBCXADataSourceCache();
    }
    
}
