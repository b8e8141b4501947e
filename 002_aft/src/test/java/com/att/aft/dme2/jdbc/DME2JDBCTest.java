package com.att.aft.dme2.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.att.aft.dme2.api.DME2Endpoint;
import com.att.aft.dme2.api.DME2JDBCEndpoint;
import com.att.aft.dme2.api.DME2RouteOffer;
import com.att.aft.dme2.api.util.DME2UniformResource;
import com.att.aft.dme2.internal.apache.tomcat.jdbc.pool.DataSource;
import com.att.aft.dme2.internal.google.common.collect.ListMultimap;
import com.att.aft.dme2.jdbc.exception.DME2SQLException;
import com.att.aft.dme2.jdbc.handlers.DME2JDBCFailoverHandler;
import com.att.aft.dme2.jdbc.strategy.DME2JDBCHSQLDBVendorStrategy;
import com.att.aft.dme2.jdbc.strategy.DME2JDBCMySQLVendorStrategy;
import com.att.aft.dme2.jdbc.strategy.DME2JDBCOracleVendorStrategy;
import com.att.aft.dme2.jdbc.strategy.DME2JDBCVendorStrategy;
import com.att.aft.dme2.jdbc.strategy.DME2JDBCVendorStrategyFactory;
import com.att.aft.dme2.jdbc.util.DME2JDBCCredentialResolver;
import com.att.aft.dme2.jdbc.util.DME2JDBCCredentialUtil;
import com.att.aft.dme2.jdbc.util.JDBCEndpointUtil;
import com.att.aft.dme2.jdbc.util.RouteOfferUtil;
import com.att.aft.dme2.jdbc.xa.DME2JDBCXADataSource;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.management.ObjectName;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.Test;

import sun.net.www.protocol.dme2.DME2URLStreamHandler;

/**
 * The DME2 JDBC jobs against MariaDB (address from -Dmariadb.host/-Dmariadb.port or MARIADB_HOST /
 * MARIADB_PORT, default 127.0.0.1:3306; .ci/mariadb.sh makes the database dme2jdbc and the users
 * dme2 and dme2b). Endpoints are registered as local discovery files on the test class path.
 */
class DME2JDBCTest {

    /**
     * Resolved through setting, so a -Dmariadb.host system property overrides the MARIADB_HOST
     * environment variable, which overrides the default.
     */
    static final String HOST = setting("mariadb.host", "MARIADB_HOST", "127.0.0.1");
    static final int PORT = Integer.parseInt(setting("mariadb.port", "MARIADB_PORT", "3306"));
    static final String DIRECT_URL = "jdbc:mysql://" + HOST + ":" + PORT + "/dme2jdbc";
    /**
     * Process-wide manager shared by every test method; its stale-endpoint cache, pools and
     * connection map are never reset between tests.
     */
    static final DME2JDBCManager MGR = DME2JDBCManager.getDefaultInstance();

    static {
        // The coordinates here match the latitude and longitude that register writes for every
        // endpoint, so all endpoints sit at the client's own location.
        System.setProperty("AFT_ENVIRONMENT", "LAB");
        System.setProperty("AFT_LATITUDE", "38.6");
        System.setProperty("AFT_LONGITUDE", "-90.2");
        // The LAB environment reads endpoint property files instead of asking a discovery server,
        // which is what lets register define services.
        System.setProperty("com.att.aft.discovery.LAB.client.provider.className",
                "com.att.aft.discovery.client.search.provider.LocalFileDiscoveryProvider");
        System.setProperty("com.att.aft.discovery.LAB.client.endpointCacheSize", "0");
    }

    /**
     * Precedence is system property, then environment variable, then default; for example, with
     * MARIADB_PORT=3307 set and no -Dmariadb.port, PORT becomes 3307.
     */
    static String setting(String property, String env, String def) {
        return System.getProperty(property, System.getenv(env) != null ? System.getenv(env) : def);
    }

