package com.att.aft.dme2.internal.metrics.collector;

import com.att.aft.dme2.internal.metrics.core.Container;
import com.att.aft.dme2.internal.metrics.core.Service;
import com.att.aft.dme2.internal.metrics.core.SvcProtocolMetrics;
import com.att.aft.dme2.internal.metrics.metricsreport.LogMessageDetails;
import com.att.aft.dme2.internal.metrics.util.LogMessageConfigUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds per-service protocol metrics and log message summaries for one time slot of one container.
 */
public class Timeslot {
  private static final String CLASSNAME = Timeslot.class.getName();
  private Logger logger = Logger.getLogger(CLASSNAME);
  private String timeslot = null; // Common to all services in this Timeslot obj
  private long slotStartMS = -1; // Timeslot start time in epoch MS (start of minute, if minute interval)
  /**
   * Locked explicitly in copyMap, since iterating a synchronized map needs the caller to hold its
   * lock.
   */
  private Map<String, SvcProtocolMetrics> serviceProtocolMetricsMap = Collections.synchronizedMap(new HashMap<String, SvcProtocolMetrics>());
  private Container container = null;
  private static final String delim = "_"; // delimiter to create protocol keys

  /**
   * Synchronized, since several threads add to it; the copy in getAllLogMessages takes its lock.
   */
  private List<LogMessageDetails> messages = Collections.synchronizedList(new ArrayList<LogMessageDetails>());
  /**
   * One summary per code for COUNT-level messages; the map itself is the lock for reads and
   * writes.
   */
  private Map<String, LogMessageDetails> messageCountByCode = new HashMap<String, LogMessageDetails>();
  /**
   * Running count of every message per code, used to pick the summary level; guarded by its own
   * lock.
   */
  private Map<String, Integer> simpleCountByCode = new HashMap<String, Integer>();

  private List<MetricsCollectorFactory.MessageListener> listeners;

  /**
   * With no listeners, the notify methods loop over an empty list and do nothing.
   */
  public Timeslot(String timeslot, Container container, long slotStartMS) {
   this(timeslot, container,slotStartMS, Collections.<MetricsCollectorFactory.MessageListener>emptyList());
  }

  public Timeslot(String timeslot, Container container, long slotStartMS, List<MetricsCollectorFactory.MessageListener> listeners) {
    super();
    this.timeslot = timeslot;
    this.container = container;
    this.slotStartMS = slotStartMS;
    this.listeners=listeners;
  }

  public String getTimeslot() {
    return timeslot;
  }

  public void setTimeslot(String timeslot) {
    this.timeslot = timeslot;
  }

  /**
   * Snapshot taken under the map lock so callers can iterate without holding it or racing with
   * addEvent.
   */
  private Map<String, SvcProtocolMetrics> copyMap() {
    synchronized(serviceProtocolMetricsMap) {
      return new HashMap<String, SvcProtocolMetrics>(serviceProtocolMetricsMap);
    }
  }

  public Collection<SvcProtocolMetrics> getAllMetrics() {
    return copyMap().values();
  }

  /**
   * Returns all {@link SvcProtocolMetrics} objects for the specified service GAV info
   * and role, port.
   *
   * @param serviceName
   * @param serviceVersion
   * @param role
   * @param port
   * @return
   */
  public List<SvcProtocolMetrics> getAllProtocolMetricsForService(String serviceName,
      String serviceVersion, String role, String port) {
    // First get the svc key for service
    final String svcKey = Service.toKey(serviceName, serviceVersion, role, port);
    
    List<SvcProtocolMetrics> list = new ArrayList<SvcProtocolMetrics>();
    
    // Keys are the service key plus "_" plus the protocol, so a prefix match finds every protocol
    // of the service.
    for(Map.Entry<String, SvcProtocolMetrics> entry : copyMap().entrySet()) {
      String key = entry.getKey();
      if(key != null && key.startsWith(svcKey)) {
        list.add(entry.getValue());
      }
    }

    return list;
  }


  public SvcProtocolMetrics getServiceProtocolMetrics(String serviceName, String serviceVersion,
      String role, String port, String protocol) {
    String svcKey = Service.toKey(serviceName, serviceVersion, role, port);
    String svcProtocolKey = getServiceProtocolKey(svcKey, protocol);
    return serviceProtocolMetricsMap.get(svcProtocolKey);
  }

  //this method is intended to be called when role and port are inconsequential
  private String getServiceProtocolKey(String serviceKey, String protocol) {
    // For a service key S and protocol "http" this yields "S_http".
    return serviceKey + delim + protocol;
  }

