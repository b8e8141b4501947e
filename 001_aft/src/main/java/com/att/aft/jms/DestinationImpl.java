package com.att.aft.jms;

import javax.jms.Destination;

/**
 * A JMS destination named by its address, handed out for a "dme:" URI.
 */
public class DestinationImpl implements Destination
{
    private final String address;

    public DestinationImpl(String address)
    {
        this.address = address;
    }

    public String toString()
    {
        return address;
    }
}
