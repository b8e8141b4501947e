/*
 * Supplies JMS queue connections by walking a list of endpoints and opening an IBM MQ connection
 * on the first one that accepts. The constructor keeps either the discovery query from a
 * FusionURIList or, when it has none, a fixed endpoint list built from the list's space-separated
 * URIs; createQueueConnection asks EndpointIteratorFactory for an iterator over whichever was
 * kept. Each wmq or qmgr endpoint becomes an MQQueueConnectionFactory configured from its query
 * parameters, with TLS key and trust stores taken from the default discovery Configuration or
 * system properties. The generic createConnection methods delegate to the queue ones, and every
 * createContext overload throws.
 */
package com.att.aft.jms;

import com.att.aft.discovery.client.exception.DiscoveryClientException;
import com.att.aft.discovery.client.search.DiscoveryQueryData;
import com.att.aft.discovery.client.search.EndpointData;
import com.att.aft.discovery.client.search.EndpointIterator;
import com.att.aft.discovery.client.search.EndpointIteratorFactory;
import com.att.aft.discovery.client.search.EndpointReference;
import com.att.aft.discovery.client.util.Configuration;
import com.ibm.mq.jms.MQQueueConnectionFactory;
import com.ibm.msg.client.wmq.WMQConstants;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.JMSContext;
import javax.jms.JMSException;
import javax.jms.JMSRuntimeException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.net.ssl.SSLSocketFactory;

public class FusionQueueConnectionFactory implements QueueConnectionFactory, Referenceable, Serializable
{
    private static final Logger LOG = Logger.getLogger(FusionQueueConnectionFactory.class.getName());
    /**
     * Exactly one of queryData and endpointData is non-null after construction, because
     * endpointData is built only when the URI list yields no query data.
     */
    private DiscoveryQueryData queryData = null;
    private EndpointData endpointData = null;
    /**
     * Used only in the error message when no endpoint connects.
     */
    private String uriList = null;

    private static final long serialVersionUID = 616601421244322392L;

    public FusionQueueConnectionFactory(FusionURIList aftURIList)
    {
        this.queryData = aftURIList.toQueryData();
        this.uriList = aftURIList.toString();

        if (queryData == null)
        {
            String[] aftURIs = aftURIList.toString().split("[ ]");
            ArrayList<EndpointReference> endpointReferences = new ArrayList<EndpointReference>();
            for (int i = 0; i < aftURIs.length; i++)
            {
                EndpointReference eRef = new EndpointReference();
                eRef.setAddress(aftURIs[i]);
                endpointReferences.add(eRef);
            }
            EndpointData eData = new EndpointData();
            eData.setEndpointReferences(endpointReferences);
            // The Fixed ordering strategy and the 10-minute suspension-on-error value are handed
            // to the discovery iterator along with the references.
            eData.setOrderingStrategy("Fixed");
            eData.setSuspensionOnErrorTimeMins(10);
            endpointData = eData;
        }
    }

    /**
     * Parses the URI query into upper-cased keys, keeping delimiters as tokens so an empty value
     * can be told apart: the query channel=C1&qmgr=&port=1414 gives CHANNEL=C1, QMGR empty and
     * PORT=1414. A URI without a query yields an empty Properties. Because keys are upper-cased,
     * every lookup in createQueueConnection uses upper-case names.
     */
    public Properties getParams(URI uri)
    {
        Properties params = new Properties();

        StringTokenizer st = new StringTokenizer(uri.getQuery() == null ? "" : uri.getQuery(), "?&,=", true);
        String key = null;

        // name=value&name=value
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            if ("?".equals(token) || "&".equals(token) || ",".equals(token))
            {
                continue;
            }
            else if ("=".equals(token))
            {
                String value = "";
                if (st.hasMoreTokens())
                {
                    value = st.nextToken();
                    // A delimiter right after = means the value is empty; that delimiter is
                    // consumed here, which is harmless because separators are skipped anyway.
                    if ("?&,".indexOf(value) >= 0)
                    {
                        value = "";
                    }
                }
                params.setProperty(key.toUpperCase(), value);

                continue;
            }
            key = token;
        }

