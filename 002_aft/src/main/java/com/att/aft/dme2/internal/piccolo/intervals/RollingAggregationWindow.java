package com.att.aft.dme2.internal.piccolo.intervals;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A window that combines interval data from a finer window. The interval
 * size of this window must be a multiple of the given window.
 */
public class RollingAggregationWindow extends RollingWindow implements RollingWindow.WindowIntervalListener {
	private static final Logger logger = Logger.getLogger(RollingAggregationWindow.class.getCanonicalName());

	public RollingAggregationWindow(String name,
			long intervalLength,
			int count,
			RollingWindow finerWindow,
			Configuration config) {
		// No samples are collected here; only finer intervals are merged in.
		super(name, intervalLength, count, config, false);

		// E.g. 60000 over 10000 is accepted, each interval taking six finer ones; equal or
		// non-multiple lengths are rejected.
		if ( intervalLength > finerWindow.intervalLength
				&& intervalLength % finerWindow.intervalLength == 0 ) {
			finerWindow.addListener(this);
		}
		else {
			throw new IllegalArgumentException("cannot summarize intervals of duration " + finerWindow.intervalLength
					+ " with intervals of duration " + intervalLength + ": "
					+ "must be a multiple");
		}
	}

	private void add(TimeInterval interval) {
		Date date = interval.getStart();
		// A closed finer interval goes into the interval containing its start.
		TimeInterval parent = getInterval(date);

		parent.add(interval);

		if ( logger.isLoggable(Level.FINER) ) {
			logger.finer(name + " accumulated interval " + interval);
		}

		// If the samples included the end of the parent interval, close all
		// intervals before that time.
		if ( parent.getEnd().equals(interval.getEnd()) ) {
			closeIntervalsBefore(parent.getEnd());
		}
	}

	/**
	 * Called as each finer interval closes, which drives all aggregation.
	 */
	@Override
	public void intervalClosed(TimeInterval interval) {
		add(interval);
	}

	@Override
	public void wasCreated(TimeInterval interval) {
	}

	@Override
	public void wasRemoved(TimeInterval interval) {
	}

}
