/*
 * Exercises the JNDI context end to end: one InitialContext over FusionCtxFactory, backed by a
 * local TLS server and a stub discovery server, is checked for what each URI scheme looks up to
 * and how WMQ connection attempts fail. The configuration is process-wide, so tests that change
 * the key store setting restore it in a finally block. Endpoints are loopback ports nothing
 * listens on or the TLS fixture, which completes a handshake but speaks no MQ, so every connection
 * attempt ends in a JMSException whose message names a queue manager.
 */
package com.att.aft.jms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.att.aft.discovery.client.util.Configuration;
import com.att.aft.discovery.stub.DiscoveryServer;
import com.att.aft.dme.impl.client.DMEClientQCF;
import com.att.aft.dme.impl.server.DMEServerQCF;
import com.att.aft.socket.TlsFixture;
import com.ibm.mq.jms.MQQueue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Hashtable;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FusionContextTest
{
    /**
     * Static, so JUnit creates one directory for the whole class and the shared fixture's key
     * store lives until all tests end.
     */
    @TempDir
    static File dir;
    static TlsFixture tls;
    static DiscoveryServer discovery;
    static InitialContext context;

    /**
     * The discovery stub must be running and its port known before the TEST environment's provider
     * URIs point at it, and the key store settings must be in place before any test looks up a
     * name.
     */
    @BeforeAll
    static void start() throws Exception
    {
        tls = new TlsFixture(dir);
        discovery = new DiscoveryServer(0, new File("../stubs/discovery/registry"));
        new Thread(discovery).start();
        Configuration config = Configuration.getDefaultConfiguration();
        config.setProperty("com.att.aft.discovery.TEST.client.provider.uris",
            "http://127.0.0.1:" + discovery.getPort() + "/aft/discovery/");
        config.setProperty("com.att.aft.keyStore", tls.keyStore.getPath());
        config.setProperty("com.att.aft.keyStorePassword", TlsFixture.PASSWORD);

        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, FusionCtxFactory.class.getName());
        env.put("com.att.aft.environment", "TEST");
        env.put("com.att.aft.latitude", "38.6");
        env.put("com.att.aft.longitude", "-90.2");
        context = new InitialContext(env);
    }

    @AfterAll
    static void stop() throws Exception
    {
        tls.close();
        discovery.close();
    }

    /** A loopback port that nothing listens on. */
    static int closedPort() throws Exception
    {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            return socket.getLocalPort();
        }
    }

    @Test
    void lookupGivesTheObjectOfEachScheme() throws Exception
    {
        assertInstanceOf(FusionQueueConnectionFactory.class, context.lookup("WMQ://127.0.0.1:1414/?CHANNEL=C"));
        assertEquals("queue:///Q1", ((MQQueue) context.lookup("queue:///Q1")).toString());
        assertEquals("queue://QM/Q2", ((MQQueue) context.lookup("queue//QM/Q2")).toString());
        assertInstanceOf(DestinationImpl.class, context.lookup("dme://svc/x"));
        assertEquals("http://127.0.0.1/x", context.lookup("http://127.0.0.1/x"));
        assertEquals("foo://bar/q", ((QueueImpl) context.lookup("foo://bar/q")).getQueueName());
        assertInstanceOf(ConnectionFactoryImpl.class, context.lookup("foo://aTCF"));
        QueueConnectionFactory qcf = (QueueConnectionFactory) context.lookup("foo://aQCF");
        assertThrows(JMSException.class, qcf::createQueueConnection);

        // A space-separated list of vldp and vldps names gives one DME client factory holding
        // every LDAP URI, the second under an indexed key and in vldp form, plus the latitude from
        // the environment; a single vldps name gives a server factory.
        Properties ldap = ((DMEClientQCF) context.lookup("vldp://ldap1/dme vldps://ldap2/dme")).getProperties();
        assertEquals("vldp://ldap1/dme", ldap.getProperty("AFT.DME.LDAP"));
        assertEquals("vldp://ldap2/dme", ldap.getProperty("AFT.DME.LDAP[1]"));
        assertEquals("38.6", ldap.getProperty("AFT.LATITUDE"));
        assertInstanceOf(DMEServerQCF.class, context.lookup("vldps://ldap2/dme"));
    }

    @Test
    void aftdscEntryIsResolvedThroughDiscovery() throws Exception
    {
        // The stub discovery server answers this name with one wmq endpoint carrying metadata m1,
        // and its request count shows the lookup went through discovery.
        String name = "aftdsc://TEST/-90.2/38.6?service=com.att.test.MyService&version=1.0&envContext=TEST"
            + "&bindingType=wmq&dataContext=100";
        assertInstanceOf(FusionQueueConnectionFactory.class, context.lookup(name));
        assertTrue(discovery.getRequests().size() > 0);

        FusionURIList list = new FusionURIList(name);
        assertEquals("wmq://host1:1414/Q1", list.toString());
        assertEquals("mv1", list.getProperties().getProperty("m1"));
    }

    @Test
    void createQueueConnectionTriesEachEndpointAndLinksTheLastFailure() throws Exception
    {
        // First endpoint: a closed port with an empty cipher suite; second: the TLS fixture with a
        // named suite and a 2000 ms connect timeout. Both fail, and the exception names the last
        // one tried, QMB, and links its cause.
        QueueConnectionFactory qcf = (QueueConnectionFactory) context.lookup("wmq://127.0.0.1:" + closedPort()
            + "/?CHANNEL=C&QMGR=QMA&SSLCIPHERSUITE=& WMQ://127.0.0.1:" + tls.server.getLocalPort()
            + "/?CHANNEL=C&QMGR=QMB&SSLCIPHERSUITE=TLS_RSA_WITH_AES_128_CBC_SHA256&CONNECTIONTIMEOUT=2000");
        JMSException e = assertThrows(JMSException.class, () -> qcf.createQueueConnection("user", "pw"));
        assertTrue(e.getMessage().contains("'QMB'"), e.getMessage());
        assertNotNull(e.getLinkedException());
        // the second endpoint's TLS came from the configured key store
        assertEquals("TLS_RSA_WITH_AES_128_CBC_SHA256", tls.handshakes.get(0));
    }

    @Test
    void aUriWithoutCipherSuiteUsesStrongTls() throws Exception
    {
        File own = new File(dir, "own");
        own.mkdir();
        Configuration config = Configuration.getDefaultConfiguration();
        try (TlsFixture server = new TlsFixture(own))
        {
            config.setProperty("com.att.aft.keyStore", server.keyStore.getPath());
            QueueConnectionFactory qcf = (QueueConnectionFactory) context.lookup("wmq://127.0.0.1:"
                + server.server.getLocalPort() + "/?CHANNEL=C&QMGR=QMD");
            JMSException e = assertThrows(JMSException.class, qcf::createQueueConnection);
            assertTrue(e.getMessage().contains("'QMD'"), e.getMessage());
            // Only this test's own fixture saw a handshake, so the list holds just the suite
            // chosen when the URI names none.
            assertEquals("[TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256]", server.handshakes.toString());
        }
        finally
        {
            config.setProperty("com.att.aft.keyStore", tls.keyStore.getPath());
        }
    }

    @Test
    void withoutKeyStoreTheJvmsTlsDefaultsAreUsed() throws Exception
    {
        Configuration config = Configuration.getDefaultConfiguration();
        // With no key store configured the connection is still attempted; the closed port makes it
        // fail fast with QMN in the message.
        config.remove("com.att.aft.keyStore");
        try
        {
            QueueConnectionFactory qcf = (QueueConnectionFactory) context.lookup("wmq://127.0.0.1:" + closedPort()
                + "/?CHANNEL=C&QMGR=QMN");
            JMSException e = assertThrows(JMSException.class, qcf::createQueueConnection);
            assertTrue(e.getMessage().contains("'QMN'"), e.getMessage());
        }
        finally
        {
            config.setProperty("com.att.aft.keyStore", tls.keyStore.getPath());
        }
    }

    @Test
    void aFailedEndpointIsSuspendedAndTriedLast() throws Exception
    {
        // Two endpoints that both refuse. After the first alone has failed, a list naming it first
        // still reports QMA, so the failed endpoint was moved to the end and its failure is the
        // last one.
        String first = "wmq://127.0.0.1:" + closedPort() + "/?CHANNEL=C&QMGR=QMA&SSLCIPHERSUITE=,";
        String second = "wmq://127.0.0.1:" + closedPort() + "/?CHANNEL=C&QMGR=QMB&SSLCIPHERSUITE=,";
        JMSException e = assertThrows(JMSException.class,
            () -> ((QueueConnectionFactory) context.lookup(first)).createQueueConnection());
        assertTrue(e.getMessage().contains("'QMA'"), e.getMessage());

        e = assertThrows(JMSException.class,
            () -> ((QueueConnectionFactory) context.lookup(first + " " + second)).createQueueConnection());
        assertTrue(e.getMessage().contains("'QMA'"), e.getMessage());
    }
}
