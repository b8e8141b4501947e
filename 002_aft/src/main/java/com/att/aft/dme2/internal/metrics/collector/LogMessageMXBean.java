package com.att.aft.dme2.internal.metrics.collector;

/**
 * JMX view of the log message summary levels, in the text form LEVEL[=n],LEVEL[=n],...
 */
public interface LogMessageMXBean {

  /**
   * @param code message code
   * @return the levels set for the code, or a note that the default is used
   */
  String getLevels(String code);

  /**
   * @param code message code
   * @param levels the levels, or an empty string to use the default again
   */
  void setLevels(String code, String levels);

  String getDefaultLevels();

  void setDefaultLevels(String levels);
}
