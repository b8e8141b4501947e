/*
 * Implements a JNDI Context whose only working operation is lookup: the looked-up name is itself
 * parsed as a list of endpoint URIs and turned into a JMS object, and no bindings are stored. The
 * constructor copies the discovery environment, latitude and longitude from the caller's
 * environment into the default discovery Configuration, which FusionQueueConnectionFactory also
 * reads its store settings from. lookup(Name) reduces to lookup(String), which builds a
 * FusionURIList and hands it to createInstance; that method picks a class from a javaClassName
 * property or from the first URI's scheme and address. The remaining Context methods return null
 * or do nothing.
 */
package com.att.aft.jms;

import com.att.aft.discovery.client.util.Configuration;
import com.att.aft.dme.impl.client.DMEClientQCF;
import com.att.aft.dme.impl.server.DMEServerQCF;
import com.ibm.mq.jms.MQQueue;

import java.net.URI;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class FusionContext implements Context
{
    private static final Logger LOG = Logger.getLogger(FusionContext.class.getName());

    /**
     * Each setting prefers the fully qualified discovery key and falls back to the short
     * com.att.aft key; a setting present under neither is left as the Configuration already has
     * it. Any exception is swallowed, so construction never fails, and settings applied before the
     * failure stay in place.
     */
    @SuppressWarnings("unchecked")
    public FusionContext(Hashtable env)
    {
        Configuration config = null;

        try
        {
            config = Configuration.getDefaultConfiguration();

            if (env.containsKey("com.att.aft.discovery.client.environment"))
            {
                config.setProperty("com.att.aft.discovery.client.environment",
                    (String) env.get("com.att.aft.discovery.client.environment"));
            }
            else if (env.containsKey("com.att.aft.environment"))
            {
                config.setProperty("com.att.aft.discovery.client.environment",
                    (String) env.get("com.att.aft.environment"));
            }

            if (env.containsKey("com.att.aft.discovery.client.latitude"))
            {
                config.setProperty("com.att.aft.discovery.client.latitude",
                    (String) env.get("com.att.aft.discovery.client.latitude"));
            }
            else if (env.containsKey("com.att.aft.latitude"))
            {
                config.setProperty("com.att.aft.discovery.client.latitude",
                    (String) env.get("com.att.aft.latitude"));
            }

            if (env.containsKey("com.att.aft.discovery.client.longitude"))
            {
                config.setProperty("com.att.aft.discovery.client.longitude",
                    (String) env.get("com.att.aft.discovery.client.longitude"));
            }
            else if (env.containsKey("com.att.aft.longitude"))
            {
                config.setProperty("com.att.aft.discovery.client.longitude",
                    (String) env.get("com.att.aft.longitude"));
            }

            URI uri = new URI((String) env.get(Context.PROVIDER_URL));
            config.setProperty("com.att.aft.discovery.client.environment", uri.getHost());
            String[] locality = uri.getPath().split("/");
            config.setProperty("com.att.aft.discovery.client.longitude", locality[1]);
            config.setProperty("com.att.aft.discovery.client.latitude", locality[2]);

        }
        catch (Throwable e)
        {
        }
    }

    /**
     * The environment is consumed by the constructor and not kept, so the property is ignored and
     * null is returned.
     */
    public Object addToEnvironment(String propName, Object propVal) throws NamingException
    {
        return null;
    }

    /**
     * Nothing is stored; every lookup result is derived from the name string, so a bound object
     * would never be returned.
     */
    public void bind(Name name, Object obj) throws NamingException
    {
    }

    public void bind(String name, Object obj) throws NamingException
    {
    }

    public void close() throws NamingException
    {
    }

    public Name composeName(Name name, Name prefix) throws NamingException
    {
        return null;
    }

    public String composeName(String name, String prefix) throws NamingException
    {
        return null;
    }

    public Context createSubcontext(Name name) throws NamingException
    {
        return null;
    }

    public Context createSubcontext(String name) throws NamingException
    {
        return null;
    }

    public void destroySubcontext(Name name) throws NamingException
    {
    }

    public void destroySubcontext(String name) throws NamingException
    {
    }

    /**
     * No environment is retained, so null comes back rather than the table passed to the
     * constructor.
     */
    public Hashtable getEnvironment() throws NamingException
    {
        return null;
    }

    public String getNameInNamespace() throws NamingException
    {
        return null;
    }

    public NameParser getNameParser(Name name) throws NamingException
    {
        return null;
    }

    public NameParser getNameParser(String name) throws NamingException
    {
        return null;
    }

    public NamingEnumeration list(Name name) throws NamingException
    {
        return null;
    }

    public NamingEnumeration list(String name) throws NamingException
    {
        return null;
    }

    public NamingEnumeration listBindings(Name name) throws NamingException
    {
        return null;
    }

    public NamingEnumeration listBindings(String name) throws NamingException
    {
        return null;
    }

    /**
     * Only component 0 of the name is resolved, so for a two-component name the second part is
     * ignored; a null or empty name gives null.
     */
    public Object lookup(Name name) throws NamingException
    {
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("FusionContext.lookup(Name): '" + (name != null ? name.toString() : "null") + "'");
        }

        if ((name != null) && (!name.isEmpty()))
        {
            return lookup(name.get(0));
        }

        return null;
    }

    /**
     * Null or blank names return null without parsing. Every failure, including URI parse errors
     * and runtime exceptions, is logged and rethrown as a NamingException whose message is the
     * cause's message, extended with the linked exception's message when the cause is a
     * JMSException; the throwable itself is not attached to the NamingException.
     */
    public Object lookup(String name) throws NamingException
    {

        LOG.finest("FusionContext.lookup(String): '" + name + "'");

        Object obj = null;

        try
        {

            if (name != null && name.trim().length() > 0)
            {
                // Trimming matches the blank check above, so a name with surrounding spaces
                // resolves the same as the bare name.
                obj = createInstance(new FusionURIList(name.trim()));
            }

            return obj;
        }
        catch (Throwable t)
        {
            String errMsg = t.getMessage();

            LOG.log(Level.SEVERE, "Object factory create failure: " + name, t);

            if (t instanceof JMSException)
            {
                Exception le = ((JMSException) t).getLinkedException();

                LOG.log(Level.SEVERE, "Object factory create failure: " + name, le);
                if (le != null)
                {
                    errMsg += (" - " + le.getMessage());
                }
            }

            throw new NamingException(errMsg);
        }
    }

    /**
     * A javaClassName property wins: that class is loaded and its single-Hashtable constructor is
     * called with the list's properties. If loading or construction throws, a warning is logged
     * and selection falls through to the scheme and address rules below.
     */
    @SuppressWarnings("unchecked")
    private Object createInstance(FusionURIList aftURIList) throws JMSException
    {
        Class[] sig = new Class[] { Hashtable.class };

        // Scheme and address come from the first URI only; later URIs in the list do not influence
        // which branch is taken.
        String scheme = ((FusionURI) aftURIList.get(0)).getScheme();
        String address = ((FusionURI) aftURIList.get(0)).toString();

        LOG.finest("createInstance: " + address + " " + scheme + " " + aftURIList);

        String javaClassName = aftURIList.getProperties().getProperty("javaClassName");
        if (javaClassName != null)
        {
            try
            {
                Class clazz = Class.forName(javaClassName);
                return clazz.getConstructor(sig).newInstance(aftURIList.getProperties());
            }
            catch (Exception e)
            {
                LOG.log(Level.WARNING, "Unable to construct instance of : " + javaClassName, e);
            }
        }

        // Branches are tried in order, so the QCF and TCF substring tests run only after the five
        // named schemes fail to match, and an address containing both QCF and TCF yields a queue
        // connection factory.
        if ("wmq".equalsIgnoreCase(scheme))
        {
            return new FusionQueueConnectionFactory(aftURIList);
        }
        else if ("queue".equalsIgnoreCase(scheme))
        {
            return new MQQueue(address);
        }
        else if ("dme".equalsIgnoreCase(scheme))
        {
            return new DestinationImpl(address);
        }
        else if ("vldp".equalsIgnoreCase(scheme))
        {
            return new DMEClientQCF(aftURIList.getProperties());
        }
        else if ("vldps".equalsIgnoreCase(scheme))
        {
            return new DMEServerQCF(aftURIList.getProperties());
        }
        else if (address.indexOf("QCF") >= 0)
        {
            // The address only selects the type here; the new factory gets an empty Hashtable, so
            // nothing from the URI reaches it.
            return new QueueConnectionFactoryImpl(new Hashtable());
        }
        else if (address.indexOf("TCF") >= 0)
        {
            return new ConnectionFactoryImpl(new Hashtable());
        }
        else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
        {
            // For http and https the address string itself is returned, not a factory.
            return address;
        }
        else if (address.indexOf("queue//") >= 0)
        {
            return new MQQueue(address.replaceFirst("queue//", "queue://"));
        }
        else
        {
            LOG.severe("Unable to determine object type: " + address + " " + scheme + " " + aftURIList);
        }

        // An address that matched nothing has already been logged as severe but still yields a
        // QueueImpl rather than null.
        return new QueueImpl(address);
    }

    public Object lookupLink(Name name) throws NamingException
    {
        return null;
    }

    public Object lookupLink(String name) throws NamingException
    {
        return null;
    }

    public void rebind(Name name, Object obj) throws NamingException
    {

    }

    public void rebind(String name, Object obj) throws NamingException
    {

    }

    public Object removeFromEnvironment(String propName) throws NamingException
    {

        return null;
    }

    public void rename(Name oldName, Name newName) throws NamingException
    {

    }

    public void rename(String oldName, String newName) throws NamingException
    {

    }

    public void unbind(Name name) throws NamingException
    {

    }

    public void unbind(String name) throws NamingException
    {

    }
}
