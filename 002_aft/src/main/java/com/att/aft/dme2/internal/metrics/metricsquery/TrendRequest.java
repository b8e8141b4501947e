package com.att.aft.dme2.internal.metrics.metricsquery;

/**
 * The TrendRequest element of the metrics query service.
 */
public class TrendRequest {
}
