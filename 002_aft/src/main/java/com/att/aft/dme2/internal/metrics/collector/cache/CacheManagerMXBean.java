package com.att.aft.dme2.internal.metrics.collector.cache;

/**
 * Operations on the bean registered under the name Manager; CacheManager catches failures and
 * returns a text describing the result instead of throwing.
 */
public interface CacheManagerMXBean {

  /**
   * List currently defined caches and a description of each.
   * 
   * @return
   */
  String listCaches();

  /**
   * Create a new cache of messages that match specified patterns and a size limit.
   * 
   * @param name
   * @param codeRegex
   * @param msgRegex
   * @param size
   * @return
   */
  String createCache(String name, String codeRegex, String msgRegex, int size);

  /**
   * Delete a cache by name.
   * 
   * @param name
   * @return
   */
  String deleteCache(String name);

  /**
   * Destroy and recreate the cache for messages that were received but then rejected.
   * 
   * @param size
   * @return
   */
  String resetRejectedMessageCache(int size);

  /**
   * Destroy and recreate the cache for messages that were received and then accepted (summarized and reported).
   * 
   * @param size
   * @return
   */
  String resetAcceptedMessageCache(int size);

  /**
   * Destroy and recreate the cache for messages that were received.
   * 
   * @param size
   * @return
   */
  String resetAllMessageCache(int size);

}
