package com.att.aft.jms;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;

/**
 * A JMS queue connection factory holding the environment it is given. No bus is configured for
 * it, so a connection through it fails with a JMSException that says so.
 */
public class QueueConnectionFactoryImpl extends ConnectionFactoryImpl implements QueueConnectionFactory
{
    public QueueConnectionFactoryImpl(Hashtable environment)
    {
        super(environment);
    }

    public QueueConnection createQueueConnection() throws JMSException
    {
        return createQueueConnection(null, null);
    }

    public QueueConnection createQueueConnection(String userId, String password) throws JMSException
    {
        return (QueueConnection) createConnection(userId, password);
    }
}
