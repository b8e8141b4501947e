/*
 * Keeps a start-ordered list of adjacent fixed-length time intervals. getInterval finds or appends
 * the interval for a time, and it discards every interval when a time lies far beyond them.
 * closeIntervalsBefore closes intervals from the oldest up, and trimIntervals drops the oldest
 * ones once more than count lie before startOpenIntervals. Listeners on the window are attached to
 * each new interval and told when intervals are created or removed.
 */
package com.att.aft.dme2.internal.piccolo.intervals;

import com.att.aft.dme2.internal.piccolo.WindowDescription;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A collection of time intervals where intervals are kept in order of start
 * time and times are modulo the interval length. Modulo here means an interval
 * of length 10 seconds starts at a time that has a modulo 10,000 value of 0,
 * i.e. at an even multiple of 10 seconds from the epoch.
 */
public abstract class RollingWindow {
	private static final Logger logger = Logger.getLogger(RollingWindow.class.getCanonicalName());

	protected final Configuration config;

	protected final String name;
	protected final long intervalLength;
	protected final int count;
	/** Intervals are kept in order of start time, not end time.*/
	protected final LinkedList<TimeInterval> intervals = new LinkedList<TimeInterval>();
	/**
	 * CopyOnWriteArrayList iterators work on a snapshot, so a listener added during a notification
	 * is not called for that notification.
	 */
	protected final List<WindowIntervalListener> listeners = new CopyOnWriteArrayList();
	private final boolean collectSamples;
	/**
	 * Start of the earliest interval not yet closed; getOpenCount treats intervals starting at or
	 * after it as open. It stays null until the first interval is created.
	 */
	private Date startOpenIntervals;

	protected RollingWindow(String name, long interval, int count, Configuration config, boolean collectSamples) {
		this.name = name;
		this.intervalLength = interval;
		this.count = count;
		this.config = config;
		this.collectSamples = collectSamples;

		if ( logger.isLoggable(Level.FINE) ) {
			logger.fine("created " + this);
		}
	}

	@Override
	public String toString() {
		return getClass().getCanonicalName() + " " + getName() + ": " + count + " x " + intervalLength + " ms";
	}

	/** @return the name of the contents of this window */
	public String getName() {
		return name;
	}

	public WindowDescription getDescription() {
		List<TimeInterval> intervals = getIntervals();

		if ( intervals.isEmpty() ) {
			return new WindowDescription(name, count, intervalLength);
		}

		long sampleCount = 0;
		for ( TimeInterval interval : intervals ) {
			sampleCount += interval.getSampleCount();
		}

		return new WindowDescription(name, count, intervalLength,
				intervals.get(0).getStart(),
				intervals.get(intervals.size() - 1).getEnd(),
				sampleCount);
	}

	/**
	 * Trims first, then returns only the leading run of closed intervals, stopping at the first
	 * open one.
	 */
	public List<TimeInterval> getIntervals() {
		trimIntervals();

		List<TimeInterval> out = new ArrayList<TimeInterval>();
		for ( TimeInterval interval : intervals ) {
			if ( interval.isClosed() ) {
				out.add(interval);
			} else {
				break;
			}
		}

		return out;
	}

	private long getSampleCount() {
		long sum = 0;

		for ( TimeInterval interval : intervals ) {
			sum += interval.getSampleCount();
		}

		return sum;
	}

	private int getClosedCount() {
		return intervals.size() - getOpenCount();
	}

	/**
	 * Counts backwards from the newest interval until one starts before startOpenIntervals;
	 * isClosed is not consulted.
	 */
	private int getOpenCount() {
		int count = 0;

		Iterator<TimeInterval> i = intervals.descendingIterator();
		while ( i.hasNext() ) {
			TimeInterval interval = i.next();
			if ( interval.getStart().before(startOpenIntervals) ) {
				break;
			}

			count++;
		}

		return count;
	}

