package com.att.aft.dme2.jdbc;

import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;
import com.att.aft.dme2.api.util.configuration.DME2LoggingConfig;
import com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.XADataSource;
import com.att.aft.dme2.jdbc.cache.DME2CacheFactory;
import com.att.aft.dme2.jdbc.cache.DME2JDBCConnectionCache;
import com.att.aft.dme2.jdbc.cache.DME2JDBCDataSourceCache;
import com.att.aft.dme2.jdbc.cache.DME2JDBCStaleEndpointCache;
import com.att.aft.dme2.jdbc.cache.DME2JDBCXADataSourceCache;
import com.att.aft.dme2.jdbc.util.DME2JDBCConstants;
import com.att.aft.dme2.jdbc.util.DME2JDBCShutdownHook;
import com.att.aft.dme2.mbean.DME2CacheMXBean;
import com.att.aft.dme2.mbean.JMXUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class DME2JDBCManager implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(DME2JDBCManager.class.getName());

    /*
     * Standardized cache and util objects for fast access between multiple
     * instances
     */
    private DME2JDBCStaleEndpointCache staleEndpointCache = DME2CacheFactory.createStaleEndpointCache();
    private DME2JDBCDataSourceCache dataSourceCache = DME2CacheFactory.createBoneCPDataSourceCache();
    private DME2JDBCConnectionCache connectionCache = DME2CacheFactory.createJDBCConnectionCache();
    private DME2JDBCXADataSourceCache xaDataSourceCache = DME2CacheFactory.createJDBCXADataSourceCache();

    private static volatile DME2JDBCManager instance = null;

    /**
     * The default manager is created lazily, under the class lock, on first call.
     */
    public static final DME2JDBCManager getDefaultInstance() {
        if (instance == null) {
            synchronized (DME2JDBCManager.class) {
                if (instance == null) {
                    instance = new DME2JDBCManager("DEFAULT_DME2JDBC_MANAGER", new Properties());
                }
            }
        }

        return instance;
    }

    /**
     * This replaces the default without touching earlier instances that callers still hold. Each
     * construction adds another shutdown hook and registers MBeans again under the same names.
     */
    public static synchronized DME2JDBCManager initDefaultManager(Properties props) {
        instance = new DME2JDBCManager("DefaultDME2Manager", props);
        return instance;
    }

    public DME2JDBCManager(String name, Properties props) {
        // initialize DME2 Error Properties
    	
    	DME2LoggingConfig.getInstance().initializeDME2ErrorTable("errorTable");
    	registerMXBeans();
    	// One hook is added per instance, not per JVM.
    	Runtime.getRuntime().addShutdownHook(new Thread(new DME2JDBCShutdownHook()));
    }

    /**
     * Adds the entry to the DME2 stale endpoint cache for the given URL.
     *
     * @param jdbcUrl
     *            JDBC String representing the JDBC connection string
     * @param stalenessPeriod
     *            Staleness period for this endpoint, in minutes
     */
    public void addStaleEndpoint(String jdbcUrl, Long stalenessPeriod) {
        // A numeric system property overrides the argument. Both are in minutes and are converted
        // to ms; for example "5" gives 300000. A non-numeric property, or a null or zero argument,
        // falls back to 15 minutes, which is 900000 ms.
        Long stalePeriod = null;
        String stalePeriodStr = System.getProperty("AFT_DME2_JDBC_STALENESS_IN_MINS_PER");
        if (stalePeriodStr != null) {
            try {
                stalePeriod = Long.parseLong(stalePeriodStr);
                stalePeriod = stalePeriod * 60000L;
            } catch (NumberFormatException e) {
                stalePeriod = DME2JDBCConstants.DEFAULT_STALENESS_IN_MINS_PER * 60000L;
            }
        } else {
            stalePeriod = ((stalenessPeriod != null && stalenessPeriod.longValue() != 0L) ? stalenessPeriod.longValue()
                    : DME2JDBCConstants.DEFAULT_STALENESS_IN_MINS_PER) * 60000L;
        }

        // The stored value is an absolute expiry time in epoch ms, not a duration.
        staleEndpointCache.getCache().put(jdbcUrl, stalePeriod + System.currentTimeMillis());
        String msg = String.format("Adding JDBC Endpoint to stale cache. Endpoint=%s. Staleness period=%s. ", jdbcUrl, stalePeriod);
        LogUtil.INSTANCE.report(logger, Level.CONFIG, LogMessage.DEBUG_MESSAGE, msg);
    }

    /**
     * @param jdbcUrl
     *            JDBC String representing the JDBC connection string
     * @return Long representing mapped value of the entry from the stale
     *         endpoint cache
     */
    public long getStaleEndpoint(String jdbcUrl) {
        // Auto-unboxing a missing entry throws NullPointerException, so check isEndpointStale
        // first.
        return staleEndpointCache.getCache().get(jdbcUrl);
    }

    /**
     * @return Returns DME2JDBCStaleEndpoint cache object
     */
    public Map<String, Long> getStaleEndpointCache() {
        return staleEndpointCache.getCache();
    }

    /**
     * Method returns a flag specifying if the endpoint is stale
     *
     * @param jdbcUrl
     *            JDBC String representing the JDBC connection string
     * @return boolean representing a flag specifying if the endpoint is stale
     */
    public boolean isEndpointStale(String jdbcUrl) {
        // This tests only that the key is present, not whether its stored expiry time has passed.
        return staleEndpointCache.getCache().containsKey(jdbcUrl);
    }

    /**
     * Adds the entry to the DME2 DataSource cache for the given URL.
     *
     * @param url
     * @param cp
     */
    public void addDataSource(String url, DataSource cp) {
        // A later DataSource for the same URL replaces the earlier one.
        dataSourceCache.getCache().put(url, cp);
    }

    /**
     * @param jdbcUrl
     * @return DataSource
     */
    public DataSource getDataSource(String jdbcUrl) {
        return dataSourceCache.getCache().get(jdbcUrl);
    }

    /**
     * @return Map<String, DataSource>
     */
    public Map<String, DataSource> getDataSourceCache() {
        return dataSourceCache.getCache();
    }

    /**
     * Adds the entry to the DME2 XA DataSource cache for the given URL.
     *
     * @param url
     * @param ds
     */
    public void addXADataSource(String url, XADataSource ds) {
        xaDataSourceCache.getCache().put(url, ds);
    }

    /**
     * @param jdbcUrl
     * @return XADataSource
     */
    public XADataSource getXADataSource(String jdbcUrl) {
        return xaDataSourceCache.getCache().get(jdbcUrl);
    }

    /**
     * Adds the entry to the DME2 connection cache for the given connection.
     *
     * @param c
     *            Connection object
     * @param dc
     *            DME2JDBCConnection to map to the connection
     */
    public void addConnection(Connection c, DME2JDBCConnection dc) {
        // The key is the Connection object itself, so lookups match on that Connection's own
        // equals.
        connectionCache.getCache().put(c, dc);
    }

    /**
     * @param c
     *            Connection object
     * @return DME2JDBCConnection representing the mapped value of the entry
     *         from the connection cache
     */
    public DME2JDBCConnection getDME2JDBCConnection(Connection c) {
        return connectionCache.getCache().get(c);
    }

    /**
     * @return DME2JDBCConnectionCache instance
     */
    public DME2JDBCConnectionCache getJDBCConnectionCache() {
        return connectionCache;
    }

    /**
     * Register the DME2 maintained caches as MBeans for JMX access.
     */
    private void registerMXBeans() {
        // Only three caches are exposed; the XA DataSource cache gets no MBean.
        JMXUtil.INSTANCE.registerMXAsStandardMBean("com.att.aft.dme2:type=DME2Cache,name=DME2JDBCStaleEndpointCache", staleEndpointCache,
                DME2CacheMXBean.class);
        JMXUtil.INSTANCE.registerMXAsStandardMBean("com.att.aft.dme2:type=DME2Cache,name=DME2JDBCBoneCPDataSourceCache", dataSourceCache,
                DME2CacheMXBean.class);
        JMXUtil.INSTANCE.registerMXAsStandardMBean("com.att.aft.dme2:type=DME2Cache,name=DME2JDBCConnectionCache", connectionCache,
                DME2CacheMXBean.class);
    }
}
