/*
 * Builds a key store with the JDK's keytool, loads it into a TLS server context and serves
 * handshakes on a daemon thread until close. Tests read the key store path for their client
 * configuration and the handshakes list to see which cipher suite each connection agreed on.
 */
package com.att.aft.socket;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * Test helper: a JKS key store (alias fusionbus) made with keytool, and a loopback TLS server
 * using it that completes a handshake with each caller and records the cipher suite.
 */
public class TlsFixture implements AutoCloseable {
  public static final String PASSWORD = "changeit";

  public final File keyStore;
  public final SSLServerSocket server;
  /**
   * Written by the server thread and read by test threads, hence a copy-on-write list.
   */
  public final List<String> handshakes = new CopyOnWriteArrayList<String>();

  public TlsFixture(File dir) throws Exception {
    keyStore = new File(dir, "fusionbus.jks");
    // The keytool of the running JDK; its output is discarded, so only the exit code shows a
    // failure.
    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
        "-keystore", keyStore.getPath(), "-storetype", "JKS", "-storepass", PASSWORD, "-keypass", PASSWORD,
        "-alias", "fusionbus", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2")
        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    if (keytool.waitFor() != 0) {
      throw new IOException("keytool failed");
    }
    KeyStore ks = KeyStore.getInstance("JKS");
    try (InputStream in = new FileInputStream(keyStore)) {
      ks.load(in, PASSWORD.toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, PASSWORD.toCharArray());
    SSLContext context = SSLContext.getInstance("TLS");
    // Key managers only: the server presents its certificate and does not request one from
    // clients.
    context.init(kmf.getKeyManagers(), null, null);
    server = (SSLServerSocket) context.getServerSocketFactory()
        .createServerSocket(0, 50, InetAddress.getLoopbackAddress());
    // Daemon, so an unclosed fixture does not keep the JVM alive.
    Thread thread = new Thread(this::serve);
    thread.setDaemon(true);
    thread.start();
  }

  private void serve() {
    // After close, accept throws and isClosed ends the loop; each accepted socket is closed after
    // its handshake, so a client sees the connection end once TLS is set up.
    while (!server.isClosed()) {
      try (SSLSocket socket = (SSLSocket) server.accept()) {
        socket.startHandshake();
        handshakes.add(socket.getSession().getCipherSuite());
      } catch (IOException e) {
        // a failed handshake is not recorded
      }
    }
  }

  public void close() throws IOException {
    server.close();
  }
}
