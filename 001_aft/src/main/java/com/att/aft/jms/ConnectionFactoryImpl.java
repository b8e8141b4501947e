package com.att.aft.jms;

import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSContext;
import javax.jms.JMSException;
import javax.jms.JMSRuntimeException;

/**
 * A JMS connection factory holding the environment it is given. No bus is configured for it, so
 * a connection through it fails with a JMSException that says so.
 */
public class ConnectionFactoryImpl implements ConnectionFactory
{
    private final Hashtable environment;

    public ConnectionFactoryImpl(Hashtable environment)
    {
        this.environment = environment;
    }

    public Connection createConnection() throws JMSException
    {
        return createConnection(null, null);
    }

    public Connection createConnection(String userId, String password) throws JMSException
    {
        throw new JMSException("No bus is configured for " + getClass().getName() + " " + environment);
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
        throw new JMSRuntimeException("JMS 2.0 contexts are not supported by " + getClass().getName());
    }
}
