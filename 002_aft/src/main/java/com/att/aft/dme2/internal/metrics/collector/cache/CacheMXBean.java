package com.att.aft.dme2.internal.metrics.collector.cache;

/**
 * Operations on one message cache; MessageCache returns a status or failure text from each instead
 * of throwing.
 */
public interface CacheMXBean {

  /**
   * Return a description of the cache size and other meta info for the cache.
   * 
   * @return
   */
  String describe();

  /**
   * Remove all entries in the cache.
   * 
   * @return
   */
  String clear();

  /**
   * Change the size of the cache. Any existing messages may be discarded.
   * 
   * @param size
   * @return
   */
  String resize(int size);

  /**
   * Return a list of at most {@code maxCount} messages from the cache, oldest entries first.
   * 
   * @param maxCount
   * @param includeStack whether to include the stack trace for each message
   * @return
   */
  String getMessages(int maxCount, boolean includeStack);

}
