package com.att.aft.dme2.internal.metrics.metricsreport;

/**
 * A log message of a metrics report: its code, how often it occurred, where and when, its text
 * and stack trace.
 */
public class LogMessageDetails {
  private String code;
  private int count;
  private String hostname;
  private String process;
  private long time;
  private String message;
  private String stack;

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setHostname(String hostname) {
    this.hostname = hostname;
  }

  public void setProcess(String process) {
    this.process = process;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getStack() {
    return stack;
  }

  public void setStack(String stack) {
    this.stack = stack;
  }
}