  private Service getService(String svcKey) {
    /*
      The Service object will be common to multiple SvcProtocolMetrics objects, but the
      serviceProtocolKey will be unique (include protocol in the key). Find one SvcProtocolMetrics
      object with the same service key, then get its svc object.
     */
    for(Map.Entry<String, SvcProtocolMetrics> entry : copyMap().entrySet()) {
      String key = entry.getKey();
      if(key != null && key.startsWith(svcKey)) {
        return entry.getValue().getService();
      }
    }
    // No match means the service has no metrics yet in this slot, and addEvent then builds a new
    // Service.
    return null;
  }

  /**
   * Add a log message to this timeslot's list of log messages.
   * Summarizes the log message using the Info in the configuration.
   *
   * @param eventTime
   * @param code
   * @param message
   * @param stack
   */
  public void addLogEvent(long eventTime, String code, String message, String stack) {
    // notify listeners of the new message
    notifyLogEvent(eventTime, code, message, stack);

    // count log messages for each code
    Integer count;
    // The count includes this message, so the first occurrence of a code is looked up with count
    // 1.
    synchronized(simpleCountByCode) {
      count = simpleCountByCode.get(code);
      if(count==null) {
        count = 0;
      }
      count++;
      simpleCountByCode.put(code, count);
    }

    // check config for a summary level for this code, based on previous counts
    LogSummaryLevel detail = LogMessageConfigUtil.INSTANCE.getSummaryLevel(code, count);

    // create LogMessageDetails obj.
    LogMessageDetails msg = new LogMessageDetails();
    // Hostname and process come from the container, so it must be non-null for any log event.
    msg.setCode(code);
    msg.setCount(1);
    msg.setHostname(this.container.getNode());
    msg.setProcess(this.container.getPid());

    // unpack the summary level and populate the log message object
    switch(detail) {
      case NONE:
        // skip, dont summarize this code
        notifyLogEventRejected(eventTime, code, message, stack);
        return; // WE RETURN IN THIS CASE
      // No break: FULL falls through to MESSAGE and TIME, so each level adds its field to those of
      // the levels below it.
      case FULL:
        // include stack trace in summary
        msg.setStack(stack);
      case MESSAGE:
        // include original message in summary
        msg.setMessage(message);
      case TIME:
        // include event time
        msg.setTime(eventTime);
        //add the event to the full list
        messages.add(msg);
        notifyLogEventAccepted(msg);
        return; // WE RETURN IN THIS CASE
      case COUNT:
        // nothing else to set, total counts will be adjusted after this switch
        break;
      // Reached only for a level not listed above; a null level fails earlier with
      // NullPointerException from the switch.
      default:
        throw new IllegalStateException("no message summary level found for code " + code);
    }
    // Only COUNT reaches here; listeners see every COUNT occurrence as rejected, even the one that
    // starts the summary.
    notifyLogEventRejected(eventTime, code, message, stack);

    //otherwise, we have a LogMessageDetails object that needs further summarization by code and count
    LogMessageDetails countMsg;
    synchronized(messageCountByCode) {
      countMsg = messageCountByCode.get(code);
      if(countMsg==null) {
        // only the first summary is stored, with a custom time based on the slot start time
        msg.setTime(slotStartMS);
        // The first occurrence becomes the summary, with count 1 and the slot start as its time;
        // later ones only raise its count.
        messageCountByCode.put(code,msg);
        return;
      }
    }
    // Locked on the summary itself because the map lock is already released and other threads may
    // raise the same count.
    synchronized(countMsg) {
      // adjust the count of the new summary into the existing Details
      countMsg.setCount(countMsg.getCount() + 1);
    }
  }

  /**
   * A listener that throws is logged and skipped, so the others are still notified and the event
   * is still counted.
   */
  private void notifyLogEvent(long eventTime, String code, String message, String stack) {
    for(MetricsCollectorFactory.MessageListener listener : listeners) {
      try {
        listener.messageReceived(eventTime, code, message, stack);
      } catch(Exception e) {
        logger.log(Level.WARNING, "failed to notify listener " + listener, e);
      }
    }
  }

  private void notifyLogEventRejected(long eventTime, String code, String message, String stack) {
    for(MetricsCollectorFactory.MessageListener listener : listeners) {
      try {
        listener.messageRejected(eventTime, code, message, stack);
      } catch(Exception e) {
        logger.log(Level.WARNING, "failed to notify listener " + listener, e);
      }
    }
  }

  private void notifyLogEventAccepted(LogMessageDetails msg) {
    for(MetricsCollectorFactory.MessageListener listener : listeners) {
      try {
        listener.messageAccepted(msg);
      } catch(Exception e) {
        logger.log(Level.WARNING, "failed to notify listener " + listener, e);
      }
    }
  }

