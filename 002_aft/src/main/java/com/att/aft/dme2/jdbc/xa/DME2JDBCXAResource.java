/*
 * Wraps a driver XAResource and passes each call and its XAException on unchanged. The only logic
 * is in isSameRM, which unwraps another wrapper before comparing.
 */
package com.att.aft.dme2.jdbc.xa;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * Wrapper of the driver's XAResource; every call is passed on.
 */
public class DME2JDBCXAResource implements XAResource {

    /**
     * Final, so a wrapper stays bound to one resource manager for its whole life.
     */
    private final XAResource realXAResource;

    public DME2JDBCXAResource(XAResource realXAResource) {
        this.realXAResource = realXAResource;
    }

    @Override
    public void commit(Xid xid, boolean onePhase) throws XAException {
        realXAResource.commit(xid, onePhase);
    }

    @Override
    public void end(Xid xid, int flags) throws XAException {
        realXAResource.end(xid, flags);
    }

    @Override
    public void forget(Xid xid) throws XAException {
        realXAResource.forget(xid);
    }

    @Override
    public int getTransactionTimeout() throws XAException {
        return realXAResource.getTransactionTimeout();
    }

    /**
     * Compares the wrapped resources, so two wrappers of one resource manager are the same.
     */
    @Override
    public boolean isSameRM(XAResource xares) throws XAException {
        // Example: wrappers A and B around one driver resource R lead to R.isSameRM(R). A resource
        // passed in unwrapped, or null, is handed to the driver as it is.
        return realXAResource.isSameRM(xares instanceof DME2JDBCXAResource ? ((DME2JDBCXAResource) xares).realXAResource : xares);
    }

    @Override
    public int prepare(Xid xid) throws XAException {
        return realXAResource.prepare(xid);
    }

    @Override
    public Xid[] recover(int flag) throws XAException {
        // The Xid array comes straight from the driver, so the in-doubt transactions reported are
        // exactly those the driver knows.
        return realXAResource.recover(flag);
    }

    @Override
    public void rollback(Xid xid) throws XAException {
        realXAResource.rollback(xid);
    }

    @Override
    public boolean setTransactionTimeout(int seconds) throws XAException {
        return realXAResource.setTransactionTimeout(seconds);
    }

    @Override
    public void start(Xid xid, int flags) throws XAException {
        realXAResource.start(xid, flags);
    }
}