        return params;
    }

    public QueueConnection createQueueConnection() throws JMSException
    {
        return createQueueConnection(null, null);
    }

    /**
     * Returns the first connection any endpoint yields. Endpoints whose scheme is neither wmq nor
     * qmgr are passed over without being removed or counted as failures; a failing endpoint is
     * removed from the iterator and its exception remembered, so only the last failure is
     * reported.
     */
    public QueueConnection createQueueConnection(String userId, String password) throws JMSException
    {
        QueueConnection qc = null;
        Exception lastException = null;

        EndpointIterator endpointIterator = null;
        URI uri = null;

        try
        {

            EndpointIteratorFactory endpointIteratorFactory = EndpointIteratorFactory.getInstance();
            if (queryData != null)
            {
                endpointIterator = endpointIteratorFactory.getIterator(queryData);
            }
            else
            {
                // The fixed endpoint list gets a fresh expiry 300000 ms (five minutes) after each
                // call; the same endpointData object is updated in place every time.
                endpointData.setExpirationTimeMillis(System.currentTimeMillis() + 300000L);
                endpointIterator =
                    endpointIteratorFactory.getIterator(new DiscoveryQueryData(), endpointData, "");
            }
        }
        catch (DiscoveryClientException e)
        {
            // Discovery failures surface as a JMSException with the original linked, before any
            // endpoint is tried.
            JMSException jmsException = new JMSException(e.getMessage());
            jmsException.setLinkedException(e);
            throw jmsException;
        }

        int i = 0;

        while (qc == null && endpointIterator.hasNext())
        {
            uri = null;
            try
            {
                uri = new URI(((EndpointReference) endpointIterator.next()).getAddress());
                Properties uriProps = getParams(uri);

                if ("wmq".equalsIgnoreCase(uri.getScheme()) || "qmgr".equalsIgnoreCase(uri.getScheme()))
                {
                    String tempModel = null;
                    int connTimeOut = 0;

                    MQQueueConnectionFactory wcf = new MQQueueConnectionFactory();
                    wcf.setHostName(uri.getHost());
                    wcf.setPort(uri.getPort());
                    try
                    {
                        // A missing or non-numeric TRANSPORTTYPE makes parseInt throw, and the
                        // catch falls back to client mode.
                        wcf.setTransportType(Integer.parseInt(uriProps.getProperty("TRANSPORTTYPE")));
                    }
                    catch (Exception e)
                    {
                        // client transport
                        wcf.setTransportType(WMQConstants.WMQ_CM_CLIENT);
                    }

                    System.out.println("polling interval: " + wcf.getPollingInterval());

                    wcf.setChannel(uriProps.getProperty("CHANNEL"));
                    // A missing QMGR parameter yields an empty queue manager name.
                    wcf.setQueueManager(uriProps.getProperty("QMGR", ""));
                    // The default cipher suite is non-blank, so the TLS block below runs unless
                    // SSLCIPHERSUITE is given with an empty value.
                    wcf.setSSLCipherSuite(
                        uriProps.getProperty("SSLCIPHERSUITE", "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256"));

                    // Pooling is changed only when the parameter is present; otherwise the MQ
                    // factory keeps its own setting.
                    if (uriProps.getProperty("USECONNECTIONPOOLING") != null)
                    {
                        wcf.setUseConnectionPooling(
                            Boolean.parseBoolean(uriProps.getProperty("USECONNECTIONPOOLING")));
                    }
                    if ((tempModel = uriProps.getProperty("QMODEL")) != null)
                    {
                        wcf.setTemporaryModel(tempModel);
                    }
                    try
                    {
                        // A missing or non-numeric CONNECTIONTIMEOUT leaves connTimeOut at 0; any
                        // value at or below 0 selects the socket factory without a timeout below.
                        connTimeOut = Integer.parseInt(uriProps.getProperty("CONNECTIONTIMEOUT"));
                    }
                    catch (Exception e)
                    {
                        connTimeOut = 0;
                    }

                    if (wcf.getSSLCipherSuite() != null && wcf.getSSLCipherSuite().trim().length() > 0)
                    {
                        // Each store setting is read from the default discovery Configuration
                        // first, and from the matching javax.net.ssl system property only when
                        // that is null.
                        String keyStore =
                            Configuration.getDefaultConfiguration().getProperty("com.att.aft.keyStore");
                        if (keyStore == null)
                        {
                            keyStore = System.getProperty("javax.net.ssl.keyStore");
                        }
                        String keyStorePassword =
                            Configuration.getDefaultConfiguration().getProperty("com.att.aft.keyStorePassword");
                        if (keyStorePassword == null)
                        {
                            keyStorePassword = System.getProperty("javax.net.ssl.keyStorePassword");
                        }
                        String trustStore =
                            Configuration.getDefaultConfiguration().getProperty("com.att.aft.trustStore");
                        if (trustStore == null)
                        {
                            trustStore = System.getProperty("javax.net.ssl.trustStore");
                        }
                        String trustStorePassword = Configuration.getDefaultConfiguration()
                            .getProperty("com.att.aft.trustStorePassword");
                        if (trustStorePassword == null)
                        {
                            trustStorePassword = System.getProperty("javax.net.ssl.trustStorePassword");
                        }

                        // With no trust store from either source, the key store and its password
                        // serve as the trust store too.
                        if (trustStore == null)
                        {
                            trustStore = keyStore;
                            trustStorePassword = keyStorePassword;
                        }

                        String alias = Configuration.getDefaultConfiguration().getProperty("com.att.aft.alias",
                            "fusionbus");

                        SSLSocketFactory sslSocketFactory = null;

                        // A positive timeout selects the com.att.aft.socket factory, which takes
                        // it as an extra argument; otherwise the SSLSocketFactoryFactory of this
                        // package is used. A null store path is passed as a null File.
                        if (connTimeOut > 0)
                        {
                            sslSocketFactory = com.att.aft.socket.SSLSocketFactoryFactory.getInstance()
                                .createSSLSocketFactory(keyStore == null ? null : new File(keyStore), keyStorePassword,
                                    trustStore == null ? null : new File(trustStore), trustStorePassword, alias,
                                    connTimeOut);
                        }
                        else
                        {
                            sslSocketFactory = SSLSocketFactoryFactory.getInstance()
                                .createSSLSocketFactory(keyStore == null ? null : new File(keyStore), keyStorePassword,
                                    trustStore == null ? null : new File(trustStore), trustStorePassword, alias);
                        }

                        wcf.setSSLSocketFactory(sslSocketFactory);
                    }

                    // A non-null user id selects the call with credentials, even when the password
                    // is null.
                    qc = userId != null ? wcf.createQueueConnection(userId, password) : wcf.createQueueConnection();
                }
            }
            catch (Exception e)
            {
                endpointIterator.remove();
                // i counts only failed attempts, so the logged attempt number ignores endpoints
                // skipped for their scheme; uri appears as null when the address itself did not
                // parse.
                LOG.log(Level.WARNING, "Connect attempt " + (++i) + " to " + uri + " failed", e);

                lastException = e;
                qc = null;
            }
        } // while

        // A JMSException from the last attempt is rethrown unchanged after its linked cause is
        // logged; any other last failure is wrapped with the URI list in the message. If nothing
        // failed because no endpoint had a usable scheme or the iterator was empty, the message
        // ends in no usable endpoint and nothing is linked.
        if (qc == null)
        {
            String err = "Unable to make JMS connection to " + uriList;

            LOG.log(Level.SEVERE, err, lastException);

            if (lastException instanceof JMSException)
            {
                JMSException jmsException = (JMSException) lastException;

                Exception e = jmsException.getLinkedException();
                if (e != null)
                {
                    LOG.log(Level.SEVERE, "Linked Exception", e);
                }
                throw jmsException;
            }

            JMSException jmsException = new JMSException(err + " "
                + (lastException != null ? lastException.getMessage() : "no usable endpoint"));
            jmsException.setLinkedException(lastException);
            throw jmsException;
        }

        return qc;
    }

    public Connection createConnection() throws JMSException
    {
        return createQueueConnection();
    }

    public Connection createConnection(String userId, String password) throws JMSException
    {

        return createQueueConnection(userId, password);
    }

    public JMSContext createContext()
    {
        return createContext(null, null, JMSContext.AUTO_ACKNOWLEDGE);
    }

    public JMSContext createContext(int sessionMode)
    {
        return createContext(null, null, sessionMode);
    }

    public JMSContext createContext(String userName, String password)
    {
        return createContext(userName, password, JMSContext.AUTO_ACKNOWLEDGE);
    }

    /**
     * All createContext overloads end here and throw, so only the connection methods above open
     * connections.
     */
    public JMSContext createContext(String userName, String password, int sessionMode)
    {
        throw new JMSRuntimeException("JMS 2.0 contexts are not supported; use createQueueConnection");
    }

    /**
     * The Reference holds only this class's name; no URI list, query data or factory class name is
     * added to it.
     */
    public Reference getReference() throws NamingException
    {
        return new Reference(FusionQueueConnectionFactory.class.getName());
    }
}
