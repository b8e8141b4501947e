/*
 * A Sample that carries one double value besides its time and type; filtering details keeps the
 * time and value and only narrows the type.
 */
package com.att.aft.dme2.internal.piccolo;

import com.att.aft.dme2.internal.piccolo.filter.DetailFilter;

import java.util.Date;

public class ValueSample extends Sample {

    private static final long serialVersionUID = 1L;

    private final double value;

    public ValueSample(Date time, SampleType type, double value) {
        super(time, type);
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    @Override
    public ValueSample withFilteredType(DetailFilter filter) {
        SampleType newType = getType().withFilteredDetails(filter);
        // The identity check works because withFilteredDetails returns the same instance when
        // every detail key matches, so no copy is made then.
        if (newType == getType()) {
            return this;
        }
        return new ValueSample(getTime(), newType, value);
    }

    @Override
    public String toString() {
        // Prints in scientific notation with three decimals, e.g. 1234.5 prints as 1.235e+03.
        return String.format("%s: %.3e", super.toString(), value);
    }

}
