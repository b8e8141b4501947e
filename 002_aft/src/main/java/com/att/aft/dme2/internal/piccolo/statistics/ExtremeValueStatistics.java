/*
 * Adds the running minimum, maximum and sum of ValueSample values to the count, and merges by
 * taking the lower minimum and higher maximum and adding the sums.
 */
package com.att.aft.dme2.internal.piccolo.statistics;

import com.att.aft.dme2.internal.piccolo.Sample;
import com.att.aft.dme2.internal.piccolo.Statistics;
import com.att.aft.dme2.internal.piccolo.ValueSample;

/**
 * Count, minimum, maximum and mean of the values; the default statistics for value samples.
 */
public class ExtremeValueStatistics extends CountStatistics {

    /**
     * The infinite starting bounds let the first value replace both; with no values, they print as
     * Infinity and -Infinity.
     */
    private double min = Double.POSITIVE_INFINITY;
    private double max = Double.NEGATIVE_INFINITY;
    private double sum;

    @Override
    public void add(Sample sample) {
        super.add(sample);
        // A sample without a value still adds to count, so the mean divides by it too: values 2
        // and 4 plus one plain sample give 6 / 3 = 2.
        if (sample instanceof ValueSample) {
            double value = ((ValueSample) sample).getValue();
            min = Math.min(min, value);
            max = Math.max(max, value);
            sum += value;
        }
    }

    @Override
    public void add(Statistics other) {
        super.add(other);
        if (other instanceof ExtremeValueStatistics) {
            ExtremeValueStatistics that = (ExtremeValueStatistics) other;
            min = Math.min(min, that.min);
            max = Math.max(max, that.max);
            sum += that.sum;
        }
    }

    @Override
    public ExtremeValueStatistics clone() {
        return (ExtremeValueStatistics) super.clone();
    }

    @Override
    public String toString() {
        return String.format("count=%d min=%.3f max=%.3f mean=%.3f", count, min, max, count == 0 ? 0 : sum / count);
    }
}
