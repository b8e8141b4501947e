package com.att.aft.jms;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * A factory for creating {@link SSLSocketFactory}s, caching the results
 * internally to improve performance.
 * 
 */
public class SSLSocketFactoryFactory {
  /**
   * This key entry alias is used when the caller passes none.
   */
  private static final String DEFAULT_ALIAS = "fusionbus";

  private static final SSLSocketFactoryFactory instance = new SSLSocketFactoryFactory();

  /**
   * Built factories are cached by "keyPath::alias", or by "keyPath::trustPath::alias" when a
   * trust store is given. Entries are never removed.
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
   *           if any application of the generated {@link SSLSocketFactory} will result in an error.
   */
  public SSLSocketFactory createSSLSocketFactory(final File keyStoreFile,
      final String password) throws IOException, GeneralSecurityException {
    // Call the full method, but pass null for the last 3 parameters.
    return createSSLSocketFactory(keyStoreFile, password, null, null, null);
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
    // keyStore and password are the minimum required.
    if (keyStoreFile == null || password == null) {
      // Missing either argument gives null rather than an exception, so callers must check the
      // result.
      return null;
    }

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
              + alias);
    } else {
      // Only using the key store.
      factory =
          (SSLSocketFactory) factories.get(keyStoreFile.getAbsoluteFile()
              + "::"
              + alias);
    }

    // The password is not part of the cache key. A hit returns the factory built by the first
    // call for these paths and alias without reading any file.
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
    // manager has a single key to offer. Otherwise every key in the store is available. The entry
    // must be protected by the store password.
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
    // A null SecureRandom makes the context use its default source.
    context.init(keyFactory.getKeyManagers(), trustFactory.getTrustManagers(), null);

    factory = context.getSocketFactory();

    if (trustStoreFile != null) {
      // Using the trust store, as well.
      factories.put(keyStoreFile.getAbsoluteFile() + "::"
          + trustStoreFile.getAbsolutePath() + "::" + alias, factory);
    } else {
      // Only using the key store.
      factories.put(keyStoreFile.getAbsoluteFile() + "::" + alias, factory);
    }

    return factory;
  }

  /**
   * Create a default {@link SSLSocketFactory} that uses the default key and
   * trust managers.
   * 
   * @return a default {@link SSLSocketFactory}.
   * 
   * @throws GeneralSecurityException
   */
  public SSLSocketFactory createDefaultSSLSocketFactory()
      throws GeneralSecurityException {
    // Null managers select the platform default key and trust managers. The result is never
    // cached, and each call builds a new context.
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
    // All callers share one instance and therefore one cache.
    return instance;
  }
}
