package com.att.aft.jms;

import javax.jms.Queue;

/**
 * A JMS queue named by its address, handed out when no other object type fits the URI.
 */
public class QueueImpl extends DestinationImpl implements Queue
{
    public QueueImpl(String address)
    {
        super(address);
    }

    public String getQueueName()
    {
        return toString();
    }
}
