/*
 * Tests the two SSL socket factory builders against a shared TLS fixture: equal arguments return
 * the same cached factory, each factory's sockets complete a handshake, and sockets from the
 * timeout-aware factories stop connecting after their timeout.
 */
package com.att.aft.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SSLSocketFactoryFactoryTest {
  @TempDir
  static File dir;
  static TlsFixture tls;

  @BeforeAll
  static void start() throws Exception {
    tls = new TlsFixture(dir);
  }

  @AfterAll
  static void stop() throws Exception {
    tls.close();
  }

  @Test
  void bothFactoriesBuildCachedFactoriesThatHandshake() throws Exception {
    String pw = TlsFixture.PASSWORD;
    // The key store also serves as trust store, so the client trusts the fixture's own
    // certificate; the null is the key entry alias and 2000 the connect timeout in ms.
    SSLSocketFactory withTimeout = SSLSocketFactoryFactory.getInstance()
        .createSSLSocketFactory(tls.keyStore, pw, tls.keyStore, pw, null, 2000);
    SSLSocketFactory plain = com.att.aft.jms.SSLSocketFactoryFactory.getInstance()
        .createSSLSocketFactory(tls.keyStore, pw);
    assertSame(withTimeout, SSLSocketFactoryFactory.getInstance()
        .createSSLSocketFactory(tls.keyStore, pw, tls.keyStore, pw, null, 2000));
    assertSame(plain, com.att.aft.jms.SSLSocketFactoryFactory.getInstance().createSSLSocketFactory(tls.keyStore, pw));

    for (SSLSocketFactory factory : new SSLSocketFactory[] { withTimeout, plain }) {
      try (SSLSocket socket = (SSLSocket) factory.createSocket("127.0.0.1", tls.server.getLocalPort())) {
        socket.startHandshake();
        assertTrue(socket.getSession().isValid());
        assertEquals(tls.server.getLocalPort(), socket.getPort());
      }
    }
    // An unconnected socket from the timeout factory is the wrapper, so a later connect(endpoint)
    // gets the 2000 ms limit.
    assertTrue(withTimeout.createSocket() instanceof SocketWrapper);
  }

  @Test
  void anotherKeyEntryAliasGetsItsOwnFactory() throws Exception {
    String pw = TlsFixture.PASSWORD;
    // Only the alias differs, yet the factories are distinct, so the alias is part of the cache
    // key.
    assertNotSame(SSLSocketFactoryFactory.getInstance().createSSLSocketFactory(tls.keyStore, pw, null, null, null, 3000),
        SSLSocketFactoryFactory.getInstance().createSSLSocketFactory(tls.keyStore, pw, null, null, "other", 3000));
  }

  @Test
  void wrappedSocketsGiveUpAfterTheirTimeout() throws Exception {
    InetAddress loopback = InetAddress.getLoopbackAddress();
    List<Socket> backlog = new ArrayList<Socket>();
    try (ServerSocket full = new ServerSocket(0, 1, loopback)) {
      InetSocketAddress address = new InetSocketAddress(loopback, full.getLocalPort());
      // Fill the accept queue of a server that never accepts, until a connect gets no answer.
      try {
        // With a backlog of 1 and no accept, the loopback stack soon leaves further connects
        // unanswered, so one ends with a timeout after 300 ms; the cap of 64 stops the loop if
        // that never happens.
        while (backlog.size() < 64) {
          Socket socket = new Socket();
          backlog.add(socket);
          socket.connect(address, 300);
        }
      } catch (SocketTimeoutException expected) {
      }

      Socket plain = SSLSocketFactoryFactory.getInstance().createSocketFactory(700).createSocket();
      long start = System.currentTimeMillis();
      // A connect without a timeout still ends with SocketTimeoutException, between 600 and 5000
      // ms, because the socket carries the 700 ms given to the factory.
      assertThrows(SocketTimeoutException.class, () -> plain.connect(address));
      long waited = System.currentTimeMillis() - start;
      assertTrue(waited >= 600 && waited < 5000, "waited " + waited);

      SSLSocketFactory ssl = new SSLSocketFactoryWrapper((SSLSocketFactory) SSLSocketFactory.getDefault(), 700);
      assertThrows(SocketTimeoutException.class, () -> ssl.createSocket("127.0.0.1", full.getLocalPort()));
    } finally {
      // Closes every socket of the backlog, whether or not its connect got through.
      for (Socket socket : backlog) {
        socket.close();
      }
    }
  }
}
