package com.att.aft.dme2.api;

import com.att.aft.discovery.client.util.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * A route offer of a service: a named group of endpoints with a sequence (lower sequences are tried
 * first) and a staleness period for endpoints that fail.
 */
public class DME2RouteOffer {

    /** Band edges in kilometres used when the discovery configuration names none. */
    private static final double[] DEFAULT_DISTANCE_BANDS = { 0.1d, 500.0d, 5000.0d, 20000.0d };
    private static final double EARTH_RADIUS_IN_KILOMETERS = 6373.0d;

    private final String service;
    private final String version;
    private final String envContext;
    private final String routeOfferName;
    private final RouteOffer routeOffer;
    private final DME2Manager manager;
    private DME2Endpoint[] endpoints;

    public DME2RouteOffer(String service, String version, String envContext, String routeOfferName, RouteOffer routeOffer,
            DME2Manager manager) {
        this.service = service;
        this.version = version;
        this.envContext = envContext;
        this.routeOfferName = routeOfferName;
        this.routeOffer = routeOffer;
        this.manager = manager;
    }

    /**
     * The registry data of this route offer, or null when it was built for endpoints resolved
     * directly.
     */
    public RouteOffer getRouteOffer() {
        return routeOffer;
    }

    public String getRouteOfferName() {
        return routeOfferName;
    }

    /**
     * The endpoints of this route offer; looked up through the manager's registry unless the search
     * that found the offer gave them.
     */
    public DME2Endpoint[] getEndpoints() throws DME2Exception {
        if (endpoints == null) {
            endpoints = manager.getEndpointRegistry().find(service, version, envContext, routeOfferName);
        }
        return endpoints;
    }

    void setEndpoints(DME2Endpoint[] endpoints) {
        this.endpoints = endpoints;
    }

    /**
     * Sorts the endpoints into distance bands around this client's location (AFT_LATITUDE,
     * AFT_LONGITUDE). The band edges come from com.att.aft.discovery.ENV.client.distanceBands.
     * Nearer bands come first, and empty bands are left out.
     */
    public DME2Endpoint[][] organize(DME2Endpoint[] endpoints) {
        Configuration config = Configuration.getDefaultConfiguration();
        double[] bands = config.getPropertyListAsDouble(
                "com.att.aft.discovery." + config.getEnvironment() + ".client.distanceBands", DEFAULT_DISTANCE_BANDS);
        List<List<DME2Endpoint>> banded = new ArrayList<List<DME2Endpoint>>();
        for (int i = 0; i <= bands.length; i++) {
            banded.add(new ArrayList<DME2Endpoint>());
        }
        for (DME2Endpoint endpoint : endpoints) {
            double distance = distance(config.getLatitude(), config.getLongitude(), endpoint.getLatitude(),
                    endpoint.getLongitude());
            int band = 0;
            while (band < bands.length && distance > bands[band]) {
                band++;
            }
            banded.get(band).add(endpoint);
        }
        List<DME2Endpoint[]> organized = new ArrayList<DME2Endpoint[]>();
        for (List<DME2Endpoint> band : banded) {
            if (!band.isEmpty()) {
                organized.add(band.toArray(new DME2Endpoint[band.size()]));
            }
        }
        return organized.toArray(new DME2Endpoint[organized.size()][]);
    }

    /**
     * Great-circle distance in kilometres (haversine formula).
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return EARTH_RADIUS_IN_KILOMETERS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Registry data of a route offer, read from its endpoints' metadata.
     */
    public static class RouteOffer {
        private final String name;
        private final Integer sequence;
        private final Long stalenessInMins;

        public RouteOffer(String name, Integer sequence, Long stalenessInMins) {
            this.name = name;
            this.sequence = sequence;
            this.stalenessInMins = stalenessInMins;
        }

        public String getName() {
            return name;
        }

        public Integer getSequence() {
            return sequence;
        }

        public Long getStalenessInMins() {
            return stalenessInMins;
        }
    }
}
