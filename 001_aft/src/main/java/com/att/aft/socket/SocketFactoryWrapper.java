/*
 * Delegates socket creation to a wrapped SocketFactory and hands each returned socket to
 * SocketWrapper together with one fixed timeout. equals, hashCode and toString also come from the
 * wrapped factory.
 */
package com.att.aft.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

/**
 * Wrap a {@link SocketFactory} implementation to add default connect timeout.
 *
 */
public class SocketFactoryWrapper extends SocketFactory {

  private SocketFactory wrappedFactory;
  /**
   * Passed unchanged to every SocketWrapper. SSLSocketFactoryFactory.createSocketFactory passes
   * its argument here without the 500 ms floor it applies to SSL factories.
   */
  private int defaultConnTimeout;
  
  /**
   * 
   * @param wrapped  the factory to wrap.
   * @param defaultConnTimeout  the connection timeout given to each
   *         created socket.
   */
  public SocketFactoryWrapper(SocketFactory wrapped, int defaultConnTimeout) {
    this.wrappedFactory = wrapped;
    this.defaultConnTimeout = defaultConnTimeout;
  }

  /* (non-Javadoc)
   * @see javax.net.SocketFactory#createSocket()
   */
  @Override
  public Socket createSocket() throws IOException {    
    // Only this overload returns an unconnected socket, so a later connect can use the timeout.
    Socket sock = wrappedFactory.createSocket();
    return new SocketWrapper(sock, defaultConnTimeout);
  }

  /* (non-Javadoc)
   * @see javax.net.SocketFactory#createSocket(java.net.InetAddress, int, java.net.InetAddress, int)
   */
  @Override
  public Socket createSocket(InetAddress address, int port,
      InetAddress localAddress, int localPort) throws IOException {
    Socket sock = wrappedFactory.createSocket(address, port, localAddress, localPort);
    return new SocketWrapper(sock, defaultConnTimeout);
  }

  /* (non-Javadoc)
   * @see javax.net.SocketFactory#createSocket(java.net.InetAddress, int)
   */
  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    Socket sock = wrappedFactory.createSocket(host, port);
    return new SocketWrapper(sock, defaultConnTimeout);
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
      throws IOException, UnknownHostException {
    Socket sock = wrappedFactory.createSocket(host, port, localHost, localPort);
    return new SocketWrapper(sock, defaultConnTimeout);
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
    // Unlike SSLSocketFactoryWrapper, this overload does not connect the socket with the timeout
    // itself. The wrapped factory performs any connection before SocketWrapper sees the timeout.
    Socket sock = wrappedFactory.createSocket(host, port);
    return new SocketWrapper(sock, defaultConnTimeout);
  }

  @Override
  public boolean equals(Object obj) {
    return wrappedFactory.equals(obj);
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