  /**
   * Add counts and meta info about a Response/Request event in the current time slot.
   * A Fault or Timeout are still counted as a Request.
   *
   * @param eventTime
   * @param serviceName
   * @param serviceVersion
   * @param role
   * @param port
   * @param protocol
   * @param eventType 1 = response, 2 = fault, 3 = timeout, 4 = exception
   * @param messageid
   * @param responseTimeMs
   * @param expectedResponseTimeMs
   */
  public void addEvent(long eventTime, String serviceName,
      String serviceVersion, String role, String port,
      String protocol, int eventType,
      String messageid, long responseTimeMs, long expectedResponseTimeMs) {
    final String METHOD = "addEvent";

    // Find a Service object to use
    String svcKey = Service.toKey(serviceName, serviceVersion, role, port); // passing in the service ID 
    logger.logp(Level.FINE, CLASSNAME, METHOD, "svcKey for event=" + svcKey);
    String svcProtocolKey = this.getServiceProtocolKey(svcKey, protocol); // passing in passing in service key+protocol
    logger.logp(Level.FINE, CLASSNAME, METHOD, "svcProtocolKey for event=" + svcProtocolKey);
    // Reuse the Service already attached to another protocol of the same service, so all its
    // protocols share one object.
    Service service = getService(svcKey);
    if(service == null) {
      service = new Service(serviceName, serviceVersion, role, port, container);
    }

    // Built before taking the lock and thrown away if the key already exists.
    SvcProtocolMetrics metrics = new SvcProtocolMetrics(this.timeslot, protocol, service);
    // TODO this isn't actually correct when it returns existing data,
    // metrics should have an initialization phase
    metrics.setMetricsTimeslot(slotStartMS);
    metrics.setStartDateTime(new Date(slotStartMS));

    // Add metrics obj or reuse existing one
    synchronized(this.serviceProtocolMetricsMap) {
      // Check and insert under one lock so two threads with a new key cannot both insert their own
      // metrics.
      if(this.serviceProtocolMetricsMap.containsKey(svcProtocolKey)) {
        // It exists
        metrics = this.serviceProtocolMetricsMap.get(svcProtocolKey);
      } else {
        // We'll add the new one to the map of metrics
        this.serviceProtocolMetricsMap.put(svcProtocolKey,metrics);
        logger.logp(Level.FINE, CLASSNAME, METHOD, "Created new Service object for " + svcKey + "  " +
            "and protocol key=" + svcProtocolKey + " and timeslot=" + this.timeslot);
      }
    }

    // Set on every event, so the end time is that of the most recently processed event, not
    // necessarily the latest one.
    metrics.setEndDateTime(new Date(eventTime));
    // Any other eventType value changes nothing but the end time.
    if(eventType == 1) {
      metrics.addResponse(responseTimeMs);
      // check if response was late
      if(expectedResponseTimeMs < responseTimeMs) {
        metrics.incrementLateResponseCount();
      }
      if(metrics.isFailover(messageid)) { // error codes
        metrics.incrementFailoverCount();
      }
    } else if(eventType == 2) {
      // Faults and timeouts still count as requests but record no response time.
      metrics.incrementRequestCount();
      metrics.incrementFaultCount();
    } else if(eventType == 3) {
      metrics.incrementRequestCount();
      metrics.incrementTimedoutCount();
    } else if(eventType == 4) {
      // Exceptions do not count as requests; only a failover is recorded.
      if(metrics.isFailover(messageid)) { // error codes
        metrics.incrementFailoverCount();
      }
    }

  }

  /**
   * Destroy current metrics and other resources held by this obj
   */
  protected void destroy() {
    this.serviceProtocolMetricsMap.clear();
    this.messages.clear();
    this.messageCountByCode.clear();
  }

  @Override
  public String toString() {
    return "Timeslot [timeslot=" + timeslot
          + ", metricsTimeslot=" + slotStartMS
          + ", serviceProtocolMetricsMap="
          + copyMap() + ", container="
          + container + "]";
  }

  /**
   * Get the current set of log messages. Multiple log messages for the same code may have been collapsed
   * into a single LogMessageDetails as defined by the summary level.
   * @return
   */
  public List<LogMessageDetails> getAllLogMessages() {
    // Detailed messages come first, then one count summary per code.
    List<LogMessageDetails> out = new ArrayList<LogMessageDetails>(messages);
    synchronized(messageCountByCode) {
      out.addAll(messageCountByCode.values());
    }
    return out;
  }
  
}
