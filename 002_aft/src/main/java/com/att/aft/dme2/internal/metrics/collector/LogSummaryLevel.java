package com.att.aft.dme2.internal.metrics.collector;

/**
 * How much of a log message a time slot keeps: its stack, text and time (FULL), its text and
 * time (MESSAGE), its time (TIME), only a count per code (COUNT), or nothing (NONE).
 */
public enum LogSummaryLevel {
  FULL, MESSAGE, TIME, COUNT, NONE;

  /**
   * The constants are declared from the most verbose to the tersest level.
   *
   * @return all levels, most verbose first
   */
  public static LogSummaryLevel[] valuesVerboseToTerse() {
    return values();
  }
}
