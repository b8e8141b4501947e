package com.att.aft.dme2.internal.metrics.metricsquery;

/**
 * The TrendResponse element of the metrics query service.
 */
public class TrendResponse {
}
