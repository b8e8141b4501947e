/*
 * Serves as both the JNDI initial-context factory and object factory; both entry points return a
 * new FusionContext built from the given environment, and getObjectInstance ignores its object,
 * name and context arguments.
 */
package com.att.aft.jms;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.ObjectFactory;

public class FusionCtxFactory implements InitialContextFactory, ObjectFactory
{
    public Context getInitialContext(Hashtable environment) throws NamingException
    {
        return new FusionContext(environment);
    }

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment)
        throws Exception
    {
        return new FusionContext(environment);
    }
}
