package com.att.aft.dme2.internal.metrics.metricsreport;

/**
 * The body of the submitMetricsReportRequest message.
 */
public class MetricsReport {
}
