package com.att.aft.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocketFactory;

/**
 * Wrap an {@link SSLSocketFactory} implementation to add connect timeout
 * parameters to the getSocket() methods
 *
 */
public class SSLSocketFactoryWrapper extends SSLSocketFactory {
  
  /**
   * Every socket this wrapper returns is handed to SocketWrapper together with connTimeout.
   */
  private SSLSocketFactory wrappedFactory;
  private int connTimeout;
  
  public SSLSocketFactoryWrapper(SSLSocketFactory wrapped, int connTimeout) {
    wrappedFactory = wrapped;
    this.connTimeout = connTimeout;
  }

  /* (non-Javadoc)
   * @see javax.net.SocketFactory#createSocket()
   */
  @Override
  public Socket createSocket() throws IOException {
    Socket sock = wrappedFactory.createSocket();
    return new SocketWrapper(sock, connTimeout);
  }

  /* (non-Javadoc)
   * @see javax.net.SocketFactory#createSocket(java.net.InetAddress, int, java.net.InetAddress, int)
   */
  @Override
  public Socket createSocket(InetAddress address, int port,
      InetAddress localAddress, int localPort) throws IOException {
    // The wrapped factory connects inside this call, so connTimeout does not govern this connect.
    // Only the two-argument String-host overload applies it.
    Socket sock = wrappedFactory.createSocket(address, port, localAddress, localPort);
    return new SocketWrapper(sock, connTimeout);
  }

  /* (non-Javadoc)
   * @see javax.net.SocketFactory#createSocket(java.net.InetAddress, int)
   */
  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    Socket sock = wrappedFactory.createSocket(host, port);
    return new SocketWrapper(sock, connTimeout);
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
      throws IOException, UnknownHostException {
    Socket sock = wrappedFactory.createSocket(host, port, localHost, localPort);
    return new SocketWrapper(sock, connTimeout);
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
    // Create an unconnected socket and connect it explicitly so that our
    // connection timeout applies.
    Socket sock = wrappedFactory.createSocket();
    // An unresolvable host makes connect throw UnknownHostException, and an elapsed timeout throws
    // SocketTimeoutException. A value of 0 would wait indefinitely. A socket that fails to
    // connect is closed.
    try {
      sock.connect(new InetSocketAddress(host, port), connTimeout);
    } catch (IOException e) {
      sock.close();
      throw e;
    }
    return new SocketWrapper(sock, connTimeout);
  }

  @Override
  public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
    // This layers over an already connected socket, so no connect happens here.
    Socket sock = wrappedFactory.createSocket(s, host, port, autoClose);
    return new SocketWrapper(sock, connTimeout);
  }

  @Override
  public boolean equals(Object obj) {
    // Equality, hash and string form follow the wrapped factory, not the wrapper or its timeout.
    return wrappedFactory.equals(obj);
  }

  @Override
  public String[] getDefaultCipherSuites() {
    return wrappedFactory.getDefaultCipherSuites();
  }

  @Override
  public String[] getSupportedCipherSuites() {
    return wrappedFactory.getSupportedCipherSuites();
  }

  @Override
  public int hashCode() {
    return wrappedFactory.hashCode();
  }

  @Override
  public String toString() {
    return wrappedFactory.toString();
  }

}
