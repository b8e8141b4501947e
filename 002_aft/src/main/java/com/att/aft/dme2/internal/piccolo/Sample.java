package com.att.aft.dme2.internal.piccolo;

import com.att.aft.dme2.internal.piccolo.filter.DetailFilter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Simple class for representing a sampling data point to be reported to the {@link SampleCollector}.
 * A sample is essentially qualified point in time, defined as a {@code Date} object and a
 * {@link SampleType}, representing the nature of probe.
 * <p>
 * 
 * As such, all instances are immutable.
 * 
 *
 */
public class Sample implements Serializable {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	private final Date time;
	private final SampleType type;

	/**
	 * Instantiates a new sample.
	 *
	 * @param time the time
	 * @param type the sample type
	 */
	public Sample(Date time, SampleType type) {
		this.time = time;
		this.type = type;		
	}
	
	/**
	 * Returns the date of the observed event.
	 *
	 * @return the date
	 */
	public Date getTime() {
		return time;
	}

	/**
	 * Returns the sample type.
	 *
	 * @return the sample type
	 */
	public SampleType getType() {
		return type;
	}

	/**
	 * Convenience method, returning {@code this} if the provided detail filter
	 * does not change the type instance of this sample, otherwise a new sample with the modified
	 * type instance. Semantics of this method are the exact analogue of {@link SampleType#withFilteredDetails(DetailFilter)}.
	 *
	 * @param filter a detail filter.
	 * @return {@code this} or a modified copy of {@code this}
	 */
	public Sample withFilteredType(DetailFilter filter) {
		SampleType newType = type.withFilteredDetails(filter);
		
		// The identity comparison relies on withFilteredDetails returning the same instance when
		// the filter changes nothing. That way no new Sample is allocated for an unchanged type.
		if (newType == type) {
			return this;
		} else {
			return new Sample(time, newType);
		}
	}

	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override public String toString() {
		// A new SimpleDateFormat is made per call because that class is not thread-safe. The
		// output carries milliseconds and the zone offset, followed by the type's own toString.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z");
		
		return fmt.format(time) + " " + type;
	}
	
}
