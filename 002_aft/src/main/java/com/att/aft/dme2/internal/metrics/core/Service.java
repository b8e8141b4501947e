package com.att.aft.dme2.internal.metrics.core;

/**
 * A service of a container, as name, version, role and port.
 */
public class Service {
  private final String name;
  private final String version;
  private final String role;
  private final String port;
  private final Container container;

  public Service(String name, String version, String role, String port, Container container) {
    this.name = name;
    this.version = version;
    this.role = role;
    this.port = port;
    this.container = container;
  }

  /**
   * The key ends with "/", so no key is the start of another service's key (port 80 against
   * 8080) even when a protocol is appended.
   *
   * @return name/version/role/port/
   */
  public static String toKey(String serviceName, String serviceVersion, String role, String port) {
    return serviceName + "/" + serviceVersion + "/" + role + "/" + port + "/";
  }

  @Override
  public String toString() {
    return "Service [name=" + name + ", version=" + version + ", role=" + role + ", port=" + port
        + ", container=" + container + "]";
  }
}
