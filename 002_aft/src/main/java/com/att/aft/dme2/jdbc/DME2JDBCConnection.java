/*
 * Wraps a vendor JDBC connection so that statement errors can move the connection to another
 * database endpoint. The constructor puts the wrapper in a static tracker keyed by a running
 * number, and in the manager's connection cache keyed by the real connection. close and
 * setRealConnection keep both registrations in step. Every statement factory method goes through
 * statement(), which builds the statement on the current real connection and returns a dynamic
 * proxy whose SQLExceptions pass through failover(). All other Connection methods go straight to
 * the real connection, with no failover.
 */
package com.att.aft.dme2.jdbc;

import com.att.aft.dme2.jdbc.config.DME2JDBCConfiguration;
import com.att.aft.dme2.jdbc.handlers.DME2JDBCFailoverHandler;
import com.att.aft.dme2.jdbc.util.DME2JDBCConstants;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

/**
 * A Connection that remembers the endpoint it was obtained from. It registers with the
 * DME2JDBCManager. When a statement fails with a failover-type error of the vendor strategy, the
 * connection moves to another endpoint through DME2JDBCFailoverHandler; the failed call still
 * throws, and later statements run on the new endpoint. Connections to a direct URL, and those
 * without an endpoint state, do not fail over.
 */
public class DME2JDBCConnection implements Connection {

    /**
     * Shared by all instances; incrementAndGet is atomic, so numbers are unique across threads:
     * the first wrapper gets 1, the next 2, and so on.
     */
    private static final AtomicLong connectionCounter = new AtomicLong();

    /** Every open DME2JDBCConnection by its number. */
    private static final Map<Long, DME2JDBCConnection> connectionTracker = new ConcurrentHashMap<Long, DME2JDBCConnection>();

    /**
     * Boxed so it can serve directly as the tracker key. A field initializer runs before the
     * constructor body, so the number is already set when the constructor registers this wrapper.
     */
    private final Long connectionNumber = connectionCounter.incrementAndGet();
    /**
     * Absolute wall-clock deadline in milliseconds, fixed once at construction and never extended.
     */
    private final long connectionExpirationTimeMS;
    /**
     * Not final: setRealConnection replaces it. Statements created later use the new connection,
     * while statements created earlier keep the ones they were built on.
     */
    private Connection realConnection;
    private DataSource dataSource;
    /**
     * Holds the endpoint's properties and vendor strategy. A null value turns off failover, and
     * the keep-alive lookup then gets null properties.
     */
    private DME2JDBCEndpointState endpointState;

    /**
     * Same as the three-argument constructor with no DataSource.
     */
    public DME2JDBCConnection(Connection realConnection, DME2JDBCEndpointState endpointState) {
        this(realConnection, null, endpointState);
    }

    /**
     * The connection expires from the manager's connection cache after the keep-alive duration
     * (AFT_DME2JDBC_CONNECTION_KEEP_ALIVE_DURATION_MS, from the system properties or the endpoint
     * state's properties).
     */
    public DME2JDBCConnection(Connection realConnection, DataSource dataSource, DME2JDBCEndpointState endpointState) {
        this.realConnection = realConnection;
        this.dataSource = dataSource;
        this.endpointState = endpointState;
        // Long.parseLong throws NumberFormatException for a non-numeric setting, which happens
        // before the wrapper is registered anywhere. Example: built at 1,000,000 ms with a
        // keep-alive of 300000 gives an expiration of 1,300,000.
        this.connectionExpirationTimeMS = System.currentTimeMillis() + Long.parseLong(DME2JDBCConfiguration.getProperty(
                DME2JDBCConstants.DME2JDBC_CONNECTION_KEEP_ALIVE_DURATION_MS,
                endpointState == null ? null : endpointState.getProperties(),
                String.valueOf(DME2JDBCConstants.DME2JDBC_CONNECTION_KEEP_ALIVE_DURATION_DEF_MS)));
        // The wrapper stays reachable from the tracker until close or
        // removeConnectionFromConnectionTracker removes its number.
        connectionTracker.put(connectionNumber, this);
        // The cache is keyed by the real connection object, which is why setRealConnection and
        // close must remove that exact key.
        DME2JDBCManager.getDefaultInstance().addConnection(realConnection, this);
    }

    /**
     * Removing a number that is not in the tracker does nothing.
     */
    public static void removeConnectionFromConnectionTracker(Long connectionNumber) {
        connectionTracker.remove(connectionNumber);
    }

    public Long getConnectionNumber() {
        return connectionNumber;
    }

    public long getConnectionExpirationTimeMS() {
        return connectionExpirationTimeMS;
    }

    public DME2JDBCEndpointState getEndpointState() {
        return endpointState;
    }

    public void setEndpointState(DME2JDBCEndpointState endpointState) {
        this.endpointState = endpointState;
    }

    public Connection getRealConnection() {
        return realConnection;
    }

