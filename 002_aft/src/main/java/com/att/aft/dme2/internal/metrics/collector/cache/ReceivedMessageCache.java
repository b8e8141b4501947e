/*
 * Records every log message the metrics collector reports as received, before it decides whether
 * to accept or reject it, keeping the latest ones in the inherited ring buffer.
 */
package com.att.aft.dme2.internal.metrics.collector.cache;

import com.att.aft.dme2.internal.metrics.collector.MetricsCollectorFactory;
import com.att.aft.dme2.internal.metrics.metricsreport.LogMessageDetails;

public class ReceivedMessageCache extends MessageCache implements MetricsCollectorFactory.MessageListener {
  
  public ReceivedMessageCache(int size) {
    super(size);
  }

  
  @Override
  public void messageReceived(long eventTime, String code, String message, String stack) {
    // A new details object is built from the raw arguments, and count, hostname and process are
    // not set here.
    LogMessageDetails msg = new LogMessageDetails();
    msg.setTime(eventTime);
    msg.setCode(code);
    msg.setMessage(message);
    msg.setStack(stack);
    addMessage(msg);
  }

  @Override
  public void messageAccepted(LogMessageDetails msg) {
    // do nothing
  }

  @Override
  public void messageRejected(long eventTime, String code, String message, String stack) {
    // do nothing
  }

  @Override
  public String toString() {
    return super.toString() + " received by metrics-collector";
  }

}
