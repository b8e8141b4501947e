/*
 * Stand-in for the DME client queue connection factory of the maker's old DME messaging library,
 * which can't be had. It holds the properties it is given (the AFT.DME.LDAP entries and the
 * coordinates); no DME bus runs here, so a connection through it fails with a JMSException.
 */
package com.att.aft.dme.impl.client;

import java.util.Properties;

import javax.jms.Connection;
import javax.jms.JMSContext;
import javax.jms.JMSException;
import javax.jms.JMSRuntimeException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;

public class DMEClientQCF implements QueueConnectionFactory
{
    private final Properties properties;

    public DMEClientQCF(Properties properties)
    {
        this.properties = properties;
    }

    public Properties getProperties()
    {
        return properties;
    }

    public QueueConnection createQueueConnection() throws JMSException
    {
        return createQueueConnection(null, null);
    }

    public QueueConnection createQueueConnection(String userId, String password) throws JMSException
    {
        throw new JMSException("No DME bus runs here (stand-in): " + properties.getProperty("AFT.DME.LDAP"));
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

    public JMSContext createContext(String userName, String password, int sessionMode)
    {
        throw new JMSRuntimeException("No DME bus runs here (stand-in)");
    }
}
