package com.att.aft.dme2.internal.metrics.metricsquery;

/**
 * The GetLogInfoResponse element of the metrics query service.
 */
public class GetLogInfoResponse {
}
