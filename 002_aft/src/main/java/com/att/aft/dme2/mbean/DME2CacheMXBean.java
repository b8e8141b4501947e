package com.att.aft.dme2.mbean;

/**
 * Management view of a DME2 cache.
 */
public interface DME2CacheMXBean {

    void refresh();

    void clear();

    long getCacheTTLValue(String cacheName);

    int getCurrentSize();

    long getExpirationTime(String key);

    String getKeys();
}
