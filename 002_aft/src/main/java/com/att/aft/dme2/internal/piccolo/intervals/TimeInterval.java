package com.att.aft.dme2.internal.piccolo.intervals;

import com.att.aft.dme2.internal.piccolo.Sample;
import com.att.aft.dme2.internal.piccolo.SampleType;
import com.att.aft.dme2.internal.piccolo.Statistics;
import com.att.aft.dme2.internal.piccolo.filter.DetailFilter;
import com.att.aft.dme2.internal.piccolo.filter.TypeFilter;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One interval [start, end) of a rolling window: the statistics of its samples, one set per
 * sample type. A sample window adds samples; an aggregation window merges finer intervals.
 */
public class TimeInterval {
	private final Date start;
	private final Date end;
	private final StatisticsFactory factory;
	private final int maxSampleTypes;
	private final boolean collectSamples;
	private final Map<SampleType, Statistics> summaries = new HashMap<SampleType, Statistics>();
	private final List<IntervalStateListener> listeners = new CopyOnWriteArrayList<IntervalStateListener>();
	private long sampleCount;
	private volatile boolean closed;

	public TimeInterval(Date start, Date end, StatisticsFactory factory, int maxSampleTypes, boolean collectSamples) {
		this.start = start;
		this.end = end;
		this.factory = factory;
		this.maxSampleTypes = maxSampleTypes;
		this.collectSamples = collectSamples;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}

	/** @return whether start <= time < end */
	public boolean containsTime(Date time) {
		return !time.before(start) && time.before(end);
	}

	public boolean isClosed() {
		return closed;
	}

	/**
	 * Closes this interval and tells the listeners once; windows close intervals again on later
	 * passes, which changes nothing.
	 */
	public void close() {
		synchronized (this) {
			if (closed) {
				return;
			}
			closed = true;
		}
		for (IntervalStateListener listener : listeners) {
			listener.intervalClosed(this);
		}
	}

	public void addListener(IntervalStateListener listener) {
		listeners.add(listener);
	}

	/**
	 * Folds the sample into the statistics of its type; a new type beyond the maximum count of
	 * types is rejected.
	 */
	public synchronized void add(Sample sample) {
		if (!collectSamples || closed) {
			throw new IllegalStateException("interval does not take samples: " + this);
		}
		Statistics stats = summaries.get(sample.getType());
		if (stats == null) {
			if (summaries.size() >= maxSampleTypes) {
				throw new IllegalStateException("more than " + maxSampleTypes + " sample types, rejected " + sample);
			}
			stats = factory.createStatistics(sample);
			summaries.put(sample.getType(), stats);
		}
		stats.add(sample);
		sampleCount++;
	}

	/** Merges the statistics of a finer interval into this one. */
	public synchronized void add(TimeInterval finer) {
		for (Map.Entry<SampleType, Statistics> entry : finer.getSummaries().entrySet()) {
			merge(summaries, entry.getKey(), entry.getValue());
		}
		sampleCount += finer.getSampleCount();
	}

	private void merge(Map<SampleType, Statistics> into, SampleType type, Statistics stats) {
		Statistics combined = into.get(type);
		if (combined != null) {
			combined.add(stats);
		} else if (into != summaries || into.size() < maxSampleTypes) {
			into.put(type, stats.clone());
		}
	}

	public synchronized long getSampleCount() {
		return sampleCount;
	}

	public synchronized Map<SampleType, Statistics> getSummaries() {
		return Collections.unmodifiableMap(new HashMap<SampleType, Statistics>(summaries));
	}

	/**
	 * @return the statistics of the types that match, keyed by the type cut down to the details
	 * that limitDetails keeps, merged where the cut types are equal
	 */
	public synchronized Map<SampleType, Statistics> getSummaryByCategory(DetailFilter limitDetails, TypeFilter match) {
		Map<SampleType, Statistics> out = new HashMap<SampleType, Statistics>();
		for (Map.Entry<SampleType, Statistics> entry : summaries.entrySet()) {
			if (match.matches(entry.getKey())) {
				merge(out, entry.getKey().withFilteredDetails(limitDetails), entry.getValue());
			}
		}
		return out;
	}

	/** @return the statistics of all matching types merged into one, or null if none match */
	public synchronized Statistics getStatisticsSummary(TypeFilter match) {
		Statistics out = null;
		for (Map.Entry<SampleType, Statistics> entry : summaries.entrySet()) {
			if (match.matches(entry.getKey())) {
				if (out == null) {
					out = entry.getValue().clone();
				} else {
					out.add(entry.getValue());
				}
			}
		}
		return out;
	}

	@Override
	public String toString() {
		return "[" + start + " - " + end + ") " + (closed ? "closed" : "open") + ", " + getSampleCount() + " samples";
	}

	/** Creates the statistics for the first sample of each type. */
	public interface StatisticsFactory {
		public Statistics createStatistics(Sample sample);
	}

	/** Told when an interval closes. */
	public interface IntervalStateListener {
		void intervalClosed(TimeInterval interval);
	}
}