	/** @return the interval corresponding to the given timestamp */
	protected TimeInterval getInterval(Date time) {
		if ( logger.isLoggable(Level.FINEST) ) {
			StringBuilder msg = new StringBuilder().append(name).append(" searching for " + time + " in intervals:");
			for ( TimeInterval interval : intervals ) {
				msg.append("\n").append(interval);
			}
			logger.finest(msg.toString());
		}

		// Find the interval where the sample would go, check if it's too late or
		// too early
		if ( intervals.isEmpty() ) {
			if ( logger.isLoggable(Level.FINEST) ) {
				logger.finest(name + " creating first interval");
			}
			return firstInterval(time);
		}

		TimeInterval out = intervals.getLast();

		// Shortcut: it goes into the last (newest) interval.
		if ( out.containsTime(time) ) {
			if ( logger.isLoggable(Level.FINEST) ) {
				logger.finest(name + " found in last interval");
			}

			return out;
		}

		// Reached when time is at or after the newest interval's end, so new intervals must be
		// appended.
		if ( ! out.getEnd().after(time) ) {
			// Make sure we're not way off.
			long allNewIntervals = out.getEnd().getTime() + (count * intervalLength) + config.getMaxSampleDeliveryTime();
			if ( time.getTime() > allNewIntervals ) {
				logger.warning("dropping all intervals: new sample time " + time + " but last recorded interval is " + out);
				// Intervals are closed before their removal is reported and the list is cleared.
				closeIntervalsBefore(time);
				for ( TimeInterval interval : intervals ) {
					notifyRemoved(interval);
				}
				intervals.clear();
				return firstInterval(time);
			}

			// A new interval is needed for the sample.
			int count = 0;
			// Each step appends the interval that follows the newest one, so periods with no
			// samples still get empty intervals.
			while ( ! out.containsTime(time) ) {
				out = nextInterval();
				count += 1;

				// Drop elements periodically to avoid memory leaks.
				if ( count % 10 == 0 ) {
					trimIntervals();
				}
			}

			if ( logger.isLoggable(Level.FINEST) ) {
				logger.finest(name + " added " + count + " new intervals to reach");
			}

			trimIntervals();

			return out;
		}

		// The interval is older than the last, search back from the front.
		int count = 0;
		// Walks from the newest interval toward the oldest; reaching a closed interval first means
		// the time falls in a period already closed, so the time is refused.
		Iterator<TimeInterval> i = intervals.descendingIterator();
		while ( i.hasNext() ) {
			out = i.next();
			count += 1;

			if ( out.isClosed() ) {
				throw new IllegalStateException(name + " intervals before " + out.getEnd()
						+ " are already closed, looking for time: " + time);
			}

			if ( out.containsTime(time) ) {
				if ( logger.isLoggable(Level.FINEST) ) {
					logger.finest(name + " searched back " + count + " intervals from the front to find");
				}
				return out;
			}
		}

		throw new IllegalStateException("earliest interval starts at " + out.getStart() + ", sample time is " + time );
	}

	private TimeInterval firstInterval(Date sampleTime) {
		// Aligns the start to a multiple of the interval length: length 10000 and time 123456 give
		// the interval 120000 to 130000.
		long start = sampleTime.getTime() - (sampleTime.getTime() % intervalLength);
		long end = start + intervalLength;

		startOpenIntervals = new Date(start);

		return createInterval(startOpenIntervals, new Date(end));
	}

	private TimeInterval nextInterval() {
		TimeInterval previousNewest = intervals.getLast();
		Date start = previousNewest.getEnd();
		Date end = new Date(start.getTime() + intervalLength);

		return createInterval(start, end);
	}

	private void trimIntervals() {
		// Removes the oldest intervals until at most count lie before startOpenIntervals; an
		// interval removed while still open is closed first and moves startOpenIntervals past it.
		while ( getClosedCount() > count ) {
			TimeInterval oldest = intervals.removeFirst();

			if ( logger.isLoggable(Level.FINER) ) {
				logger.finer(name + " removed interval " + oldest);
			}

			if ( ! oldest.isClosed() ) {
				oldest.close();
				startOpenIntervals = oldest.getEnd();
			}
			notifyRemoved(oldest);
		}
	}

	private TimeInterval createInterval(Date start, Date end) {
		TimeInterval interval = new TimeInterval(start, end,
				config.getStatisticsFactory(),
				config.getMaxSampleTypes(),
				collectSamples);

		// Listeners added to the window later are not attached to intervals that already exist.
		for ( WindowIntervalListener listener : listeners ) {
			interval.addListener(listener);
		}

		intervals.addLast(interval);
		notifyCreated(interval);

		if ( logger.isLoggable(Level.FINER) ) {
			logger.finer(name + " created interval " + interval);
		}

		return interval;
	}

	protected void closeIntervalsBefore(Date time) {
		// Closes from the oldest up to the first interval that ends after time: with intervals
		// 0–10, 10–20 and 20–30 and time 20, the first two close and startOpenIntervals becomes
		// 20.
		for ( TimeInterval interval : intervals ) {
			if ( interval.getEnd().after(time) ) {
				return;
			}

			interval.close();
			startOpenIntervals = interval.getEnd();
			if ( logger.isLoggable(Level.FINER) ) {
				logger.finer(name + " closed interval " + interval);
			}
		}
	}

	public void addListener(WindowIntervalListener listener) {
		listeners.add(listener);
		if ( logger.isLoggable(Level.FINE) ) {
			logger.fine(name + " added listener: " + listener);
		}
	}

	protected void notifyCreated(TimeInterval interval) {
		for ( WindowIntervalListener listener : listeners ) {
			listener.wasCreated(interval);
		}
	}

	protected void notifyRemoved(TimeInterval interval) {
		for ( WindowIntervalListener listener : listeners ) {
			listener.wasRemoved(interval);
		}
	}

	/**
	 * Supplies the statistics factory and sample type limit for each new interval, plus the
	 * delivery delay used to judge how far ahead a time may be.
	 */
	public interface Configuration {
		public TimeInterval.StatisticsFactory getStatisticsFactory();
		/** @return the maximum delay allowed for a sample to be delivered */
		public long getMaxSampleDeliveryTime();
		public int getMaxSampleTypes();
	}

	public interface WindowIntervalListener extends TimeInterval.IntervalStateListener {
		void wasCreated(TimeInterval interval);
		void wasRemoved(TimeInterval interval);
	}
}
