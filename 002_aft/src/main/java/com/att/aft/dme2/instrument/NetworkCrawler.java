/*
 * Keeps a process-wide record of the JMX clients and server endpoints this JVM has seen, and
 * stamps outgoing message headers with this process's identity. One shared instance is built when
 * the class loads. Its identity (service name, canonical host, JMX port, PID) is read from system
 * properties and the runtime at that moment. Both add methods do nothing unless the
 * PICCOLO_ENABLED configuration property parses as true, and each set stops growing at 1000
 * entries. The getters return fresh HashSet copies, and reset empties both sets.
 */
package com.att.aft.dme2.instrument;

import com.att.aft.config.Configuration;
import com.att.aft.dme2.api.DME2RouteOffer;
import com.att.aft.dme2.api.util.DME2UniformResource;
import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;
import com.att.aft.dme2.api.util.grm.GRMServiceAccessor;
import com.att.aft.dme2.internal.jetty.client.Address;

import java.lang.management.ManagementFactory;
import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A simple class that keeps track of DME2 clients and servers.
 */
public class NetworkCrawler {
	public static final String NON_LRM_SERVICE_VALUE = "non-LRM-client";
	public static final String JMX_DISABLED_PORT_VALUE = "jmx-disabled";
	private static final Logger logger = Logger.getLogger(NetworkCrawler.class.getCanonicalName());
	private static final GRMServiceAccessor GRM = new GRMServiceAccessor();
	public static final String JMX_HOSTNAME_MSGPROP = "X-EVENTSAMPLER-JMXSENDER";
	/**
	 * Declared after logger, so the constructor's log call runs with the logger already
	 * initialized during static initialization.
	 */
	private static final NetworkCrawler INSTANCE = new NetworkCrawler();

	public static NetworkCrawler getInstance() {
		return INSTANCE;
	}

	private static String initHostname() {
		try {
			// If the local host cannot be resolved, a warning is logged and a placeholder name is
			// used, so construction never fails here.
			return Inet4Address.getLocalHost().getCanonicalHostName();
		} catch (UnknownHostException e) { //NOSONAR
			LogUtil.INSTANCE.report(logger, Level.WARNING, LogMessage.NETWORK_HOSTID_FAIL, e);
			return "<unknown-host>";
		}
	}

	private static String initPID() {
		try {
			String runtimeName = ManagementFactory.getRuntimeMXBean().getName();

			/*
			 * Name representing the running Java virtual machine, something like
			 * 6460@hostname, where the value before the @ symbol is the PID.
			 */
			String[] parts = runtimeName.split("@");
			// If the runtime name has no "@", split returns the whole name, so that whole string
			// becomes the PID.
			return parts[0];
		} catch (Exception e) { //NOSONAR
			return "unknown-PID";
		}

	}

	private static String initJMXPort() {
		// With no JMX port property set, "jmx-disabled" is used, and that text then appears in the
		// identifier.
		return System.getProperty("com.sun.management.jmxremote.port", JMX_DISABLED_PORT_VALUE);
	}

	private static String initServiceName() {
		return System.getProperty("lrmRName", NON_LRM_SERVICE_VALUE);
	}

	protected final String service;
	protected final String hostname;
	protected final String jmxPort;
	protected final String pid;
	protected final String identifier;

	private final Set<String> clientsJMX = new ConcurrentSkipListSet<>();
	private final Set<ServiceDescription> serversEndpoint = new ConcurrentSkipListSet<>();

	/**
	 * The real constructor.
	 */
	protected NetworkCrawler() {
		this(initServiceName(), initHostname(), initJMXPort(), initPID());
	}

	/*
	 * The pluggable constructor takes the values of things like the hostname as
	 * arguments.
	 */
	protected NetworkCrawler(final String service, final String hostname, final String jmxPort, final String pid) {
		this.service = service;
		this.hostname = hostname;
		this.jmxPort = jmxPort;
		this.pid = pid;
		// For example, service "svc", host "h1" and port "9999" give "svc@h1:9999". The PID is
		// kept but is not part of the identifier.
		this.identifier = String.format("%s@%s:%s", service, hostname, jmxPort);
		LogUtil.INSTANCE.report(logger, Level.FINE, LogMessage.NETWORK_ID_INIT, this.identifier);
	}

	public String getIdentifier() {
		// Rebuilds the same string as identifier on each call. The fields are final, so the result
		// never changes.
		return String.format("%s@%s:%s", this.service, this.hostname, this.jmxPort);
	}

	public void updateHeader(final Map<String, String> map) {
		// The map must be mutable, and any value already under this key is replaced.
		map.put(JMX_HOSTNAME_MSGPROP, this.getIdentifier());
	}

	public void reset() {
		LogUtil.INSTANCE.report(logger, Level.FINE, LogMessage.NETWORK_RESET);
		// The two sets are cleared one after the other, not as a single step.
		clientsJMX.clear();
		serversEndpoint.clear();
	}

	/**
	 * Separate cap applied to each of the two sets.
	 */
	private static final int LIMIT = 1000;

	/**
	 * Remember a particular client.
	 *
	 * @param client
	 */
	public void addClientJMX(String client) {
		// The property is read on every call. Boolean.valueOf enables tracking only for "true" in
		// any letter case, so a missing or misspelt value leaves it off.
		Boolean enabled = Boolean
				.valueOf(Configuration.getInstance().getProperty("PICCOLO_ENABLED", "false"));
		if (!enabled) {
			return;
		}
		LogUtil.INSTANCE.report(logger, Level.FINE, LogMessage.NETWORK_ADD_CLIENT, client);
		// A null client is dropped. A duplicate is ignored by the set, and it does not count
		// against LIMIT.
		if (client != null && clientsJMX.size() < LIMIT) {
			clientsJMX.add(client);
		}
	}

