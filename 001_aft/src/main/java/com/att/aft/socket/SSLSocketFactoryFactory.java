package com.att.aft.socket;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * A factory for creating {@link javax.net.ssl.SSLSocketFactory}s, caching the results
 * internally to improve performance.
 * 
 *
 */
public class SSLSocketFactoryFactory {
  private static final String DEFAULT_ALIAS = "fusionbus";
  /**
   * 10 * 1000 ms is 10 seconds. It is used when the caller passes no timeout or one below 500 ms.
   */
  private static final int DEFAULT_CONN_TIMEOUT = 10 * 1000;

  private static final SSLSocketFactoryFactory instance = new SSLSocketFactoryFactory();

  /**
   * Keys include the timeout and alias ("keyPath::timeout::alias" or
   * "keyPath::trustPath::timeout::alias"), so the same stores with different timeouts or aliases
   * get separate factories. Entries are never removed.
   */
  private final Map/*<String, SSLSocketFactory>*/ factories;

  private SSLSocketFactoryFactory() {
    factories = Collections.synchronizedMap(new HashMap/*<String, SSLSocketFactory>*/());
  }

  /**
   * Create an {@link SSLSocketFactory}.
   * 
   * This version of the method uses the specified keyStoreFile and password
   * for both the key store and the trust store. Calling this method is the
   * same as calling <code>createSSLSocketFactory(keyStoreFile, password,
   * null, null, null)</code>.
   * 
   * @param keyStoreFile
   *          a {@link JKS} {@link KeyStore keyStore}.
   * @param password
   *          the password for the {@link KeyStore keyStore}.
   * @return an {@link SSLSocketFactory}.
   * 
   * @throws IOException
   *           if an I/O error occurs.
   * @throws GeneralSecurityException
   *           if any application of the generated {@link javax.net.SocketFactory} will result in an error.
   */
  public SSLSocketFactory createSSLSocketFactory(final File keyStoreFile,
      final String password) throws IOException, GeneralSecurityException {
    // Call the full method, but pass null for the last 3 parameters.
    return createSSLSocketFactory(keyStoreFile, password, null, null, null, DEFAULT_CONN_TIMEOUT);
  }

  /**
   * Create an {@link SSLSocketFactory}.
   * 
   * @param keyStoreFile
   *          a {@link JKS} {@link KeyStore keyStore}.
   * @param password
   *          the password for the {@link KeyStore keyStore}.
   * @param trustStoreFile
   *          a {@link JKS} {@link KeyStore trustStore}.
   * @param trustPassword
   *          the password for the {@link KeyStore trustStore}.
   * @param keyEntryAlias
   *          the alias for the entry in {@code keyStoreFile} to use for
   *          client authentication.
   * @return an {@link SSLSocketFactory}.
   * 
   * @throws IOException
   *           if an I/O error occurs.
   * @throws GeneralSecurityException
   *           if any application of the generated {@link SSLSocketFactory} will result in an error.
   */
  public SSLSocketFactory createSSLSocketFactory(final File keyStoreFile,
      final String password, final File trustStoreFile,
      final String trustPassword, final String keyEntryAlias)
      throws IOException, GeneralSecurityException {
    // Callers of the five-argument form always get the 10 second timeout.
    return createSSLSocketFactory(keyStoreFile, password, trustStoreFile, trustPassword, keyEntryAlias, DEFAULT_CONN_TIMEOUT);
  }

  
  
  /**
   * Create an {@link SSLSocketFactory} with a connection timeout.
   * 
   * @param keyStoreFile
   *          a {@link JKS} {@link KeyStore keyStore}.
   * @param password
   *          the password for the {@link KeyStore keyStore}.
   * @param trustStoreFile
   *          a {@link JKS} {@link KeyStore trustStore}.
   * @param trustPassword
   *          the password for the {@link KeyStore trustStore}.
   * @param keyEntryAlias
   *          the alias for the entry in {@code keyStoreFile} to use for
   *          client authentication.
   * @param connTimeout
   *          the socket connection timeout.
   * @return an {@link SSLSocketFactory}.
   * 
   * @throws IOException
   *           if an I/O error occurs.
   * @throws GeneralSecurityException
   *           if any application of the generated {@link SSLSocketFactory} will result in an error.
   */
  public SSLSocketFactory createSSLSocketFactory(final File keyStoreFile,
      final String password, final File trustStoreFile,
      final String trustPassword, final String keyEntryAlias, final int connTimeout)
      throws IOException, GeneralSecurityException {
    // keyStore and password are the minimum required.
    if (keyStoreFile == null || password == null) {
      // Missing either argument gives null rather than an exception, so callers must check the
      // result.
      return null;
    }

    // Any value below 500, including 0 and negatives, becomes 10000. For example, 200 becomes
    // 10000 while 750 stays 750, so 0 never means "wait forever" here.
    final int connectTimeout = (connTimeout < 500) ? DEFAULT_CONN_TIMEOUT : connTimeout;

    // Use the default alias if none is specified.
    final String alias =
        keyEntryAlias == null ? DEFAULT_ALIAS : keyEntryAlias;

    KeyStore keyStore = null, trustStore = null;
    SSLSocketFactory factory = null;

    // We might have a cached factory.
    if (trustStoreFile != null) {
      // Using the trust store, as well.
      factory =
          (SSLSocketFactory) factories.get(keyStoreFile.getAbsoluteFile()
              + "::"
              + trustStoreFile.getAbsolutePath()
              + "::"
              + connectTimeout
              + "::"
              + alias);
    } else {
      // Only using the key store.
      factory =
          (SSLSocketFactory) factories.get(keyStoreFile.getAbsoluteFile()
              + "::"
              + connectTimeout
              + "::"
              + alias);
    }

    // The key uses the adjusted timeout, so requests for 0 and 200 share an entry. The password
    // is not part of the key.
    if (factory != null) {
      return factory;
    }

    keyStore = KeyStore.getInstance("JKS");
    final FileInputStream keyStream = new FileInputStream(keyStoreFile);
    try {
      keyStore.load(keyStream, password.toCharArray());
    } finally {
      // Gotta clean up after ourselves.
      keyStream.close();
    }

    FileInputStream trustStream = null;
    if (trustStoreFile != null) {
      // Use the specified trust store.
      trustStore = KeyStore.getInstance("JKS");
      trustStream = new FileInputStream(trustStoreFile);
      try {
        if (trustPassword != null) {
          trustStore.load(trustStream, trustPassword.toCharArray());
        } else {
          // With no trust password, the trust store is loaded without an integrity check.
          trustStore.load(trustStream, null);
        }
      } finally {
        // Gotta clean up after ourselves.
        trustStream.close();
      }
    } else {
      // No specified trust store, so reuse the key store.
      trustStore = keyStore;
    }

    final TrustManagerFactory trustFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory
            .getDefaultAlgorithm());

