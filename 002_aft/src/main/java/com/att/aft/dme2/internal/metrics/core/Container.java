package com.att.aft.dme2.internal.metrics.core;

/**
 * The process whose services a time slot measures: the node (host) and its process id.
 */
public class Container {
  private final String node;
  private final String pid;

  public Container(String node, String pid) {
    this.node = node;
    this.pid = pid;
  }

  public String getNode() {
    return node;
  }

  public String getPid() {
    return pid;
  }

  @Override
  public String toString() {
    return "Container [node=" + node + ", pid=" + pid + "]";
  }
}
