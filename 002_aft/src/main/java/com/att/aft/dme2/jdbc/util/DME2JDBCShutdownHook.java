package com.att.aft.dme2.jdbc.util;

import com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSourceProxy;
import com.att.aft.dme2.jdbc.DME2JDBCManager;

import javax.sql.DataSource;

/**
 * Run at JVM shutdown: stops the connection cleanup timer and closes the cached connection pools.
 */
public class DME2JDBCShutdownHook implements Runnable {

    @Override
    public void run() {
        DME2JDBCManager manager = DME2JDBCManager.getDefaultInstance();
        manager.getJDBCConnectionCache().shutdownTimerTask();
        for (DataSource ds : manager.getDataSourceCache().values()) {
            if (ds instanceof DataSourceProxy) {
                ((DataSourceProxy) ds).close();
            }
        }
    }
}
