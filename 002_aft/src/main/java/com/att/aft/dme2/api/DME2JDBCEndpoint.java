package com.att.aft.dme2.api;

/**
 * An endpoint of a database service: the registry address plus the name of the database served
 * there.
 */
public class DME2JDBCEndpoint extends DME2Endpoint {

    private final String address;
    private final String databaseName;

    public DME2JDBCEndpoint(String address, String host, int port, double latitude, double longitude, String routeOffer,
            String databaseName) {
        super(host, port, latitude, longitude, routeOffer);
        this.address = address;
        this.databaseName = databaseName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    /**
     * The address as the registry holds it, with the database name appended.
     */
    public String toURLString() {
        return address + "/" + databaseName;
    }
}
