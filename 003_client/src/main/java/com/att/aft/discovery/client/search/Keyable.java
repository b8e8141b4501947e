package com.att.aft.discovery.client.search;

/**
 * Interface indicating claims to have a key value specified by method 'getKey'.
 */
public interface Keyable {

    /**
     * Returns the key value that the implementing object claims to have.
     */
    public String getKey();
}
