/*
 * Keeps the most recent log messages that metrics collection accepted for summarizing:
 * messageAccepted stores each given LogMessageDetails in the ring buffer inherited from
 * MessageCache, while received and rejected callbacks are ignored.
 */
package com.att.aft.dme2.internal.metrics.collector.cache;

import com.att.aft.dme2.internal.metrics.collector.MetricsCollectorFactory;
import com.att.aft.dme2.internal.metrics.metricsreport.LogMessageDetails;

public class AcceptedMessageCache extends MessageCache implements MetricsCollectorFactory.MessageListener {

  public AcceptedMessageCache(int size) {
    super(size);
  }

  @Override
  public void messageAccepted(LogMessageDetails msg) {
    // The reference itself is buffered, not a copy.
    addMessage(msg);
  }

  @Override
  public void messageReceived(long eventTime, String code, String message, String stack) {
    // do nothing
  }

  @Override
  public void messageRejected(long eventTime, String code, String message, String stack) {
    // do nothing
  }

  @Override
  public String toString() {
    return super.toString() + " that were accepted by metrics-collector";
  }

}
