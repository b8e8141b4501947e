package com.att.aft.discovery.client.search;

import edu.emory.mathcs.backport.java.util.concurrent.atomic.AtomicLong;

import java.util.Properties;

/** A data class containing the address and properties for a service endpoint. */
public class EndpointReference {

    /** Endpoint Reference members. */
    private String address = null; // The endpoint reference URI.
    private double latitude = 0.0; /* If valid then the (non-zero) latitude would be bounded by +-90
                                     * *degrees* */
    private double longitude = 0.0; /* If valid then the (non-zero) longitude would be bounded by
                                      * +-180 *degrees* */
    private Properties metadata = null; // Any metadata for an endpoint reference.
    private Properties referenceParameters = null; // Any referenceParameters for an endpoint
                                                   // reference.
    private volatile AtomicLong suspensionEndTimeMillis = new AtomicLong(0L); // Zero value equates
                                                                              // to not being
                                                                              // suspended.
    private volatile String staleKeyPrefix = null; // Namespace prefix for the suspension key of
                                                   // this endpoint.

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Properties getMetadata() {
        // Created lazily, so the caller always gets a non-null object, and changes to it are kept.
        if(metadata == null) {
            metadata = new Properties();
        }

        return metadata;
    }

    public Properties getReferenceParameters() {
        if(referenceParameters == null) {
            referenceParameters = new Properties();
        }

        return referenceParameters;
    }

    long getSuspensionEndTimeMillis() {
        return suspensionEndTimeMillis.get();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    String getStaleKeyPrefix() {
        return staleKeyPrefix;
    }

    void setStaleKeyPrefix(String staleKeyPrefix) {
        this.staleKeyPrefix = staleKeyPrefix;
    }

    void setSuspensionEndTimeMillis(long suspensionEndTimeMillis)
    {
        this.suspensionEndTimeMillis.set(suspensionEndTimeMillis);
    }

    /**
     * Clone one endpoint reference with a different staleKeyPrefix. The metadata and reference
     * parameters are shared with the clone. If the prefix is unchanged, this instance is returned.
     * 
     * @param staleKeyPrefix key prefix for the clone.
     * @return a cloned endpoint reference.
     */
    EndpointReference clone(String staleKeyPrefix) {
        EndpointReference clonedEndPointRef;

        // Compares the prefixes while allowing null. The same object or equal strings return this
        // instance.
        if((staleKeyPrefix != this.staleKeyPrefix) && ((staleKeyPrefix == null) || (this.staleKeyPrefix == null) || (staleKeyPrefix.equals(this.staleKeyPrefix) == false))) {
            clonedEndPointRef = new EndpointReference();

            clonedEndPointRef.address = this.address;
            clonedEndPointRef.latitude = this.latitude;
            clonedEndPointRef.longitude = this.longitude;
            // Metadata and reference parameters are shared, so changes made through the clone
            // reach the original; they are created here if still missing.
            clonedEndPointRef.metadata = this.getMetadata();
            clonedEndPointRef.referenceParameters = this.getReferenceParameters();
            clonedEndPointRef.staleKeyPrefix = staleKeyPrefix;
            // A fresh counter, so the clone's suspension time changes independently of the
            // original.
            clonedEndPointRef.suspensionEndTimeMillis = new AtomicLong();
            clonedEndPointRef.suspensionEndTimeMillis.set(this.suspensionEndTimeMillis.get());
        } else {
            clonedEndPointRef = this;
        }

        return clonedEndPointRef;
    }
}
