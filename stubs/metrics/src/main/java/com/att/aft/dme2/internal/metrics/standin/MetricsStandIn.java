/*
 * Publishes both SOAP endpoints on loopback as soon as it is built, and records every report,
 * container change and query in public thread-safe lists that callers can read. Query operations
 * answer with empty responses, and stop ends both endpoints.
 */
package com.att.aft.dme2.internal.metrics.standin;

import com.att.aft.dme2.internal.metrics.MetricsPortType;
import com.att.aft.dme2.internal.metrics.MetricsQueryPortType;
import com.att.aft.dme2.internal.metrics.containerdata.ContainerData;
import com.att.aft.dme2.internal.metrics.metricsquery.GetLogInfoRequest;
import com.att.aft.dme2.internal.metrics.metricsquery.GetLogInfoResponse;
import com.att.aft.dme2.internal.metrics.metricsquery.SnapshotRequest;
import com.att.aft.dme2.internal.metrics.metricsquery.SnapshotResponse;
import com.att.aft.dme2.internal.metrics.metricsquery.TrendRequest;
import com.att.aft.dme2.internal.metrics.metricsquery.TrendResponse;
import com.att.aft.dme2.internal.metrics.metricsreport.MetricsReport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * Stand-in for the metrics service, a SOAP server that can't be had here. It publishes with
 * javax.xml.ws.Endpoint the metrics query port (MetricsQuerySoapHttpPort) at
 * http://127.0.0.1:PORT/metricsquery and the metrics port (MetricsSoapHttpPort) at every other
 * path, such as the URLs that MetricsServiceEndPointCache builds, and keeps in memory what it
 * receives. Start: {@code java ... MetricsStandIn PORT}.
 */
public class MetricsStandIn {
  public final List<MetricsReport> reports = new CopyOnWriteArrayList<MetricsReport>();
  public final List<ContainerData> containers = new CopyOnWriteArrayList<ContainerData>();
  public final List<ContainerData> removedContainers = new CopyOnWriteArrayList<ContainerData>();
  public final List<Object> queries = new CopyOnWriteArrayList<Object>();
  private final Endpoint metrics;
  private final Endpoint query;

  public MetricsStandIn(int port) {
    String base = "http://127.0.0.1:" + port;
    metrics = Endpoint.publish(base + "/", new Metrics());
    query = Endpoint.publish(base + "/metricsquery", new Query());
  }

  public void stop() {
    metrics.stop();
    query.stop();
  }

  public static void main(String[] args) {
    new MetricsStandIn(Integer.parseInt(args[0]));
    System.out.println("metrics stand-in listening on 127.0.0.1:" + args[0] + " (/metricsquery, metrics at any other path)");
  }

  @WebService(endpointInterface = "com.att.aft.dme2.internal.metrics.MetricsPortType",
      targetNamespace = "http://aft.att.com/metrics", serviceName = "MetricsService", portName = "MetricsSoapHttpPort")
  public class Metrics implements MetricsPortType {
    @Override
    public void submitMetricsReport(MetricsReport report) {
      reports.add(report);
    }

    @Override
    public void submitContainerData(ContainerData data) {
      containers.add(data);
    }

    @Override
    public void removeContainerData(ContainerData data) {
      removedContainers.add(data);
    }
  }

  @WebService(endpointInterface = "com.att.aft.dme2.internal.metrics.MetricsQueryPortType",
      targetNamespace = "http://aft.att.com/metrics", serviceName = "MetricsQueryService", portName = "MetricsQuerySoapHttpPort")
  public class Query implements MetricsQueryPortType {
    @Override
    public TrendResponse submitTrendRequest(TrendRequest request) {
      queries.add(request);
      return new TrendResponse();
    }

    @Override
    public GetLogInfoResponse getLogInfoRequest(GetLogInfoRequest request) {
      queries.add(request);
      return new GetLogInfoResponse();
    }

    @Override
    public SnapshotResponse submitSnapshotRequest(SnapshotRequest request) {
      queries.add(request);
      return new SnapshotResponse();
    }
  }
}
