package com.att.aft.dme2.internal.metrics.metricsquery;

/**
 * The detail of a metrics query fault.
 */
public class MetricsExceptionDetails {
}
