package com.att.aft.dme2.internal.metrics.collector.cache;

/**
 * Records each received message whose code and text match the given regular expressions (the
 * whole string), whether it is later accepted or rejected.
 */
public class SelectedMessageCache extends ReceivedMessageCache {
  private final String codeRegex;
  private final String msgRegex;

  public SelectedMessageCache(String codeRegex, String msgRegex, int size) {
    super(size);
    this.codeRegex = codeRegex;
    this.msgRegex = msgRegex;
  }

  @Override
  public void messageReceived(long eventTime, String code, String message, String stack) {
    if (String.valueOf(code).matches(codeRegex) && String.valueOf(message).matches(msgRegex)) {
      super.messageReceived(eventTime, code, message, stack);
    }
  }

  @Override
  public String toString() {
    return super.toString() + ", code matching " + codeRegex + " and text matching " + msgRegex;
  }
}