    /** Registers the endpoints (port, metadata) of service S at version 1.0 as a local discovery file. */
    static void register(String service, Object... portsAndMetadata) throws Exception {
        // Arguments come in pairs: an even index holds a port and the next index holds that
        // endpoint's metadata, so the count must be even or portsAndMetadata[i + 1] throws
        // ArrayIndexOutOfBoundsException.
        List<String> uris = new ArrayList<>(), metadata = new ArrayList<>();
        for (int i = 0; i < portsAndMetadata.length; i += 2) {
            uris.add("dme2jdbc://" + HOST + ":" + portsAndMetadata[i]);
            // Every endpoint gets databaseName:dme2jdbc, which the lookups turn into the /dme2jdbc
            // path of the resolved jdbc:mysql URL seen in the assertions.
            metadata.add(portsAndMetadata[i + 1] + ";databaseName:dme2jdbc");
        }
        // Gives one coordinate per endpoint; for three endpoints this is "38.6,38.6,38.6", and the
        // replace below gives "-90.2,-90.2,-90.2" for the longitudes.
        String locations = String.join(",", Collections.nCopies(uris.size(), "38.6"));
        // Resolves the directory this test class was loaded from, which is on the class path where
        // the local provider finds service files.
        Path dir = Path.of(DME2JDBCTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // The file name is service + "1.0.properties", for example
        // com.att.test.Search1.0.properties; writeString replaces any file an earlier run left
        // behind.
        Files.writeString(dir.resolve(service + "1.0.properties"), "com.att.aft.service.orderingStrategy=Fixed\n"
                + "com.att.aft.service.suspensionMins=1\ncom.att.aft.service.responseExpirationSecs=600\n"
                + "com.att.aft.service.uris=" + String.join(",", uris) + "\ncom.att.aft.service.latitudes=" + locations
                + "\ncom.att.aft.service.longitudes=" + locations.replace("38.6", "-90.2")
                + "\ncom.att.aft.service.metadata=" + String.join(",", metadata) + "\n");
    }

    /**
     * Binds an ephemeral loopback port and releases it on return, so the number most likely
     * refuses connections when a lookup tries it shortly after.
     */
    static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /**
     * Returns column 1 of the first row only; callers use single-value queries such as SELECT 1 or
     * COUNT(*).
     */
    static String query(Connection c, String sql) throws SQLException {
        ResultSet rs = c.createStatement().executeQuery(sql);
        rs.next();
        return rs.getString(1);
    }

    /**
     * Runs a full two-phase commit on a direct URL, then checks that the manager keeps one pool
     * per URL and that a pooling config file sizes a separately keyed pool.
     */
    @Test
    void xaDataSourceOnDirectUrlRunsXaTransactionsAndReusesItsPool() throws Exception {
        DME2JDBCXADataSource ds = new DME2JDBCXADataSource(DIRECT_URL, "dme2", "dme2pass");
        XAConnection xa = ds.getXAConnection();
        Connection c = xa.getConnection();
        c.createStatement().execute("CREATE TABLE IF NOT EXISTS xa_job (id INT)");
        XAResource resource = xa.getXAResource();
        // The global id comes from nanoTime, so it differs on every run and never matches a branch
        // left in the server by an earlier run; the format id and branch qualifier stay constant.
        byte[] gtrid = Long.toString(System.nanoTime()).getBytes();
        Xid xid = new Xid() {
            public int getFormatId() { return 7; }
            public byte[] getGlobalTransactionId() { return gtrid; }
            public byte[] getBranchQualifier() { return new byte[] { 1 }; }
        };
        // XA order is start, work, end, prepare, then commit with onePhase false, which is only
        // valid after prepare returned XA_OK.
        resource.start(xid, XAResource.TMNOFLAGS);
        c.createStatement().executeUpdate("INSERT INTO xa_job VALUES (7)");
        resource.end(xid, XAResource.TMSUCCESS);
        assertEquals(XAResource.XA_OK, resource.prepare(xid));
        resource.commit(xid, false);
        // Asserts greater than zero rather than exactly one, because the table outlives each run
        // and keeps earlier rows.
        assertTrue(Integer.parseInt(query(c, "SELECT COUNT(*) FROM xa_job WHERE id = 7")) > 0);
        c.close();
        xa.close();

        // Keeps the pool the manager registered for this URL; a new data source with a null
        // password still connects, and assertSame then shows it was served from this same pool.
        Object pool = MGR.getXADataSource(DIRECT_URL);
        XAConnection again = new DME2JDBCXADataSource(DIRECT_URL, "dme2", null).getXAConnection();
        assertEquals("1", query(again.getConnection(), "SELECT 1"));
        again.close();
        assertSame(pool, MGR.getXADataSource(DIRECT_URL));

        // The ?pooled=yes suffix makes a different key, so a new pool is built from the config
        // file, which is expected to set maxActive 3.
        DME2JDBCXADataSource configured = new DME2JDBCXADataSource(DIRECT_URL + "?pooled=yes", "dme2", "dme2pass");
        configured.setConnectionPoolingConfigFile("dme2jdbc-pool.properties");
        configured.getXAConnection().close();
        assertEquals(3, MGR.getXADataSource(DIRECT_URL + "?pooled=yes").getMaxActive());
    }

    /**
     * PRIMARY (sequence 1) and PREFERRED (sequence 3) are on refused ports, and SECONDARY
     * (sequence 2) is the database. The connection must end on SECONDARY, and both refusing
     * endpoints must be marked stale, PRIMARY for its own 2 minutes of stalenessInMins.
     */
    @Test
    void searchTriesPreferredThenLowerSequencesAndMarksRefusingEndpointsStale() throws Exception {
        int primary = closedPort(), preferred = closedPort();
        register("com.att.test.Search", primary, "routeOffer:PRIMARY;sequence:1;stalenessInMins:2", PORT,
                "routeOffer:SECONDARY;sequence:2", preferred, "routeOffer:PREFERRED;sequence:3");
        DME2JDBCXADataSource ds = new DME2JDBCXADataSource(
                "dme2://DME2SEARCH/service=com.att.test.Search/version=1.0/envContext=LAB/driver=jdbc:mysql", "dme2", "dme2pass");
        ds.setPreferredRouteOffer("PREFERRED");
        // Taken before the lookup, so expiry minus before is at least the staleness: 2 minutes is
        // 120000 ms, and the 130000 ms bound allows 10 s for the lookup itself.
        long before = System.currentTimeMillis();
        DME2JDBCConnection c = (DME2JDBCConnection) ds.getXAConnection().getConnection();

        assertEquals("dme2jdbc", query(c, "SELECT DATABASE()"));
        assertEquals("jdbc:mysql://" + HOST + ":" + PORT + "/dme2jdbc", c.getEndpointState().getCurrentEndpointURL());
        String primaryUrl = "jdbc:mysql://" + HOST + ":" + primary + "/dme2jdbc";
        // The preferred endpoint is also marked stale even though its metadata gives no
        // stalenessInMins.
        assertTrue(MGR.isEndpointStale("jdbc:mysql://" + HOST + ":" + preferred + "/dme2jdbc"));
        long expiry = MGR.getStaleEndpoint(primaryUrl) - before;
        assertTrue(expiry >= 120000 && expiry < 130000, "staleness of the route offer: " + expiry);
        // The endpoint state maps each failed URL to its failure text, here the refused connect of
        // the primary.
        assertTrue(c.getEndpointState().getInvalidEndpoints().get(primaryUrl).contains("Connection refused"));
    }

    /**
     * The resolve URL fixes route offer DOWN, whose two endpoints both refuse; the UP endpoint on
     * the live port must not be used as a fallback, so the lookup fails with AFT-DME2-JDBC-0500
     * and names both refused host:port pairs.
     */
    @Test
    void resolveListsEachEndpointWhenNoneAnswers() throws Exception {
        int first = closedPort(), second = closedPort();
        register("com.att.test.Resolve", first, "routeOffer:DOWN", second, "routeOffer:DOWN", PORT, "routeOffer:UP");
        DME2SQLException e = assertThrows(DME2SQLException.class, () -> new DME2JDBCXADataSource(
                "dme2://DME2RESOLVE/service=com.att.test.Resolve/version=1.0/envContext=LAB/routeOffer=DOWN/driver=jdbc:mysql",
                "dme2", "dme2pass").getXAConnection());
        assertEquals("AFT-DME2-JDBC-0500", e.getCode());
        assertTrue(e.getMessage().contains(HOST + ":" + first) && e.getMessage().contains(HOST + ":" + second), e.getMessage());
    }

    /**
     * DME2LOOKUP is neither DME2SEARCH nor DME2RESOLVE, so getting a connection fails with the
     * general AFT-DME2-5500 code rather than a JDBC-specific one.
     */
    @Test
    void dme2UrlThatNeitherSearchesNorResolvesIsRejected() {
        DME2SQLException e = assertThrows(DME2SQLException.class, () -> new DME2JDBCXADataSource(
                "dme2://DME2LOOKUP/service=com.att.test.Resolve/version=1.0/envContext=LAB/driver=jdbc:mysql", "dme2", "dme2pass")
                .getXAConnection());
        assertEquals("AFT-DME2-5500", e.getCode());
    }

    /**
     * Two lookups on one data source: the first tries the down endpoint and records the refusal,
     * which also marks it stale in the shared manager, and the second skips it with the stale
     * message. Each connection keeps only its own lookup's reasons.
     */
    @Test
    void eachXaConnectionKeepsTheEndpointStateOfItsOwnLookup() throws Exception {
        int down = closedPort();
        register("com.att.test.Own", down, "routeOffer:A;sequence:1", PORT, "routeOffer:B;sequence:2");
        DME2JDBCXADataSource ds = new DME2JDBCXADataSource(
                "dme2://DME2SEARCH/service=com.att.test.Own/version=1.0/envContext=LAB/driver=jdbc:mysql", "dme2", "dme2pass");
        DME2JDBCConnection first = (DME2JDBCConnection) ds.getXAConnection().getConnection();
        DME2JDBCConnection second = (DME2JDBCConnection) ds.getXAConnection().getConnection();

        String downUrl = "jdbc:mysql://" + HOST + ":" + down + "/dme2jdbc";
        assertTrue(first.getEndpointState().getInvalidEndpoints().get(downUrl).contains("Connection refused"));
        assertEquals("Endpoint was previously marked stale.", second.getEndpointState().getInvalidEndpoints().get(downUrl));
    }

    /**
     * Endpoint A is a loopback forwarder to the database, so closing the forwarder and its sockets
     * drops A while the database stays up. The next query must fail, and the connection must then
     * move to endpoint B and log in with credentials from Resolver.
     */
    @Test
    void openConnectionMovesToNextEndpointWhenItsEndpointDrops() throws Exception {
        // Holds both sockets of every forwarded pair so the test can cut live sessions; it is
        // synchronized because the acceptor thread adds to it while the test thread reads it.
        List<Socket> sockets = Collections.synchronizedList(new ArrayList<>());
        ServerSocket forwarder = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                // Pairs each accepted client with a new connection to the database and copies
                // bytes both ways on two pipe threads; the loop ends only when accept throws after
                // forwarder.close().
                while (true) {
                    Socket in = forwarder.accept(), out = new Socket(HOST, PORT);
                    sockets.addAll(Arrays.asList(in, out));
                    pipe(in, out);
                    pipe(out, in);
                }
            } catch (IOException closed) {
                // the test closed the forwarder
            }
        });
        acceptor.start();
        // The forwarder gets sequence 1 so the first connection goes through it, and the direct
        // port is sequence 2, the failover target.
        register("com.att.test.Drop", forwarder.getLocalPort(), "routeOffer:A;sequence:1", PORT, "routeOffer:B;sequence:2");
        // The failover handler loads the credential resolver by this class name; the finally block
        // clears it so later tests connect with their own credentials.
        System.setProperty("AFT_DME2JDBC_CREDENTIALS_RESOLVER_IMPL_CLASS", Resolver.class.getName());
        try {
            DME2JDBCConnection c = (DME2JDBCConnection) new DME2JDBCXADataSource(
                    "dme2://DME2SEARCH/service=com.att.test.Drop/version=1.0/envContext=LAB/driver=jdbc:mysql", "dme2", "dme2pass")
                    .getXAConnection().getConnection();
            assertTrue(query(c, "SELECT CURRENT_USER()").startsWith("dme2@"));
            forwarder.close();
            // Closes a snapshot of the list; closing both ends of each pair cuts the JDBC session
            // that the first query used.
            for (Socket socket : sockets.toArray(new Socket[0])) {
                socket.close();
            }
            // The query on the cut session fails, and the assertions after it expect the same
            // wrapper to have failed over to B.
            assertThrows(SQLException.class, () -> query(c, "SELECT 1"));

            assertEquals("jdbc:mysql://" + HOST + ":" + PORT + "/dme2jdbc", c.getEndpointState().getCurrentEndpointURL());
            assertTrue(query(c, "SELECT CURRENT_USER()").startsWith("dme2b@"), "the resolver's credentials are used");
            // The resolver was called with the database name from the metadata, the data source's
            // original user, and failover attempt 1.
            assertEquals(Arrays.asList("dme2jdbc", "dme2", 1), Resolver.calls.get(0));
            // The manager maps the new underlying connection back to the same wrapper object.
            assertSame(c, MGR.getDME2JDBCConnection(c.getRealConnection()));
        } finally {
            System.clearProperty("AFT_DME2JDBC_CREDENTIALS_RESOLVER_IMPL_CLASS");
            // Waits up to 5 s for the acceptor to leave its loop, which happens once accept fails
            // on the closed forwarder.
            acceptor.join(5000);
        }
    }

    /**
     * Copies one direction on its own thread until end of stream or an I/O error, then closes the
     * destination so the other side sees the break too.
     */
    static void pipe(Socket from, Socket to) {
        new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException closed) {
                // one side closed
            }
            try {
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }).start();
    }

    /** Credential resolver that the failover handler loads by name. */
    public static class Resolver implements DME2JDBCCredentialResolver {
        /**
         * Each entry is (databaseName, userName, failOverAttempt) in call order; the failover test
         * reads the first entry.
         */
        static final List<List<Object>> calls = Collections.synchronizedList(new ArrayList<>());

        /**
         * Ignores its inputs when building the result and always returns user dme2b, so a
         * reconnect after failover logs in as the second database user.
         */
        @Override
        public Properties resolveDataBaseCredentials(String databaseName, String userName, int failOverAttempt) {
            calls.add(Arrays.asList(databaseName, userName, failOverAttempt));
            Properties credentials = new Properties();
            credentials.setProperty("user", "dme2b");
            credentials.setProperty("password", "dme2bpass");
            return credentials;
        }
    }

    /**
     * Covers both config file formats: the XML file is expected to give maxActive 4 and the
     * properties file 3. CURRENT_USER shows which credentials reached each pool.
     */
    @Test
    void pooledDataSourceFromXmlAndFromPropertiesFile() throws Exception {
        javax.sql.DataSource xml = DME2JDBCDataSource.inititializeDataSource("dme2jdbc-datasource.xml", DIRECT_URL, "dme2b",
                "dme2bpass", "com.mysql.jdbc.Driver", "dme2jdbc", null);
        try (Connection c = xml.getConnection()) {
            assertTrue(query(c, "SELECT CURRENT_USER()").startsWith("dme2b@"));
        }
        assertEquals(4, ((DataSource) xml).getMaxActive());

        javax.sql.DataSource props = DME2JDBCDataSource.inititializeDataSource("dme2jdbc-pool.properties", DIRECT_URL, "dme2",
                "dme2pass", "com.mysql.jdbc.Driver", "dme2jdbc", "SELECT 1");
        try (Connection c = props.getConnection()) {
            assertTrue(query(c, "SELECT CURRENT_USER()").startsWith("dme2@"));
        }
        assertEquals(3, ((DataSource) props).getMaxActive());
    }

    /**
     * The validation query holds an escaped "<"; it must come back as the full text, so XML
     * character data that arrives in several pieces has to be joined rather than overwritten.
     */
    @Test
    void xmlTextDeliveredInSeveralPartsIsSetWhole() throws Exception {
        javax.sql.DataSource xml = DME2JDBCDataSource.inititializeDataSource("dme2jdbc-datasource.xml", DIRECT_URL, "dme2",
                "dme2pass", "com.mysql.jdbc.Driver", "escaped", null);
        assertEquals("SELECT 1 < 2", ((DataSource) xml).getValidationQuery());
    }

    /**
     * Credential precedence: a non-empty resolved Properties wins; with an empty one, the file
     * named by AFT_DME2_JDBC_CREDENTIALS_FILE is expected to supply dme2b; with neither, the user
     * and password in the JDBC properties are used.
     */
    @Test
    void credentialsComeFromResolverElseCredentialsFileElseJdbcProperties() {
        DME2JDBCEndpoint endpoint = new DME2JDBCEndpoint("dme2jdbc://h:1", "h", 1, 0, 0, "A", "dme2jdbc");
        Properties jdbc = new Properties();
        jdbc.setProperty("user", "u");
        jdbc.setProperty("password", "p");
        jdbc.setProperty("AFT_DME2_JDBC_CREDENTIALS_FILE", "dme2jdbc-creds.properties");
        jdbc.setProperty("DME2JDBC_SCHEMA_USER_ID", "app");
        Properties resolved = new Properties();
        resolved.setProperty("user", "r");
        resolved.setProperty("password", "rp");

        assertArrayEquals(new String[] { "r", "rp" }, DME2JDBCCredentialUtil.getCredentialsForDatabase(jdbc, resolved, endpoint));
        assertArrayEquals(new String[] { "dme2b", "dme2bpass" },
                DME2JDBCCredentialUtil.getCredentialsForDatabase(jdbc, new Properties(), endpoint));
        jdbc.remove("AFT_DME2_JDBC_CREDENTIALS_FILE");
        assertArrayEquals(new String[] { "u", "p" }, DME2JDBCCredentialUtil.getCredentialsForDatabase(jdbc, null, endpoint));
    }

    /**
     * One entry is added through addStaleEndpoint and one is put directly with an expiry already
     * in the past. Within 65 s the manager must stop reporting the expired URL as stale, while the
     * other stays stale.
     */
    @Test
    void managerShowsCachesAsMBeansAndDropsEndpointsWhoseStalenessRanOut() throws Exception {
        MGR.addStaleEndpoint("jdbc:mysql://stale:1/db", 2L);
        MGR.getStaleEndpointCache().put("jdbc:mysql://expired:1/db", System.currentTimeMillis() - 1);
        // The stale cache must be registered as a platform MBean whose CurrentSize attribute
        // equals the cache size.
        ObjectName name = new ObjectName("com.att.aft.dme2:type=DME2Cache,name=DME2JDBCStaleEndpointCache");
        assertEquals(MGR.getStaleEndpointCache().size(),
                ManagementFactory.getPlatformMBeanServer().getAttribute(name, "CurrentSize"));
        assertTrue(ManagementFactory.getPlatformMBeanServer().isRegistered(
                new ObjectName("com.att.aft.dme2:type=DME2Cache,name=DME2JDBCConnectionCache")));

        // Polls every 500 ms for up to 65 s until the expired URL is no longer reported stale,
        // then asserts in case the deadline ran out.
        long deadline = System.currentTimeMillis() + 65000;
        while (MGR.isEndpointStale("jdbc:mysql://expired:1/db") && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
        }
        assertFalse(MGR.isEndpointStale("jdbc:mysql://expired:1/db"));
        assertTrue(MGR.isEndpointStale("jdbc:mysql://stale:1/db"));
    }

    /**
     * Checks failover classification per vendor: SQL states 08S01, 08006 and 08003, and a
     * ConnectException cause, count as failover errors, while 42000 syntax or missing-table errors
     * do not. It also checks the URL each strategy builds and the driver-protocol lookup, which
     * gives null for an unmapped protocol and throws for null.
     */
    @Test
    void failoverErrorsAndUrlsPerVendor() throws Exception {
        DME2JDBCFailoverHandler handler = new DME2JDBCFailoverHandler();
        DME2JDBCVendorStrategy mysql = new DME2JDBCMySQLVendorStrategy();
        assertTrue(handler.isFailoverException(new SQLException("shutdown", "08S01", 1053), mysql));
        assertTrue(handler.isFailoverException(new SQLException("link", new ConnectException("refused")), mysql));
        assertFalse(handler.isFailoverException(new SQLException("syntax", "42000", 1064), mysql));
        assertEquals("jdbc:mysql://h:3306/db", mysql.buildJDBCEndpointURL("h", 3306, "db"));
        assertEquals("SELECT 1", mysql.getValidationQuery());

        DME2JDBCVendorStrategy oracle = new DME2JDBCOracleVendorStrategy();
        assertTrue(handler.isFailoverException(new SQLException("io", "08006", 17002), oracle));
        assertFalse(handler.isFailoverException(new SQLException("no table", "42000", 942), oracle));
        assertEquals("jdbc:oracle:thin:@//h:1521/svc", oracle.buildJDBCEndpointURL("h", 1521, "svc"));
        assertTrue(handler.isFailoverException(new SQLException("broken", "08003", -80), new DME2JDBCHSQLDBVendorStrategy()));

        assertEquals(DME2JDBCOracleVendorStrategy.class.getName(),
                DME2JDBCVendorStrategyFactory.getStrategyNameByDriverProtocol("jdbc:oracle:oci"));
        assertEquals(DME2JDBCHSQLDBVendorStrategy.class.getName(),
                DME2JDBCVendorStrategyFactory.getStrategyNameByDriverProtocol("jdbc:hsqldb:hsql"));
        assertNull(DME2JDBCVendorStrategyFactory.getStrategyNameByDriverProtocol("jdbc:postgresql"));
        assertThrows(SQLException.class, () -> DME2JDBCVendorStrategyFactory.createVendorStrategy(null));
    }

    /**
     * A search URL fills all seven fields in path order; a resolve URL carries a route offer, and
     * getDriver gives null when no driver segment is present.
     */
    @Test
    void dme2UrlsParseIntoTheirParts() throws Exception {
        DME2UniformResource search = new DME2UniformResource(new URL("dme2", "DME2SEARCH", -1,
                "/service=com.att.S/version=1.0/envContext=LAB/partner=P/dataContext=123/stickySelectorKey=K/driver=jdbc:mysql",
                new DME2URLStreamHandler()));
        assertEquals(DME2UniformResource.DME2UriType.SEARCHABLE, search.getUrlType());
        assertEquals(Arrays.asList("com.att.S", "1.0", "LAB", "P", "123", "K", "jdbc:mysql"), Arrays.asList(search.getService(),
                search.getVersion(), search.getEnvContext(), search.getPartner(), search.getDataContext(),
                search.getStickySelectorKey(), search.getDriver()));
        DME2UniformResource resolve = new DME2UniformResource(
                new URL("dme2", "DME2RESOLVE", -1, "/service=S/version=2.0/envContext=E/routeOffer=R", new DME2URLStreamHandler()));
        assertEquals(DME2UniformResource.DME2UriType.RESOLVABLE, resolve.getUrlType());
        assertEquals("R", resolve.getRouteOffer());
        assertNull(resolve.getDriver());
    }

    /**
     * Within offer B, the endpoint at the client's coordinates forms the first band and the
     * distant one the second. Offers are keyed by sequences 1 and 2, and preferring B moves its
     * bands to a new key 0 ahead of sequence 1.
     */
    @Test
    void routeOffersAreSequencedAndEndpointsBandedByDistance() {
        DME2Endpoint near = new DME2Endpoint("near", 1, 38.6, -90.2, "B");
        DME2Endpoint far = new DME2Endpoint("far", 2, 51.5, -0.1, "B");
        DME2Endpoint other = new DME2Endpoint("other", 3, 38.6, -90.2, "A");
        DME2RouteOffer b = new DME2RouteOffer("S", "1.0", "LAB", "B", new DME2RouteOffer.RouteOffer("B", 2, null), null);
        DME2RouteOffer a = new DME2RouteOffer("S", "1.0", "LAB", "A", new DME2RouteOffer.RouteOffer("A", 1, null), null);

        DME2Endpoint[][] bands = b.organize(new DME2Endpoint[] { far, near });
        assertArrayEquals(new DME2Endpoint[][] { { near }, { far } }, bands);
        ListMultimap<Integer, DME2RouteOffer> bySequence = RouteOfferUtil.organizeRouteOffersBySequence(Arrays.asList(b, a));
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(bySequence.keySet()));
        // Finds the offer for an endpoint by its route offer name B among the offers of sequence
        // 2.
        assertSame(b, RouteOfferUtil.getRouteOfferForJDBCEndpoint(bySequence,
                new DME2JDBCEndpoint("x://near:1", "near", 1, 0, 0, "B", "db"), 2));

        Map<Integer, DME2Endpoint[][]> sequenced = new TreeMap<>();
        sequenced.put(1, new DME2Endpoint[][] { { other } });
        sequenced.put(2, bands);
        // Changes the map in place: the preferred offer's entry leaves its sequence key and is
        // reinserted under 0, so the TreeMap now iterates it first.
        JDBCEndpointUtil.organizeEndpointByPreferredRouteOffer(sequenced, "B");
        assertEquals(Arrays.asList(0, 1), new ArrayList<>(sequenced.keySet()));
        assertArrayEquals(new DME2Endpoint[][] { { near }, { far } }, sequenced.get(0));
    }
}
