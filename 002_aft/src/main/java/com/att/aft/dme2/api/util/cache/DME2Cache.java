package com.att.aft.dme2.api.util.cache;

/**
 * Life cycle of a DME2 cache.
 */
public interface DME2Cache {

    void initialize();

    void shutdownTimerTask();
}
