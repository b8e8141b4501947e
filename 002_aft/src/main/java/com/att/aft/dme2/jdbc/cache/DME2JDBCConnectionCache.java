/*
 * Keeps wrapped JDBC connections in a synchronized map, using Connection objects as keys, and runs
 * a timer that drops expired ones. Once a minute the cleanup task walks the map while holding its
 * lock and collects each entry whose expiration time has passed. After releasing the lock it
 * processes the collected list. For each connection it optionally closes it, then removes it from
 * this map and from the connection tracker in DME2JDBCConnection. The timer starts in the
 * constructor and runs until shutdownTimerTask() is called. The other cache methods either read
 * the map or clear it.
 */
package com.att.aft.dme2.jdbc.cache;

import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;
import com.att.aft.dme2.api.util.cache.DME2Cache;
import com.att.aft.dme2.jdbc.DME2JDBCConnection;
import com.att.aft.dme2.mbean.DME2CacheMXBean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DME2JDBCConnectionCache implements DME2Cache, DME2CacheMXBean
{
    private static final Logger logger                        = Logger.getLogger( DME2JDBCConnectionCache.class.getName() );
    /**
     * The wrapper map itself makes single calls such as put, remove and size atomic; walking its
     * views still needs the map's own monitor.
     */
    private Map<Connection, DME2JDBCConnection> connectionCache         = Collections.synchronizedMap( new HashMap<Connection, DME2JDBCConnection>() );
    private Timer               oldConnectionCleanupTimer     = null;
    /**
     * A zero-length array used only as a monitor for clear().
     */
    private byte[]              lock                          = new byte[0];

  
    public DME2JDBCConnectionCache()
    {
        initialize();
    }

    @Override
    public void initialize()
    {
        
        // Timer(String) starts a non-daemon thread, so it stays alive until shutdownTimerTask()
        // cancels it.
        oldConnectionCleanupTimer = new Timer( "DME2JDBCOldConnectionCleanupTimer" );
        // The first sweep runs 60 seconds after construction and then every 60 seconds, so a
        // connection can stay cached for up to about a minute past its expiration time.
        oldConnectionCleanupTimer.schedule( new TimerTask()
        {
            @Override
            public void run()
            {
                // Expired entries are gathered first and closed later, so close() and logging run
                // without holding the map lock.
                List<DME2JDBCConnection> connectionsToClose = new ArrayList<DME2JDBCConnection>();
                
                try
                {
                    // The map is held while it is walked, so puts and removes of other threads wait.
                    synchronized ( connectionCache )
                    {
                        Iterator<Map.Entry<Connection, DME2JDBCConnection>> it = connectionCache.entrySet().iterator();
                        while ( it.hasNext() )
                        {
                            Map.Entry<Connection, DME2JDBCConnection> entry = it.next();
                            
                            DME2JDBCConnection connection = entry.getValue();
                            
                            // The comparison is strict: with an expiration of 5000 ms and a
                            // current time of 5000 ms the entry is kept until a later sweep.
                            if ( System.currentTimeMillis() > connection.getConnectionExpirationTimeMS() )
                            {
                                connectionsToClose.add( entry.getValue() );
                            }
                        }
                    }

                    for (DME2JDBCConnection c : connectionsToClose)
                    {
                        // The connection is closed only when the
                        // AFT_DME2JDBC_FORCE_CLOSE_CONNECTIONS system property equals "true",
                        // ignoring case; otherwise it is only dropped from the caches and left
                        // open.
                        if ( System.getProperty( "AFT_DME2JDBC_FORCE_CLOSE_CONNECTIONS" ) != null
                                && System.getProperty( "AFT_DME2JDBC_FORCE_CLOSE_CONNECTIONS" ).equalsIgnoreCase( "true" ) )
                        {
                            try
                            {
                                c.close();
                                LogUtil.INSTANCE.report( logger, java.util.logging.Level.WARNING, LogMessage.DEBUG_MESSAGE, "Closed DME2JDBCConnection from the ConnectionCache after exceeding keep-alive duration." );
                            }
                            catch ( SQLException e )
                            {
                                // A failed close is logged and the removal below still happens.
                                LogUtil.INSTANCE.report( logger, java.util.logging.Level.WARNING, LogMessage.DEBUG_MESSAGE, "Error occured while attempting to close DME2JDBCConnection while performing old Connection cleanup task. Ignoring Exception.", e );
                            }
                        }
                        
                        // remove the connection from the connectionCache
                        connectionCache.remove(c.getRealConnection()); 
                        // The entry is also cleared from the static tracker by its connection
                        // number, keeping both registries in step.
                        DME2JDBCConnection.removeConnectionFromConnectionTracker(c.getConnectionNumber());
                        LogUtil.INSTANCE.report( logger, java.util.logging.Level.WARNING, LogMessage.DEBUG_MESSAGE, "Removed DME2JDBCConnection from the ConnectionCache after exceeding keep-alive duration." );
                    }
                }
                catch ( Exception e )
                {
                    // Catching everything here keeps the timer alive, because an exception
                    // escaping run() would cancel the Timer and stop all later sweeps.
                    LogUtil.INSTANCE.report( logger, java.util.logging.Level.SEVERE, LogMessage.DEBUG_MESSAGE, "Exception occured in DME2JDBCOldConnectionCleanupTask. Ignoring...", e );
                }
            }
        }, 60000, 60000 );
        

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
            connectionCache.clear();
        }
    }

    @Override
    public long getCacheTTLValue( String cacheName )
    {
        // No TTL is kept per cache name, so this always returns 0.
        return 0;
    }

    @Override
    public int getCurrentSize()
    {
        return connectionCache.size();
    }

    @Override
    public long getExpirationTime( String cacheName )
    {
        return 0;
    }

    @Override
    public String getKeys()
    {
        // Gives the keys as one string in the format of AbstractCollection.toString(), for the
        // management bean.
        return connectionCache.keySet().toString();
    }

    @Override
    public void shutdownTimerTask()
    {
        if( oldConnectionCleanupTimer != null )
        {
            oldConnectionCleanupTimer.cancel();
        }
        
    }
    
    /**
     * Returns the live synchronized map, not a copy; code that iterates it must synchronize on the
     * returned map.
     */
    public Map<Connection, DME2JDBCConnection> getCache() {
        return this.connectionCache;
    }
}