	/**
	 * Remember a particular service & its topology.
	 *
	 * @param uniformResource
	 * @param routeOffer
	 * @param tcpAddress
	 */
	public void addServerEndpoint(DME2UniformResource uniformResource, DME2RouteOffer routeOffer, Address tcpAddress) {
		Boolean enabled = Boolean
				.valueOf(Configuration.getInstance().getProperty("PICCOLO_ENABLED", "false"));
		if (!enabled) {
			return;
		}
		LogUtil.INSTANCE.report(logger, Level.FINE, LogMessage.NETWORK_ADD_SERVER, uniformResource, routeOffer,
				tcpAddress);
		// The endpoint and resource are required, but routeOffer may be null because a fallback
		// exists below.
		if (tcpAddress == null || uniformResource == null) {
			return;
		}

		if (serversEndpoint.size() >= LIMIT) {
			return;
		}

		try {
			// If routeOffer is null or has no inner offer, the resource's own route-offer string
			// is used; otherwise the inner offer's name is used.
			String routeOfferName = (routeOffer == null || routeOffer.getRouteOffer() == null
					? uniformResource.getRouteOffer() : routeOffer.getRouteOffer().getName());
			String host = tcpAddress.getHost();
			String port = Integer.toString(tcpAddress.getPort());
			String service = uniformResource.getService();
			String env = uniformResource.getEnvContext();
			String version = uniformResource.getVersion();
			// The constructor throws if env, service, version or the route-offer name is null. The
			// catch below logs this at SEVERE and records nothing. The skip-list set compares
			// entries with compareTo, so an endpoint with the same six fields is stored once.
			serversEndpoint.add(new ServiceDescription(env, service, version, routeOfferName, host, port));
		} catch (Exception e) { //NOSONAR
			LogUtil.INSTANCE.report(logger, Level.SEVERE, LogMessage.NETWORK_ADD_SERVER_FAIL, uniformResource,
					routeOffer, tcpAddress, e);
		}
	}

	public Set<String> getClients() {
		// Returns a snapshot, so later changes to the tracked set do not show in the result.
		return new HashSet<>(clientsJMX);
	}

	public Set<String> getServices() {
		// Turns each stored description into its text form, so callers see strings rather than the
		// private type.
		HashSet<String> out = new HashSet<>(serversEndpoint.size());
		for (ServiceDescription desc : serversEndpoint) {
			out.add(desc.toString());
		}
		return out;
	}

	/**
	 * One endpoint as (env, service, version, route offer, host, port). Equality, hashing and
	 * ordering all use these six fields.
	 */
	private static class ServiceDescription implements Comparable<ServiceDescription> {
		public final String service;
		public final String env;
		public final String routeoffer;
		public final String host;
		public final String port;
		public final String version;
		public String jmxPort;

		public ServiceDescription(String env, String service, String version, String routeoffer, String host,
				String port) {
			// Port is not checked here; it always comes from Integer.toString, so it is never null
			// on that path.
			if (env == null || service == null || version == null || routeoffer == null || host == null) {
				throw new IllegalArgumentException("all args must be provided");
			}
			this.env = env;
			this.service = service;
			this.version = version;
			this.routeoffer = routeoffer;
			this.host = host;
			this.port = port;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((env == null) ? 0 : env.hashCode());
			result = prime * result + ((host == null) ? 0 : host.hashCode());
			result = prime * result + ((routeoffer == null) ? 0 : routeoffer.hashCode());
			result = prime * result + ((service == null) ? 0 : service.hashCode());
			result = prime * result + ((version == null) ? 0 : version.hashCode());
			result = prime * result + ((port == null) ? 0 : port.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof ServiceDescription)) {
				return false;
			}
			ServiceDescription that = (ServiceDescription) obj;
			return this.env.equals(that.env) && this.host.equals(that.host) && this.port.equals(that.port)
					&& this.routeoffer.equals(that.routeoffer) && this.service.equals(that.service)
					&& this.version.equals(that.version);
		}

		@Override
		public String toString() {
			String desc = //
					" service=" + service + //
							" version=" + version + //
							" env=" + env + //
							" routeoffer=" + routeoffer + //
							" port=" + port;
			// Without a jmxPort, this gives, for example, "h1 service=svc version=1.0 env=PROD
			// routeoffer=DEFAULT port=8080".
			if (jmxPort == null) {
				return host + desc;
			}
			return host + ":" + jmxPort + desc;
		}

		@Override
		public int compareTo(ServiceDescription that) {
			int out;
			// Compares env, then host, port, route offer, service and version. These are the same
			// fields equals uses, so the sorted set's duplicate check agrees with equals.
			out = env.compareTo(that.env);
			if (out != 0) {
				return out;
			}
			out = host.compareTo(that.host);
			if (out != 0) {
				return out;
			}
			out = port.compareTo(that.port);
			if (out != 0) {
				return out;
			}
			out = routeoffer.compareTo(that.routeoffer);
			if (out != 0) {
				return out;
			}
			out = service.compareTo(that.service);
			if (out != 0) {
				return out;
			}
			return version.compareTo(that.version);
		}
	}

}
