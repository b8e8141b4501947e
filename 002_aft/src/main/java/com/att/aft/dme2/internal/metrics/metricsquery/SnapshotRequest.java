package com.att.aft.dme2.internal.metrics.metricsquery;

/**
 * The SnapshotRequest element of the metrics query service.
 */
public class SnapshotRequest {
}
