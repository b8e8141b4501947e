package com.att.aft.dme2.internal.metrics.collector.cache;

import java.util.regex.Pattern;

/**
 * Records each received message whose code and text match the given regular expressions (the
 * whole string), whether it is later accepted or rejected. A bad expression throws when the cache
 * is made.
 */
public class SelectedMessageCache extends ReceivedMessageCache {
  private final Pattern codeRegex;
  private final Pattern msgRegex;

  public SelectedMessageCache(String codeRegex, String msgRegex, int size) {
    super(size);
    this.codeRegex = Pattern.compile(codeRegex);
    this.msgRegex = Pattern.compile(msgRegex);
  }

  @Override
  public void messageReceived(long eventTime, String code, String message, String stack) {
    if (codeRegex.matcher(String.valueOf(code)).matches() && msgRegex.matcher(String.valueOf(message)).matches()) {
      super.messageReceived(eventTime, code, message, stack);
    }
  }

  @Override
  public String toString() {
    return super.toString() + ", code matching " + codeRegex + " and text matching " + msgRegex;
  }
}