    /**
     * Swaps the connection this wrapper passes calls to, and re-keys the manager's connection cache.
     */
    public void setRealConnection(Connection realConnection) {
        // The old key must go first. Otherwise a cache entry would still map the old connection to
        // this wrapper. The old connection is not closed here.
        DME2JDBCManager.getDefaultInstance().getJDBCConnectionCache().getCache().remove(this.realConnection);
        this.realConnection = realConnection;
        DME2JDBCManager.getDefaultInstance().addConnection(realConnection, this);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Moves to another endpoint when the error calls for failover. Returns the exception to throw:
     * the given one, or the failover's own error when no endpoint answers.
     */
    private SQLException failover(SQLException e) {
        // Missing endpoint state, a direct URL or a missing strategy leaves nowhere to fail over
        // to, so the original error comes back unchanged.
        if (endpointState == null || endpointState.isDirectURL() || endpointState.getVendorStrategy() == null) {
            return e;
        }
        // A fresh handler is created for each failure, so no handler state carries over between
        // calls.
        DME2JDBCFailoverHandler handler = new DME2JDBCFailoverHandler();
        // Only errors that the strategy lists, by error code or cause class, lead to a new
        // connection.
        if (!handler.isFailoverException(e, endpointState.getVendorStrategy())) {
            return e;
        }
        try {
            // The handler receives this wrapper so it can swap the real connection. The original
            // error is still returned, so the failed call still throws it.
            handler.tryNewConnectionOnFailover(this);
            return e;
        } catch (SQLException failed) {
            // When no endpoint answers, the failover's own error replaces the original one.
            return failed;
        }
    }

    /**
     * Lets statement() run a creating call that throws the checked SQLException, which a
     * java.util.function.Supplier cannot declare.
     */
    private interface StatementFactory<T> {
        T create() throws SQLException;
    }

    /**
     * Creates the statement and returns it behind a proxy that fails over on its errors.
     */
    private <T extends Statement> T statement(StatementFactory<T> factory, Class<T> type) throws SQLException {
        // Final so the anonymous handler below can capture it.
        final T statement;
        try {
            statement = factory.create();
        } catch (SQLException e) {
            // Creation errors go through failover too, so a failed prepare can already move the
            // connection before the caller tries again.
            throw failover(e);
        }
        // The proxy implements only the requested interface, so a cast of the result to a vendor
        // statement class fails. The class loader used must be able to see that interface.
        return type.cast(Proxy.newProxyInstance(DME2JDBCConnection.class.getClassLoader(), new Class<?>[] { type },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            // Every call is forwarded to the captured statement, including Object
                            // methods such as equals, hashCode and toString.
                            return method.invoke(statement, args);
                        } catch (InvocationTargetException e) {
                            // Reflection wraps whatever the statement throws. Unwrapping it lets
                            // callers see the driver's exception: SQLExceptions go through
                            // failover, and any other cause, including runtime errors, is rethrown
                            // as it is.
                            throw e.getCause() instanceof SQLException ? failover((SQLException) e.getCause()) : e.getCause();
                        }
                    }
                }));
    }

    @Override
    public Statement createStatement() throws SQLException {
        // The lambda reads realConnection when statement() calls it, so a statement made after a
        // failover uses the new connection.
        return statement(() -> realConnection.createStatement(), Statement.class);
    }

    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return statement(() -> realConnection.createStatement(resultSetType, resultSetConcurrency), Statement.class);
    }

    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency,
            int resultSetHoldability) throws SQLException {
        return statement(() -> realConnection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability),
                Statement.class);
    }

    @Override
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        // Same pattern as createStatement; only the interface the proxy implements differs.
        return statement(() -> realConnection.prepareStatement(sql), PreparedStatement.class);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return statement(() -> realConnection.prepareStatement(sql, autoGeneratedKeys), PreparedStatement.class);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return statement(() -> realConnection.prepareStatement(sql, columnIndexes), PreparedStatement.class);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        return statement(() -> realConnection.prepareStatement(sql, columnNames), PreparedStatement.class);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType,
            int resultSetConcurrency) throws SQLException {
        return statement(() -> realConnection.prepareStatement(sql, resultSetType, resultSetConcurrency),
                PreparedStatement.class);
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
            int resultSetHoldability) throws SQLException {
        return statement(() -> realConnection.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability),
                PreparedStatement.class);
    }

    @Override
    public CallableStatement prepareCall(String sql) throws SQLException {
        // CallableStatement proxies fail over the same way, for example on execute or getter
        // calls.
        return statement(() -> realConnection.prepareCall(sql), CallableStatement.class);
    }

    @Override
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return statement(() -> realConnection.prepareCall(sql, resultSetType, resultSetConcurrency),
                CallableStatement.class);
    }

    @Override
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
            int resultSetHoldability) throws SQLException {
        return statement(() -> realConnection.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability),
                CallableStatement.class);
    }

    /**
     * Closes the real connection and drops this wrapper from the manager's cache and the tracker.
     */
    @Override
    public void close() throws SQLException {
        // Cache and tracker entries are removed before closing, so they are gone even if
        // realConnection.close throws.
        DME2JDBCManager.getDefaultInstance().getJDBCConnectionCache().getCache().remove(realConnection);
        removeConnectionFromConnectionTracker(connectionNumber);
        realConnection.close();
    }

    @Override
    public String nativeSQL(String sql) throws SQLException {
        // From here on, calls pass straight through: their errors reach the caller unchanged and
        // never trigger failover.
        return realConnection.nativeSQL(sql);
    }

    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        // The wrapper keeps no copy of auto-commit or other session settings; they exist only on
        // the current real connection.
        realConnection.setAutoCommit(autoCommit);
    }

    @Override
    public boolean getAutoCommit() throws SQLException {
        return realConnection.getAutoCommit();
    }

    @Override
    public void commit() throws SQLException {
        // Commit and rollback act on whichever real connection is current at the time of the call.
        realConnection.commit();
    }

    @Override
    public void rollback() throws SQLException {
        realConnection.rollback();
    }

    @Override
    public boolean isClosed() throws SQLException {
        // No separate closed flag exists here; the answer comes from the real connection only.
        return realConnection.isClosed();
    }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException {
        // The metadata object comes from the real connection and is not wrapped.
        return realConnection.getMetaData();
    }

    @Override
    public void setReadOnly(boolean readOnly) throws SQLException {
        realConnection.setReadOnly(readOnly);
    }

    @Override
    public boolean isReadOnly() throws SQLException {
        return realConnection.isReadOnly();
    }

    @Override
    public void setCatalog(String catalog) throws SQLException {
        realConnection.setCatalog(catalog);
    }

    @Override
    public String getCatalog() throws SQLException {
        return realConnection.getCatalog();
    }

    @Override
    public void setTransactionIsolation(int level) throws SQLException {
        realConnection.setTransactionIsolation(level);
    }

    @Override
    public int getTransactionIsolation() throws SQLException {
        return realConnection.getTransactionIsolation();
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        return realConnection.getWarnings();
    }

    @Override
    public void clearWarnings() throws SQLException {
        realConnection.clearWarnings();
    }

    @Override
    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return realConnection.getTypeMap();
    }

    @Override
    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        realConnection.setTypeMap(map);
    }

    @Override
    public void setHoldability(int holdability) throws SQLException {
        realConnection.setHoldability(holdability);
    }

    @Override
    public int getHoldability() throws SQLException {
        return realConnection.getHoldability();
    }

    @Override
    public Savepoint setSavepoint() throws SQLException {
        return realConnection.setSavepoint();
    }

    @Override
    public Savepoint setSavepoint(String name) throws SQLException {
        return realConnection.setSavepoint(name);
    }

    @Override
    public void rollback(Savepoint savepoint) throws SQLException {
        realConnection.rollback(savepoint);
    }

    @Override
    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        realConnection.releaseSavepoint(savepoint);
    }

    @Override
    public Clob createClob() throws SQLException {
        return realConnection.createClob();
    }

    @Override
    public Blob createBlob() throws SQLException {
        return realConnection.createBlob();
    }

    @Override
    public NClob createNClob() throws SQLException {
        return realConnection.createNClob();
    }

    @Override
    public SQLXML createSQLXML() throws SQLException {
        return realConnection.createSQLXML();
    }

    @Override
    public boolean isValid(int timeout) throws SQLException {
        return realConnection.isValid(timeout);
    }

    @Override
    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        realConnection.setClientInfo(name, value);
    }

    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        realConnection.setClientInfo(properties);
    }

    @Override
    public String getClientInfo(String name) throws SQLException {
        return realConnection.getClientInfo(name);
    }

    @Override
    public Properties getClientInfo() throws SQLException {
        return realConnection.getClientInfo();
    }

    @Override
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        return realConnection.createArrayOf(typeName, elements);
    }

    @Override
    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        return realConnection.createStruct(typeName, attributes);
    }

    @Override
    public void setSchema(String schema) throws SQLException {
        realConnection.setSchema(schema);
    }

    @Override
    public String getSchema() throws SQLException {
        return realConnection.getSchema();
    }

    @Override
    public void abort(Executor executor) throws SQLException {
        // Abort leaves this wrapper in the tracker and the cache; only close removes those
        // entries.
        realConnection.abort(executor);
    }

    @Override
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        realConnection.setNetworkTimeout(executor, milliseconds);
    }

    @Override
    public int getNetworkTimeout() throws SQLException {
        return realConnection.getNetworkTimeout();
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Returns the wrapper itself when it implements iface, for example Connection or
        // DME2JDBCConnection. So unwrap(Connection.class) gives this wrapper, never the driver's
        // connection. Any other interface is asked of the real connection.
        return iface.isInstance(this) ? iface.cast(this) : realConnection.unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // Mirrors unwrap: true for anything the wrapper implements, otherwise the real connection
        // decides.
        return iface.isInstance(this) || realConnection.isWrapperFor(iface);
    }
}
