/*
 * Wraps a pooled XA connection so that what it hands out is wrapped too. getConnection pairs each
 * real connection with the endpoint state given at construction, and getXAResource wraps the real
 * resource. Closing and listener registration go straight to the real XA connection.
 */
package com.att.aft.dme2.jdbc.xa;

import com.att.aft.dme2.jdbc.DME2JDBCConnection;
import com.att.aft.dme2.jdbc.DME2JDBCEndpointState;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

/**
 * This is a wrapper class for XA Connections.
 */
public class DME2JDBCXAConnection implements XAConnection {
	private static final Logger logger = Logger
			.getLogger(DME2JDBCXAConnection.class.getName());

	private XAConnection realXAConnection = null;

	private DME2JDBCEndpointState endpointState = null;

	/**
	 * The real connection is checked before anything is stored, with a SEVERE log before the
	 * throw. endpointState is not checked, so a null passed here reaches every Connection wrapper
	 * built later.
	 */
	public DME2JDBCXAConnection(XAConnection realXAConnection,
			DME2JDBCEndpointState endpointState) {
		if (realXAConnection == null) {
			logger.log(Level.SEVERE,
					"Exception occured: Must pass in a non-null value for the XA Connection");
			throw new IllegalArgumentException(
					"Must pass in a non null real XA Connection");
		}
		this.realXAConnection = realXAConnection;
		this.endpointState = endpointState;
	}

	@Override
	public Connection getConnection() throws SQLException {
		// A new wrapper is built on every call around whatever handle the real XA connection
		// returns, so wrappers are not cached here.
		return new DME2JDBCConnection(realXAConnection.getConnection(), null,
				endpointState);
	}

	@Override
	public void close() throws SQLException {
		this.realXAConnection.close();
	}

	@Override
	public void addConnectionEventListener(ConnectionEventListener listener) {
		this.realXAConnection.addConnectionEventListener(listener);
	}

	@Override
	public void removeConnectionEventListener(ConnectionEventListener listener) {
		this.realXAConnection.removeConnectionEventListener(listener);
	}

	@Override
	public void addStatementEventListener(StatementEventListener listener) {
		this.realXAConnection.addStatementEventListener(listener);
	}

	@Override
	public void removeStatementEventListener(StatementEventListener listener) {
		this.realXAConnection.removeStatementEventListener(listener);
	}

	@Override
	public XAResource getXAResource() throws SQLException {
		// Each call builds a new wrapper around the real XAResource.
		return new DME2JDBCXAResource(this.realXAConnection.getXAResource());
	}
}
