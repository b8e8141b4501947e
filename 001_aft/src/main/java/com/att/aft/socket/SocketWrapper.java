/*
 * Adapts any Socket to the SSLSocket type so a factory can hand it out where an SSL socket is
 * expected, while each call is passed to the wrapped socket. The one change in behaviour is
 * connect(endpoint): it forwards with connTimeout instead of waiting without limit, so callers
 * that never pass a timeout, such as code that connects an unconnected socket it got from a
 * factory, still give up. The SSL methods all go through ssl(), which casts the wrapped socket or
 * throws UnsupportedOperationException, so a wrapper around a plain socket serves every plain call
 * but fails on the first SSL one.
 */
package com.att.aft.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketOption;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * Wrap a {@link Socket} (plain or SSL) so that a connect without a timeout
 * uses the connection timeout given by the factory. Every other call is
 * handed to the wrapped socket; the SSL calls need a wrapped {@link SSLSocket}.
 *
 */
public class SocketWrapper extends SSLSocket {

  /**
   * The socket that does the work; the wrapper keeps no connection state of its own beyond this
   * reference, and closing the wrapper closes it.
   */
  private final Socket wrapped;
  /**
   * Milliseconds used by connect(endpoint). Socket.connect treats 0 as no limit and throws
   * IllegalArgumentException for a negative value, so those values behave that way here; for
   * example 700 makes a connect to an unanswering address end with SocketTimeoutException after
   * about 700 ms.
   */
  private final int connTimeout;

  public SocketWrapper(Socket wrapped, int connTimeout) {
    this.wrapped = wrapped;
    this.connTimeout = connTimeout;
  }

  /**
   * Gives the wrapped socket as an SSLSocket for the SSL calls below. The check runs on each call
   * rather than at construction, so one wrapper class covers both plain and SSL sockets and only
   * the SSL methods fail for a plain one; the message includes the wrapped socket's toString.
   */
  private SSLSocket ssl() {
    if (wrapped instanceof SSLSocket) {
      return (SSLSocket) wrapped;
    }
    throw new UnsupportedOperationException("Not an SSL socket: " + wrapped);
  }

  /**
   * The only call whose behaviour differs from the wrapped socket: a connect without a timeout
   * gets the factory's connTimeout, where Socket.connect(endpoint) alone would wait without limit.
   */
  @Override
  public void connect(SocketAddress endpoint) throws IOException {
    wrapped.connect(endpoint, connTimeout);
  }

  /**
   * An explicit timeout from the caller wins over connTimeout, including 0, which Socket treats as
   * no limit.
   */
  @Override
  public void connect(SocketAddress endpoint, int timeout) throws IOException {
    wrapped.connect(endpoint, timeout);
  }

  @Override
  public void bind(SocketAddress bindpoint) throws IOException {
    wrapped.bind(bindpoint);
  }

  @Override
  public InetAddress getInetAddress() {
    return wrapped.getInetAddress();
  }

  @Override
  public InetAddress getLocalAddress() {
    return wrapped.getLocalAddress();
  }

  @Override
  public int getPort() {
    return wrapped.getPort();
  }

  @Override
  public int getLocalPort() {
    return wrapped.getLocalPort();
  }

  @Override
  public SocketAddress getRemoteSocketAddress() {
    return wrapped.getRemoteSocketAddress();
  }

  @Override
  public SocketAddress getLocalSocketAddress() {
    return wrapped.getLocalSocketAddress();
  }

  @Override
  public SocketChannel getChannel() {
    return wrapped.getChannel();
  }

  @Override
  public InputStream getInputStream() throws IOException {
    return wrapped.getInputStream();
  }

  @Override
  public OutputStream getOutputStream() throws IOException {
    return wrapped.getOutputStream();
  }

  @Override
  public void setTcpNoDelay(boolean on) throws SocketException {
    wrapped.setTcpNoDelay(on);
  }

  @Override
  public boolean getTcpNoDelay() throws SocketException {
    return wrapped.getTcpNoDelay();
  }

  @Override
  public void setSoLinger(boolean on, int linger) throws SocketException {
    wrapped.setSoLinger(on, linger);
  }

  @Override
  public int getSoLinger() throws SocketException {
    return wrapped.getSoLinger();
  }

  @Override
  public void sendUrgentData(int data) throws IOException {
    wrapped.sendUrgentData(data);
  }

  @Override
  public void setOOBInline(boolean on) throws SocketException {
    wrapped.setOOBInline(on);
  }

  @Override
  public boolean getOOBInline() throws SocketException {
    return wrapped.getOOBInline();
  }

  @Override
  public void setSoTimeout(int timeout) throws SocketException {
    wrapped.setSoTimeout(timeout);
  }

  @Override
  public int getSoTimeout() throws SocketException {
    return wrapped.getSoTimeout();
  }

  @Override
  public void setSendBufferSize(int size) throws SocketException {
    wrapped.setSendBufferSize(size);
  }

  @Override
  public int getSendBufferSize() throws SocketException {
    return wrapped.getSendBufferSize();
  }

  @Override
  public void setReceiveBufferSize(int size) throws SocketException {
    wrapped.setReceiveBufferSize(size);
  }

  @Override
  public int getReceiveBufferSize() throws SocketException {
    return wrapped.getReceiveBufferSize();
  }

  @Override
  public void setKeepAlive(boolean on) throws SocketException {
    wrapped.setKeepAlive(on);
  }

  @Override
  public boolean getKeepAlive() throws SocketException {
    return wrapped.getKeepAlive();
  }

