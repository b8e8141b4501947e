package com.att.aft.dme2.api;

/**
 * One service endpoint found through the endpoint registry: its address, its location and the
 * route offer it belongs to.
 */
public class DME2Endpoint {

    private final String host;
    private final int port;
    private final double latitude;
    private final double longitude;
    private final String routeOffer;

    public DME2Endpoint(String host, int port, double latitude, double longitude, String routeOffer) {
        this.host = host;
        this.port = port;
        this.latitude = latitude;
        this.longitude = longitude;
        this.routeOffer = routeOffer;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRouteOffer() {
        return routeOffer;
    }
}
