package com.att.aft.dme2.api;

import com.att.aft.discovery.client.search.EndpointReference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Entry point for endpoint lookups: the endpoint registry and the active route offers of a
 * service, both found through the discovery client.
 */
public class DME2Manager {

    private static DME2Manager instance;

    private final DME2EndpointRegistry endpointRegistry = new DME2EndpointRegistry();

    public static synchronized DME2Manager getDefaultInstance() {
        if (instance == null) {
            instance = new DME2Manager();
        }
        return instance;
    }

    public DME2EndpointRegistry getEndpointRegistry() {
        return endpointRegistry;
    }

    /**
     * Groups the service's endpoints by the route offer named in their metadata. Each route offer
     * takes its sequence (default 1) and staleness from the metadata of its first endpoint; endpoints that name
     * no route offer belong to none. The sticky selector key selects nothing here.
     */
    public List<DME2RouteOffer> getActiveOffers(String service, String version, String envContext, String partner,
            String dataContext, String stickySelectorKey) throws DME2Exception {
        Map<String, DME2RouteOffer> offers = new LinkedHashMap<String, DME2RouteOffer>();
        Map<String, List<DME2Endpoint>> endpoints = new LinkedHashMap<String, List<DME2Endpoint>>();
        for (EndpointReference reference : endpointRegistry.lookup(service, version, envContext, null, partner,
                dataContext)) {
            Properties metadata = reference.getMetadata();
            String name = metadata.getProperty(DME2EndpointRegistry.ROUTE_OFFER);
            if (name == null) {
                continue;
            }
            if (!offers.containsKey(name)) {
                String staleness = metadata.getProperty(DME2EndpointRegistry.STALENESS_IN_MINS);
                offers.put(name, new DME2RouteOffer(service, version, envContext, name, new DME2RouteOffer.RouteOffer(name,
                        Integer.valueOf(metadata.getProperty(DME2EndpointRegistry.SEQUENCE, "1")),
                        staleness == null ? null : Long.valueOf(staleness)), this));
                endpoints.put(name, new ArrayList<DME2Endpoint>());
            }
            endpoints.get(name).add(DME2EndpointRegistry.toEndpoint(reference));
        }
        for (DME2RouteOffer offer : offers.values()) {
            List<DME2Endpoint> list = endpoints.get(offer.getRouteOfferName());
            offer.setEndpoints(list.toArray(new DME2Endpoint[list.size()]));
        }
        return new ArrayList<DME2RouteOffer>(offers.values());
    }
}
