package com.att.aft.dme2.internal.metrics.metricsquery;

/**
 * The SnapshotResponse element of the metrics query service.
 */
public class SnapshotResponse {
}
