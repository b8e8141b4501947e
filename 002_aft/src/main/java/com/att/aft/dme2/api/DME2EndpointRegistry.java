package com.att.aft.dme2.api;

import com.att.aft.config.ErrorContext;
import com.att.aft.discovery.client.search.DiscoveryQueryData;
import com.att.aft.discovery.client.search.EndpointIterator;
import com.att.aft.discovery.client.search.EndpointIteratorFactory;
import com.att.aft.discovery.client.search.EndpointReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Finds service endpoints through the discovery client (its configured provider: a discovery
 * server or local files). Each endpoint's address gives host and port; its metadata gives the
 * route offer, the sequence, the staleness and the database name.
 */
public class DME2EndpointRegistry {

    /** Metadata keys read from each discovered endpoint. */
    public static final String ROUTE_OFFER = "routeOffer";
    public static final String SEQUENCE = "sequence";
    public static final String STALENESS_IN_MINS = "stalenessInMins";
    public static final String DATABASE_NAME = "databaseName";
    public static final String PARTNER = "partner";

    /** Binding type sent with each discovery query. */
    public static final String BINDING_TYPE = "dme2";

    /**
     * Returns the endpoints of the service; with a route offer, only the endpoints of that offer.
     */
    public DME2Endpoint[] find(String service, String version, String envContext, String routeOffer)
            throws DME2Exception {
        List<DME2Endpoint> endpoints = new ArrayList<DME2Endpoint>();
        for (EndpointReference reference : lookup(service, version, envContext, routeOffer, null, null)) {
            endpoints.add(toEndpoint(reference));
        }
        return endpoints.toArray(new DME2Endpoint[endpoints.size()]);
    }

    /**
     * Asks the discovery client for the endpoint references matching the query. Route offer and
     * partner, when given, must equal the endpoint's metadata of the same name.
     */
    List<EndpointReference> lookup(String service, String version, String envContext, String routeOffer, String partner,
            String dataContext) throws DME2Exception {
        DiscoveryQueryData query = new DiscoveryQueryData();
        query.setService(service);
        query.setVersion(version);
        query.setEnvContext(envContext);
        query.setBindingType(BINDING_TYPE);
        query.setDataContext(dataContext);
        if (routeOffer != null) {
            query.getFilter().setProperty(ROUTE_OFFER, routeOffer);
        }
        if (partner != null) {
            query.getFilter().setProperty(PARTNER, partner);
        }
        List<EndpointReference> references = new ArrayList<EndpointReference>();
        try {
            EndpointIterator it = EndpointIteratorFactory.getInstance().getIterator(query);
            while (it.hasNext()) {
                references.add((EndpointReference) it.next());
            }
        } catch (Exception e) {
            throw new DME2Exception("AFT-DME2-5500", new ErrorContext().add("service", service).add("version", version)
                    .add("envContext", envContext).add("routeOffer", routeOffer).add("extendedMessage", e.toString()), e);
        }
        return references;
    }

    /**
     * Builds an endpoint from an address of the form scheme://host:port[/...]. An endpoint whose
     * metadata names a database is a DME2JDBCEndpoint.
     */
    static DME2Endpoint toEndpoint(EndpointReference reference) {
        String address = reference.getAddress();
        String hostPort = address.substring(address.indexOf("//") + 2).split("/")[0];
        int colon = hostPort.lastIndexOf(':');
        String host = hostPort.substring(0, colon);
        int port = Integer.parseInt(hostPort.substring(colon + 1));
        Properties metadata = reference.getMetadata();
        String databaseName = metadata.getProperty(DATABASE_NAME);
        if (databaseName == null) {
            return new DME2Endpoint(host, port, reference.getLatitude(), reference.getLongitude(),
                    metadata.getProperty(ROUTE_OFFER));
        }
        return new DME2JDBCEndpoint(address, host, port, reference.getLatitude(), reference.getLongitude(),
                metadata.getProperty(ROUTE_OFFER), databaseName);
    }
}
