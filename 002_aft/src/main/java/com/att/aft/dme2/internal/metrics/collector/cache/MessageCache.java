/*
 * Holds up to a fixed number of LogMessageDetails in a CircularBuffer, overwriting the oldest when
 * full, and exposes them as text through the CacheMXBean operations. Subclasses decide which
 * listener callbacks call addMessage. describe, getMessages and toString only read the buffer,
 * while clear and resize swap in a new one.
 */
package com.att.aft.dme2.internal.metrics.collector.cache;

import com.att.aft.dme2.internal.metrics.metricsreport.LogMessageDetails;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MessageCache implements CacheMXBean {
  private static final Logger logger = Logger.getLogger(MessageCache.class.getCanonicalName());
  private CircularBuffer<LogMessageDetails> buffer;

  public MessageCache(int size) {
    resize(size);
  }

  @Override
  public String clear() {
    try {
      // Clearing builds a fresh buffer of the same capacity, so every stored message is dropped at
      // once.
      resize(buffer.capacity());
      return "all messages have been removed";
    } catch (Exception e) {
      logger.log(Level.WARNING, "failed to clear cache", e);
      return "failed to clear cache";
    }
  }

  @Override
  public String resize(int size) {
    try {
      // Every resize starts empty, and existing messages are not carried over.
      buffer = new CircularBuffer<LogMessageDetails>(size);
      return "cache has been resized";
    } catch (Exception e) {
      logger.log(Level.WARNING, "failed to resize cache", e);
      return "failed to resize cache";
    }
  }

  public void addMessage(LogMessageDetails message) {
    buffer.add(message);
  }

  @Override
  public String describe() {
    try {
      return "capacity " + buffer.capacity() + " messages, contains " + buffer.size() + " messages";
    } catch (Exception e) {
      logger.log(Level.WARNING, "failed to get description", e);
      return "failed to get description";
    }
  }

  @Override
  public String getMessages(int maxCount, boolean includeStack) {
    try {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      formatter.setTimeZone(TimeZone.getDefault());
      StringBuilder out = new StringBuilder();
      int count = 0;
      Iterator<LogMessageDetails> i = buffer.iterator();
      // count rises only while a message remains, so at most maxCount lines are built, and zero or
      // a negative maxCount yields an empty string. Example: with capacity 3 after five adds, the
      // iterator yields the third, fourth and fifth messages, oldest first, and maxCount 2 stops
      // after the fourth.
      while(i.hasNext() && count++ < maxCount) {
        LogMessageDetails msg = i.next();
        String time = formatter.format(new Date(msg.getTime()));
        if(out.length()>0) out.append("\n");
        if(msg.getCount()>1) {
          out.append(String.format("%s %s (%dx): %s", time, msg.getCode(), msg.getCount(), msg.getMessage()));
        } else {
          out.append(String.format("%s %s: %s", time, msg.getCode(), msg.getMessage()));
        }
        if(includeStack && msg.getStack() != null) {
          out.append("\n").append(msg.getStack());
        }
      }
      return out.toString();
    } catch (Exception e) {
      logger.log(Level.WARNING, "failed to format messages", e);
      return "failed to format messages";
    }
  }

  @Override
  public String toString() {
    return buffer.size() + "/" + buffer.capacity() + " messages";
  }

}