  @Override
  public void setTrafficClass(int tc) throws SocketException {
    wrapped.setTrafficClass(tc);
  }

  @Override
  public int getTrafficClass() throws SocketException {
    return wrapped.getTrafficClass();
  }

  @Override
  public void setReuseAddress(boolean on) throws SocketException {
    wrapped.setReuseAddress(on);
  }

  @Override
  public boolean getReuseAddress() throws SocketException {
    return wrapped.getReuseAddress();
  }

  /**
   * Closes the wrapped socket, and with it the streams taken from getInputStream and
   * getOutputStream.
   */
  @Override
  public void close() throws IOException {
    wrapped.close();
  }

  @Override
  public void shutdownInput() throws IOException {
    wrapped.shutdownInput();
  }

  @Override
  public void shutdownOutput() throws IOException {
    wrapped.shutdownOutput();
  }

  @Override
  public boolean isConnected() {
    return wrapped.isConnected();
  }

  @Override
  public boolean isBound() {
    return wrapped.isBound();
  }

  @Override
  public boolean isClosed() {
    return wrapped.isClosed();
  }

  @Override
  public boolean isInputShutdown() {
    return wrapped.isInputShutdown();
  }

  @Override
  public boolean isOutputShutdown() {
    return wrapped.isOutputShutdown();
  }

  @Override
  public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
    wrapped.setPerformancePreferences(connectionTime, latency, bandwidth);
  }

  /**
   * Returns the wrapper, not the wrapped socket, so chained option calls keep going through this
   * class and its connect timeout.
   */
  @Override
  public <T> Socket setOption(SocketOption<T> name, T value) throws IOException {
    wrapped.setOption(name, value);
    return this;
  }

  @Override
  public <T> T getOption(SocketOption<T> name) throws IOException {
    return wrapped.getOption(name);
  }

  @Override
  public Set<SocketOption<?>> supportedOptions() {
    return wrapped.supportedOptions();
  }

  /**
   * Shows the wrapped socket, so log lines and the ssl() error name the real connection rather
   * than the wrapper.
   */
  @Override
  public String toString() {
    return wrapped.toString();
  }

  /**
   * This and each method below reach the SSL socket through ssl(); on a wrapper around a plain
   * socket they throw UnsupportedOperationException instead of a ClassCastException.
   */
  @Override
  public String[] getSupportedCipherSuites() {
    return ssl().getSupportedCipherSuites();
  }

  @Override
  public String[] getEnabledCipherSuites() {
    return ssl().getEnabledCipherSuites();
  }

  @Override
  public void setEnabledCipherSuites(String[] suites) {
    ssl().setEnabledCipherSuites(suites);
  }

  @Override
  public String[] getSupportedProtocols() {
    return ssl().getSupportedProtocols();
  }

  @Override
  public String[] getEnabledProtocols() {
    return ssl().getEnabledProtocols();
  }

  @Override
  public void setEnabledProtocols(String[] protocols) {
    ssl().setEnabledProtocols(protocols);
  }

  /**
   * As SSLSocket.getSession does, this starts and waits for the handshake on the wrapped socket if
   * none has been done yet.
   */
  @Override
  public SSLSession getSession() {
    return ssl().getSession();
  }

  @Override
  public SSLSession getHandshakeSession() {
    return ssl().getHandshakeSession();
  }

  @Override
  public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
    ssl().addHandshakeCompletedListener(listener);
  }

  @Override
  public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
    ssl().removeHandshakeCompletedListener(listener);
  }

  /**
   * The handshake's reads follow the wrapped socket's SO_TIMEOUT, set through setSoTimeout, not
   * connTimeout.
   */
  @Override
  public void startHandshake() throws IOException {
    ssl().startHandshake();
  }

  @Override
  public void setUseClientMode(boolean mode) {
    ssl().setUseClientMode(mode);
  }

  @Override
  public boolean getUseClientMode() {
    return ssl().getUseClientMode();
  }

  @Override
  public void setNeedClientAuth(boolean need) {
    ssl().setNeedClientAuth(need);
  }

  @Override
  public boolean getNeedClientAuth() {
    return ssl().getNeedClientAuth();
  }

  @Override
  public void setWantClientAuth(boolean want) {
    ssl().setWantClientAuth(want);
  }

  @Override
  public boolean getWantClientAuth() {
    return ssl().getWantClientAuth();
  }

  @Override
  public void setEnableSessionCreation(boolean flag) {
    ssl().setEnableSessionCreation(flag);
  }

  @Override
  public boolean getEnableSessionCreation() {
    return ssl().getEnableSessionCreation();
  }

  @Override
  public SSLParameters getSSLParameters() {
    return ssl().getSSLParameters();
  }

  @Override
  public void setSSLParameters(SSLParameters params) {
    ssl().setSSLParameters(params);
  }

  @Override
  public String getApplicationProtocol() {
    return ssl().getApplicationProtocol();
  }

  @Override
  public String getHandshakeApplicationProtocol() {
    return ssl().getHandshakeApplicationProtocol();
  }

  @Override
  public void setHandshakeApplicationProtocolSelector(BiFunction<SSLSocket, List<String>, String> selector) {
    ssl().setHandshakeApplicationProtocolSelector(selector);
  }

  @Override
  public BiFunction<SSLSocket, List<String>, String> getHandshakeApplicationProtocolSelector() {
    return ssl().getHandshakeApplicationProtocolSelector();
  }

}
