package com.att.aft.dme2.internal.piccolo.intervals;

import com.att.aft.dme2.internal.piccolo.Sample;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A window that automatically creates new intervals when samples are added
 * and closes old intervals after they've expired.
 */
public class RollingSampleWindow extends RollingWindow {
	private static final Logger logger = Logger.getLogger(RollingSampleWindow.class.getCanonicalName());

	public RollingSampleWindow(String name,
			long interval,
			int count,
			Configuration config) {
		super(name, interval, count, config, true);
	}

	/** Adds the given sample to this window. */
	public void add(Sample sample) {
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.finest(name + " adding " + sample);
		}

		Date date = sample.getTime();
		TimeInterval interval = getInterval(date);

		interval.add(sample);

		// Later samples may be up to max delivery time older, so only intervals ending at or
		// before that point can close. E.g. length 10000, delay 15000, sample at 47000: intervals
		// ending by 32000 close, [30000,40000) stays open.
		Date earliestUnreportedSample = new Date(date.getTime() - config.getMaxSampleDeliveryTime());

		if ( ! interval.containsTime(earliestUnreportedSample) ) {
			closeIntervalsBefore(earliestUnreportedSample);
		}
		else {
			closeIntervalsBefore(interval.getStart());
		}
	}
}
