package com.att.aft.dme2.internal.metrics.core;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Counters of one service and protocol in one time slot.
 */
public class SvcProtocolMetrics {
  private final String timeslot;
  private final String protocol;
  private final Service service;
  private long metricsTimeslot;
  private Date startDateTime;
  private Date endDateTime;
  private long requestCount;
  private long responseCount;
  private long responseTimeSum;
  private long lateResponseCount;
  private long faultCount;
  private long timedoutCount;
  private long failoverCount;
  /** Ids of the messages seen so far; a message seen again has been failed over. */
  private final Set<String> messageIds = new HashSet<String>();

  public SvcProtocolMetrics(String timeslot, String protocol, Service service) {
    this.timeslot = timeslot;
    this.protocol = protocol;
    this.service = service;
  }

  public Service getService() {
    return service;
  }

  public synchronized void setMetricsTimeslot(long metricsTimeslot) {
    this.metricsTimeslot = metricsTimeslot;
  }

  public synchronized void setStartDateTime(Date startDateTime) {
    this.startDateTime = startDateTime;
  }

  public synchronized void setEndDateTime(Date endDateTime) {
    this.endDateTime = endDateTime;
  }

  /** Counts a request that got a response, and its response time. */
  public synchronized void addResponse(long responseTimeMs) {
    requestCount++;
    responseCount++;
    responseTimeSum += responseTimeMs;
  }

  public synchronized void incrementRequestCount() {
    requestCount++;
  }

  public synchronized void incrementLateResponseCount() {
    lateResponseCount++;
  }

  public synchronized void incrementFaultCount() {
    faultCount++;
  }

  public synchronized void incrementTimedoutCount() {
    timedoutCount++;
  }

  public synchronized void incrementFailoverCount() {
    failoverCount++;
  }

  /**
   * Remembers the message id.
   *
   * @return whether an event of the same message was seen before, i.e. it was sent again
   */
  public synchronized boolean isFailover(String messageId) {
    return messageId != null && !messageIds.add(messageId);
  }

  @Override
  public synchronized String toString() {
    return "SvcProtocolMetrics [timeslot=" + timeslot + ", metricsTimeslot=" + metricsTimeslot
        + ", protocol=" + protocol + ", start=" + startDateTime + ", end=" + endDateTime
        + ", requests=" + requestCount + ", responses=" + responseCount
        + ", meanResponseMs=" + (responseCount == 0 ? 0 : responseTimeSum / responseCount)
        + ", late=" + lateResponseCount + ", faults=" + faultCount + ", timeouts=" + timedoutCount
        + ", failovers=" + failoverCount + ", service=" + service + "]";
  }
}
