package com.att.aft.dme2.internal.piccolo;

import java.util.Collection;

/**
 * Interface used to pre-process samples prior to adding to the queue.
 */
public interface SampleFilter {

    /**
     * Filters out samples with types to be ignored.
     * @param samples The incoming samples.
     * @return The samples to be processed.
     */
    public Collection<Sample> filter(Collection<Sample> samples);
}
