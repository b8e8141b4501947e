/*
 * Keeps one running count: each sample adds one and a merge adds the other count, and clone gives
 * a separate copy so merging into it leaves the source unchanged.
 */
package com.att.aft.dme2.internal.piccolo.statistics;

import com.att.aft.dme2.internal.piccolo.Sample;
import com.att.aft.dme2.internal.piccolo.Statistics;

/**
 * Counts samples; the default statistics for samples without a value.
 */
public class CountStatistics implements Statistics, Cloneable {

    protected long count;

    @Override
    public void add(Sample sample) {
        count++;
    }

    @Override
    public void add(Statistics other) {
        // The cast throws ClassCastException when other is not a CountStatistics or subclass.
        count += ((CountStatistics) other).count;
    }

    @Override
    public CountStatistics clone() {
        try {
            return (CountStatistics) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "count=" + count;
    }
}
