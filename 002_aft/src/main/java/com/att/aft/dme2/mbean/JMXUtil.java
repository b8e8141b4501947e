package com.att.aft.dme2.mbean;

import java.lang.management.ManagementFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Registers beans in the platform MBeanServer.
 */
public enum JMXUtil {
    INSTANCE;

    private static final Logger logger = Logger.getLogger(JMXUtil.class.getName());

    /**
     * Registers the bean under the name through the given management interface. A bean already
     * registered under that name is replaced. A failure is logged, not thrown.
     */
    public <T> ObjectName registerMXAsStandardMBean(String objectName, T bean, Class<T> iface) {
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(objectName);
            if (server.isRegistered(name)) {
                server.unregisterMBean(name);
            }
            server.registerMBean(new StandardMBean(bean, iface, true), name);
            return name;
        } catch (Exception e) {
            logger.log(Level.WARNING, "Could not register MBean " + objectName, e);
            return null;
        }
    }
}