    final KeyManagerFactory keyFactory =
        KeyManagerFactory.getInstance(KeyManagerFactory
            .getDefaultAlgorithm());

    // When the alias names a key entry, only that entry is copied into a fresh store, so the key
    // manager has a single key to offer. The entry must be protected by the store password.
    if (keyStore.isKeyEntry(alias)) {
      final KeyStore newKeyStore =
          KeyStore.getInstance(KeyStore.getDefaultType());

      // Loading from null creates an empty store, which must happen before setKeyEntry.
      newKeyStore.load(null, password.toCharArray());

      newKeyStore.setKeyEntry(alias,
          keyStore.getKey(alias, password.toCharArray()),
          password.toCharArray(), keyStore.getCertificateChain(alias));

      keyStore = newKeyStore;
    }

    trustFactory.init(trustStore);
    keyFactory.init(keyStore, password.toCharArray());

    final SSLContext context = SSLContext.getInstance("SSL");
    context.init(keyFactory.getKeyManagers(), trustFactory.getTrustManagers(), null);

    factory = context.getSocketFactory();

    // The cache holds this wrapper, so every later hit hands out sockets carrying connectTimeout.
    factory = new SSLSocketFactoryWrapper(factory, connectTimeout);

    if (trustStoreFile != null) {
      // Using the trust store, as well.
      factories.put(keyStoreFile.getAbsoluteFile() + "::"
          + trustStoreFile.getAbsolutePath() + "::" + connectTimeout + "::" + alias, factory);
    } else {
      // Only using the key store.
      factories.put(keyStoreFile.getAbsoluteFile() + "::"
          + connectTimeout + "::" + alias, factory);
    }

    return factory;
  }

  
  
  
  /**
   * Create an regular (not SSL) {@link SocketFactory} with a connection timeout.
   * Note that, if the connection times out, then an IOException is thrown
   * to the calling object, which is usually what is needed for "failover" behavior.
   * 
   * Consider creating a {@link javax.net.SocketFactory} wrapper if other exceptions are needed,
   * such as SocketTimeoutException or GeneralSecurityException.
   * 
   * @param connTimeout
   *          the socket connection timeout.
   * @return an {@link SocketFactory}.
   */
  public SocketFactory createSocketFactory(final int connTimeout) {
    // The timeout is passed through unchanged, without the 500 ms floor of the SSL path. Nothing
    // is cached, so each call gives a new wrapper.
    SocketFactory factory = SocketFactory.getDefault();
    return new SocketFactoryWrapper(factory, connTimeout);
  }
  
  
  
  
  
  /**
   * Create a default {@link SSLSocketFactory} that uses the default key and
   * trust managers.
   * 
   * A SocketFactory retrieved from this method does not support connection timeout.
   * Use method {@link #createSSLSocketFactory(File, String, File, String, String, int)}
   * to get a "wrapped" {@link SSLSocketFactory} with timeout parameters.
   * 
   * @return a default {@link SSLSocketFactory}.
   * 
   * @throws GeneralSecurityException
   */
  public SSLSocketFactory createDefaultSSLSocketFactory()
      throws GeneralSecurityException {
    // The result is neither wrapped nor cached, so its sockets carry no connect timeout from this
    // class.
    SSLContext context = SSLContext.getInstance("SSL");
    context.init(null, null, null);
    return context.getSocketFactory();
  }

  /**
   * Get the singleton instance of this factory.
   * 
   * @return the singleton instance of this factory.
   */
  public static final SSLSocketFactoryFactory getInstance() {
    return instance;
  }
  
}
