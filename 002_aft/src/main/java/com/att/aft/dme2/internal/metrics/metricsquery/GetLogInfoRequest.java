package com.att.aft.dme2.internal.metrics.metricsquery;

/**
 * The GetLogInfoRequest element of the metrics query service.
 */
public class GetLogInfoRequest {
}
