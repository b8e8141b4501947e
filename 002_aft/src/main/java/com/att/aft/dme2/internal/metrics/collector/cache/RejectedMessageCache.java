/*
 * Keeps the latest log messages the collector rejected, meaning those whose summary level drops
 * them or only adds them to a per-code count, in the inherited ring buffer.
 */
package com.att.aft.dme2.internal.metrics.collector.cache;

import com.att.aft.dme2.internal.metrics.collector.MetricsCollectorFactory;
import com.att.aft.dme2.internal.metrics.metricsreport.LogMessageDetails;

public class RejectedMessageCache extends MessageCache implements MetricsCollectorFactory.MessageListener {

  public RejectedMessageCache(int size) {
    super(size);
  }

  @Override
  public void messageRejected(long eventTime, String code, String message, String stack) {
    // Built from the raw arguments, so it keeps the original message and stack even when the
    // summary only counts.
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
  public void messageReceived(long eventTime, String code, String message, String stack) {
    // do nothing
  }

  @Override
  public String toString() {
    return super.toString() + " that were rejected by LogMessageConfig";
  }
}
