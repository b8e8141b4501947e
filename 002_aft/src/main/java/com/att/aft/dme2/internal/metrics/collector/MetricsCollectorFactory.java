package com.att.aft.dme2.internal.metrics.collector;

import com.att.aft.dme2.internal.metrics.metricsreport.LogMessageDetails;

/**
 * Holds the listener type through which a {@link Timeslot} hands on the log messages it gets.
 */
public final class MetricsCollectorFactory {

  private MetricsCollectorFactory() {
  }

  /**
   * Told of every log message a time slot receives, and then whether it was accepted (kept with
   * its details) or rejected (dropped or only counted).
   */
  public interface MessageListener {

    void messageReceived(long eventTime, String code, String message, String stack);

    void messageAccepted(LogMessageDetails msg);

    void messageRejected(long eventTime, String code, String message, String stack);
  }
}
