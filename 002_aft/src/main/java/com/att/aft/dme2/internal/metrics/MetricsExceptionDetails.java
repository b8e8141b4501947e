/*
 * Carries a SOAP fault from the metrics query operations as a checked Java exception. It can also
 * hold a detail object of the same simple name from the metricsquery package, which getFaultInfo
 * returns.
 */
package com.att.aft.dme2.internal.metrics;

import javax.xml.ws.WebFault;

/**
 * Maps this exception to the MetricsExceptionDetails fault element in the metricsquery namespace.
 */
@WebFault(name = "MetricsExceptionDetails", targetNamespace = "http://aft.att.com/metrics/metricsquery")
public class MetricsExceptionDetails extends Exception {


    public static final long serialVersionUID = 20140805123203L;
    
    /**
     * Stays null when one of the first three constructors is used, so getFaultInfo then returns
     * null.
     */
    private com.att.aft.dme2.internal.metrics.metricsquery.MetricsExceptionDetails metricsExceptionDetails;

    public MetricsExceptionDetails() {
        super();
    }
    
    public MetricsExceptionDetails(String message) {
        super(message);
    }
    
    public MetricsExceptionDetails(String message, Throwable cause) {
        super(message, cause);
    }

    public MetricsExceptionDetails(String message, com.att.aft.dme2.internal.metrics.metricsquery.MetricsExceptionDetails metricsExceptionDetails) {
        super(message);
        this.metricsExceptionDetails = metricsExceptionDetails;
    }

    public MetricsExceptionDetails(String message, com.att.aft.dme2.internal.metrics.metricsquery.MetricsExceptionDetails metricsExceptionDetails, Throwable cause) {
        super(message, cause);
        this.metricsExceptionDetails = metricsExceptionDetails;
    }

    public com.att.aft.dme2.internal.metrics.metricsquery.MetricsExceptionDetails getFaultInfo() {
        return this.metricsExceptionDetails;
    }
}
