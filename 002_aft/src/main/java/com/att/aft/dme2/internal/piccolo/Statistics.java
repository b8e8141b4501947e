package com.att.aft.dme2.internal.piccolo;

/**
 * Aggregated values for samples. SampleCollector clones and folds these across intervals.
 */
public interface Statistics {

    /** Mutator that allows a specific sample to be folded into this set of statistics. */
    public void add(Sample sample);

    /** Mutator that allows another statistics set to be folded into this set of statistics. */
    public void add(Statistics other);

    /** Clones all of the values for this instance (deep copy). */
    public Statistics clone();
}
