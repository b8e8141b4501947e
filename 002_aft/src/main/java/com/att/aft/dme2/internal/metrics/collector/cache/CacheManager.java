package com.att.aft.dme2.internal.metrics.collector.cache;

import com.att.aft.config.Configuration;
import com.att.aft.dme2.internal.metrics.collector.MetricsCollectorFactory;
import com.att.aft.dme2.internal.metrics.metricsreport.LogMessageDetails;

import edu.emory.mathcs.backport.java.util.Collections;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Manages a list of {@link MessageCache} objects.
 * <ul>
 * <li>{@link #resetAcceptedMessageCache(int)} - reset the cache of messages that were accepted by metrics-collector for summarization and reporting
 * <li>{@link #resetRejectedMessageCache(int)} - reset the cache of messages that were rejected (filtered out or rate-limited) by metrics-collector.
 * <li>{@link #createCache(String, String, String, int)} - create a new cache specific to a pattern of message codes and text. Notification upon receipt of a new message,
 * regardless of whether the message is ultimately accepted or rejected.
 * </ul>
 * Each cache created with {@link #createCache(String, String, String, int)} gets a JMX bean for management.
 */
public class CacheManager implements CacheManagerMXBean, MetricsCollectorFactory.MessageListener {
  private static final Logger logger = Logger.getLogger(CacheManager.class.getCanonicalName());
  /**
   * Sorted by name so listCaches prints caches in name order; the reset methods use the names
   * all-messages, accepted-messages and rejected-messages.
   */
  private Map<String, MetricsCollectorFactory.MessageListener> cacheByName = new TreeMap<String, MetricsCollectorFactory.MessageListener>();
  /**
   * A copy of cacheByName's values, replaced, never modified, after each change to cacheByName;
   * listener callbacks read it without the manager lock. Empty until a cache exists, so callbacks do
   * nothing.
   */
  private transient volatile Collection<MetricsCollectorFactory.MessageListener> caches = Collections.emptySet();
  // get a reference to the JMX bean server(s)
  private final MBeanServer jmxPlatform = ManagementFactory.getPlatformMBeanServer();

  /**
   * Registers the manager bean first, then builds each built-in cache whose size property is set;
   * a missing property leaves that cache absent and a bad number only logs a warning.
   */
  public void initialize() throws Exception {
    // MessageCache JMX bean registration
    registerJMX("Manager", this, CacheManagerMXBean.class);
    // instantiate MessageCache instances
    String receivedSize = Configuration.getInstance().getProperty("message-cache.all.size");
    if(receivedSize!=null) {
      try {
        resetAllMessageCache(Integer.parseInt(receivedSize));
      } catch (Exception e) {
        logger.warning("failed to parse int property message-cache.all.size=" + receivedSize);
      }
    }

    String acceptedSize = Configuration.getInstance().getProperty("message-cache.accepted.size");
    if(acceptedSize!=null) {
      try {
        resetAcceptedMessageCache(Integer.parseInt(acceptedSize));
      } catch (Exception e) {
        logger.warning("failed to parse int property message-cache.accepted.size=" + acceptedSize);
      }
    }
    String rejectedSize = Configuration.getInstance().getProperty("message-cache.rejected.size");
    if(rejectedSize!=null) {
      try {
        resetRejectedMessageCache(Integer.parseInt(rejectedSize));
      } catch (Exception e) {
        logger.warning("failed to parse int property message-cache.rejected.size=" + rejectedSize);
      }
    }
  }

  @Override
  public synchronized String resetRejectedMessageCache(int size) {
    try {
      // create cache
      if(cacheByName.containsKey("rejected-messages")) {
        deleteCache("rejected-messages");
      }
      // A size of zero or less creates no new cache.
      if(size<=0) {
        return "disabled cache: rejected-messages";
      }
      RejectedMessageCache cache = new RejectedMessageCache(size);
      cacheByName.put("rejected-messages", cache);
      // Refresh the collection that the listener callbacks iterate.
      caches = Collections.unmodifiableCollection(new ArrayList<MetricsCollectorFactory.MessageListener>(cacheByName.values()));
      return "created cache: rejected-messages";
    } catch(Exception e) {
      logger.log(Level.SEVERE, "failed to create cache: rejected-messages", e);
      return "failed to create cache: rejected-messages";
    }
  }

  @Override
  public synchronized String resetAcceptedMessageCache(int size) {
    try {
      // create cache
      if(cacheByName.containsKey("accepted-messages")) {
        deleteCache("accepted-messages");
      }
      if(size<=0) {
        return "disabled cache: accepted-messages";
      }
      AcceptedMessageCache cache = new AcceptedMessageCache(size);
      cacheByName.put("accepted-messages", cache);
      caches = Collections.unmodifiableCollection(new ArrayList<MetricsCollectorFactory.MessageListener>(cacheByName.values()));
      return "created cache: accepted-messages";
    } catch(Exception e) {
      logger.log(Level.SEVERE, "failed to create cache: accepted-messages", e);
      return "failed to create cache: accepted-messages";
    }
  }

  @Override
  public synchronized String resetAllMessageCache(int size) {
    try {
      // create cache
      if(cacheByName.containsKey("all-messages")) {
        deleteCache("all-messages");
      }
      if(size<=0) {
        return "disabled cache: all-messages";
      }
      // This cache records every received message, before any filtering.
      ReceivedMessageCache cache = new ReceivedMessageCache(size);
      cacheByName.put("all-messages", cache);
      caches = Collections.unmodifiableCollection(new ArrayList<MetricsCollectorFactory.MessageListener>(cacheByName.values()));
      return "created cache: all-messages";
    } catch(Exception e) {
      logger.log(Level.SEVERE, "failed to create cache: all-messages", e);
      return "failed to create cache: all-messages";
    }
  }

  private <T> void registerJMX(String name, T mxBean, Class<T> mxInterface) throws Exception {
    // For name "Manager" this gives
    // "com.att.aft.dme2.internal.metrics:type=MessageCache,name=Manager".
    String fullname = "com.att.aft.dme2.internal.metrics:type=MessageCache,name=" + name;
    logger.fine("registering JMX: " + fullname);
    ObjectName objectName = new ObjectName(fullname);
    // The third argument registers the bean as an MXBean.
    jmxPlatform.registerMBean(new StandardMBean(mxBean, mxInterface, true), objectName);
  }

  private void unregisterJMX(String name) throws Exception {
    // Must build the same name as registerJMX for the bean to be found.
    String fullname = "com.att.aft.dme2.internal.metrics:type=MessageCache,name=" + name;
    logger.fine("unregistering JMX: " + fullname);
    ObjectName objectName = new ObjectName(fullname);
    jmxPlatform.unregisterMBean(objectName);
  }

  @Override
  public synchronized String listCaches() {
    try {
      StringBuilder out = new StringBuilder();
      for (Map.Entry<String, MetricsCollectorFactory.MessageListener> entry : cacheByName.entrySet()) {
        if(out.length()>0) out.append("\n");
        out.append(entry.getKey()).append("\t").append(entry.getValue());
      }
      return out.toString();
    } catch(Exception e) {
      logger.log(Level.WARNING, "failed to format cache list", e);
      return "unformatted:\n" + cacheByName.keySet();
    }
  }

  @Override
  public synchronized String createCache(String name, String codeRegex, String msgRegex, int size) {
    try {
      // The bean is registered as "cache-" plus the name, which deleteCache relies on to
      // unregister it; a name in use fails there, before the map changes.
      SelectedMessageCache cache = new SelectedMessageCache(codeRegex, msgRegex, size);
      registerJMX("cache-" + name, cache, CacheMXBean.class);
      cacheByName.put(name, cache);
      caches = Collections.unmodifiableCollection(new ArrayList<MetricsCollectorFactory.MessageListener>(cacheByName.values()));
      return "created cache: " + name;
    } catch(Exception e) {
      logger.log(Level.WARNING, "failed to create cache", e);
      return "failed to create cache";
    }
  }

  @Override
  public synchronized String deleteCache(String name) {
    try {
      // Unregistered first; the map entry is removed only if that succeeds. The built-in caches
      // have no bean, so they are only removed.
      MetricsCollectorFactory.MessageListener cache = cacheByName.get(name);
      if (cache == null || cache instanceof SelectedMessageCache) {
        unregisterJMX("cache-" + name);
      }
      cacheByName.remove(name);
      caches = Collections.unmodifiableCollection(new ArrayList<MetricsCollectorFactory.MessageListener>(cacheByName.values()));
      return "removed cache: " + name;
    } catch(Exception e) {
      logger.log(Level.WARNING, "failed to delete cache", e);
      return "failed to delete cache";
    }
  }

  @Override
  public void messageReceived(long eventTime, String code, String message, String stack) {
    // Fans each callback out to every cache; each cache type acts on its own callback and ignores
    // the rest.
    for (MetricsCollectorFactory.MessageListener cache : caches) {
      cache.messageReceived(eventTime, code, message, stack);
    }
  }

  @Override
  public void messageAccepted(LogMessageDetails msg) {
    for (MetricsCollectorFactory.MessageListener cache : caches) {
      cache.messageAccepted(msg);
    }
  }

  @Override
  public void messageRejected(long eventTime, String code, String message, String stack) {
    for (MetricsCollectorFactory.MessageListener cache : caches) {
      cache.messageRejected(eventTime, code, message, stack);
    }
  }
}
