package com.att.aft.dme2.internal.piccolo;

import com.att.aft.dme2.internal.piccolo.filter.DetailFilter;
import com.att.aft.dme2.internal.piccolo.filter.DetailLimitingFilter;
import com.att.aft.dme2.internal.piccolo.filter.FilterUtil;
import com.att.aft.dme2.internal.piccolo.filter.ListedDetailFilter;
import com.att.aft.dme2.internal.piccolo.filter.RealtimeFilter;
import com.att.aft.dme2.internal.piccolo.filter.RegexTypeNameFilter;
import com.att.aft.dme2.internal.piccolo.filter.SelectByTypeFilter;
import com.att.aft.dme2.internal.piccolo.intervals.RollingAggregationWindow;
import com.att.aft.dme2.internal.piccolo.intervals.RollingSampleWindow;
import com.att.aft.dme2.internal.piccolo.intervals.RollingWindow;
import com.att.aft.dme2.internal.piccolo.intervals.TimeInterval;
import com.att.aft.dme2.internal.piccolo.statistics.CountStatistics;
import com.att.aft.dme2.internal.piccolo.statistics.ExtremeValueStatistics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Convenience class for constructing a properly configured {@link SampleCollector}.
 */
public class CollectorBuilder {
	private static final Logger logger = Logger.getLogger(CollectorBuilder.class.getCanonicalName());

	/** The collector reporting frequency property. */
	public static final String COLLECTOR_REPORTING_FREQUENCY_PROP = "stats.reporting-frequency";
	/** The lock wait time property. */
	public static final String LOCK_WAIT_TIME_PROP = "time.thread-lock";
	/** The maximum queue drain time property. */
	public static final String QUEUE_DRAIN_TIME_PROP = "time.queue-drain";
	/** The maximum queue size property. */
	public static final String QUEUE_SIZE_PROP = "count.queue-size";

	/** The maximum number of sample types used by the collector. */
	public static final String MAX_TYPES_PROP = "count.types-max";
	/** The checkpoint interval property. */
	public static final String CHECKPOINT_INTERVAL_PROP = "time.checkpoint.interval";
	/** The expected time property. */
	public static final String SAMPLE_DELIVERY_TIME_PROP = "time.sample-delivery.expected-lag";
	/** The maximum delivery lag time property. */
	public static final String SAMPLE_MAX_LAG_PROP = "time.sample-delivery.max-lag";
	/** The maximum delivery lead time property. */
	public static final String SAMPLE_MAX_LEAD_PROP = "time.sample-delivery.max-lead";
	/** The collector statistics enabled property. */
	public static final String COLLECTOR_STATS_PROP = "stats.enable";

	/** The window names property. */
	public static final String WINDOW_LIST_PROP = "window.names";
	/** The window count property name template. */
	public static final String WINDOW_COUNT_TEMPLATE = "window.%s.count";
	/** The window duration template. */
	public static final String WINDOW_DURATION_TEMPLATE = "window.%s.milliseconds";

	/** The allowed filter regex prop. */
	public static final String FILTER_REGEX_ALLOW_PROP = "filter.types.allow";
	/** The deny filter regex prop. */
	public static final String FILTER_REGEX_DENY_PROP = "filter.types.deny";
	/** The filter detail aggregation prefix. */
	public static final String FILTER_DETAILS_PREFIX = "filter.details.";

	/** The type to use with the named statistic prefix. */
	public static final String STATISTICS_TYPE_PREFIX = "types.using.";
	/** The statistic used for all valued samples. */
	public static final String STATISTICS_TYPE_VALUED = "statistics.default.valued";
	/** The statistic used for all non-valued samples. */
	public static final String STATISTICS_TYPE_NONVALUED = "statistics.default.non-valued";

	/**
	 * Current state of the builder.
	 *
	 */
	private enum State {
		/** The initial builder state. */
		OPEN,
		/** The terminal builder state once {@link #build()} has been called.  */
		CLOSED
	}

	private State state = State.OPEN;

	/**
	 * Times are in milliseconds: reporting every 10 s, lock wait 1 s, queue drain 20 s and
	 * delivery time 2 s. Queue size and type limit are counts.
	 */
	private int collectorStatsReportingFrequency = 10000;
	private int maxLockWaitTime = 1000;
	private int maxQueueDrainWaitTime = 20000;
	private int maxQueueSize = 10000;
	private long maxSampleDeliveryTime = 2000;
	private int maxTypeCount = 10000;
	/**
	 * Stays -1 unless withCheckpoint or the checkpoint property sets it, and is passed to the
	 * collector as is.
	 */
	private int checkpointInterval = -1;

	/**
	 * Sorted set whose iteration order build() uses to chain windows. addWindow keeps that order
	 * strictly increasing in duration.
	 */
	private TreeSet<WindowDescription> windowDescriptions = new TreeSet<WindowDescription>();
	private Map<String, DetailFilter> detailFilters = new HashMap<String, DetailFilter>();
	private List<SampleFilter> filters = new ArrayList<SampleFilter>();
	private Map<String, Class<? extends Statistics>> statisticsBySampleType = new HashMap<String, Class<? extends Statistics>>();
	private Class<? extends Statistics> defaultValueStatistics = ExtremeValueStatistics.class;
	private Class<? extends Statistics> defaultNoValueStatistics = CountStatistics.class;

	/**
	 * Instantiates a new piccolo configuration builder.
	 */
	public CollectorBuilder() {
		// default constructor
	}

	/**
	 * Constructs a collector builder whose entire configuration is read from an injected
	 * {@code Properties} object.
	 * 
	 * <p>Only the properties whose names start with {@code prefix} are used, and that prefix
	 * is stripped from their name. This mode of operation is useful for dedicating
	 * a subtree of the DME2 property namespace to configuring a Piccolo collector agent.
	 * 
	 *
	 * @param prefix the prefix
	 * @param p the p
	 */
	public CollectorBuilder(String prefix, Properties p) {
		this(getPrefixedProperties(prefix, p));
	}

	private static Properties getPrefixedProperties(String prefix, Properties p) {
		Properties out = new Properties();
		int len = prefix.length();

		for (Map.Entry<Object, Object> entry : p.entrySet()) {
			// Every key is cast to String, so a non-String key throws ClassCastException.
			String key = (String) entry.getKey();
			if (key.startsWith(prefix)) {
				// The prefix is removed: with prefix "piccolo." the key "piccolo.window.names"
				// becomes "window.names". Keys without the prefix are dropped.
				out.put(key.substring(len), entry.getValue());
			}
		}

		return out;
	}

	/**
	 * Constructs a collector builder from an injected {@code Properties} object.
	 * 
	 * The following properties are required:
	 * 
	 * {@link #WINDOW_LIST_PROP window.names} 
	 * - A list of one or more names, separated by comma or pipe, that name windows needed.
	 * 
	 * {@link #WINDOW_COUNT_TEMPLATE window.NAME.count} 
	 * - The number of time intervals for this window.
	 * 
	 * {@link #WINDOW_DURATION_TEMPLATE window.NAME.milliseconds} 
	 * - The duration of each of the intervals for this window.

	 * The following properties are optional:
	 * 
	 * {@link #QUEUE_DRAIN_TIME_PROP time.queue-drain}
	 * {@link #QUEUE_SIZE_PROP count.queue-size}
	 * {@link #MAX_TYPES_PROP count.types-max}
	 * {@link #CHECKPOINT_INTERVAL_PROP time.checkpoint.interval}
	 * {@link #SAMPLE_DELIVERY_TIME_PROP time.sample-delivery.expected-lag}
	 * {@link #SAMPLE_MAX_LAG_PROP time.sample-delivery.max-lag}
	 * {@link #SAMPLE_MAX_LEAD_PROP time.sample-delivery.max-lead}
	 * {@link #COLLECTOR_STATS_PROP stats.enable}
	 * {@link #COLLECTOR_REPORTING_FREQUENCY_PROP stats.reporting-frequency}
	 * {@link #FILTER_DETAILS_PREFIX filter.details.<where <b>.details.</b> you call anything you want <b>"mytypexyz"</b>}
	 * {@link #STATISTICS_TYPE_PREFIX types.using.Total}, this property accepts a series of names using `code' just like a normal java `packages.Total' is one example or `packages.C$Total'
	 * {@link #STATISTICS_TYPE_VALUED statistics.default.valued}
	 * {@link #STATISTICS_TYPE_NONVALUED statistics.default.non-valued}
	 *
	 * @param p the p
	 */
	public CollectorBuilder(Properties p) {
		String windowNamesValue = p.getProperty(WINDOW_LIST_PROP);
		// window.names is required: if it is absent, split throws NullPointerException. A name
		// without its count or milliseconds property makes parseInt or parseLong throw
		// NumberFormatException. "a, b|c" yields a, b and c.
		String[] nameValues = windowNamesValue.split("[,\\|]");
		for (String nameValue : nameValues) {
			String name = nameValue.trim();

			String countValue = p.getProperty(String.format(WINDOW_COUNT_TEMPLATE, name));
			int count = Integer.parseInt(countValue);

			String durationValue = p.getProperty(String.format(WINDOW_DURATION_TEMPLATE, name));
			long duration = Long.parseLong(durationValue);

			addWindow(name, count, duration);
		}

		String reportingFrequencyValue = p.getProperty(COLLECTOR_REPORTING_FREQUENCY_PROP);
		if (reportingFrequencyValue != null) {
			// An unparseable number throws NumberFormatException out of the constructor; an absent
			// one keeps the field default.
			withCollectorReportingFrequency(Integer.parseInt(reportingFrequencyValue));
		}

		String lockWaitValue = p.getProperty(LOCK_WAIT_TIME_PROP);
		if (lockWaitValue != null) {
			withMaxLockWaitTime(Integer.parseInt(lockWaitValue));
		}

		String queueDrainValue = p.getProperty(QUEUE_DRAIN_TIME_PROP);
		if (queueDrainValue != null) {
			withMaxQueueDrainTime(Integer.parseInt(queueDrainValue));
		}

		String queueSizeValue = p.getProperty(QUEUE_SIZE_PROP);
		if (queueSizeValue != null) {
			withMaxQueueSize(Integer.parseInt(queueSizeValue));
		}

		String maxTypesValue = p.getProperty(MAX_TYPES_PROP);
		if (maxTypesValue != null) {
			withMaxSampleTypes(Integer.parseInt(maxTypesValue));
		}

		String checkpointIntervalValue = p.getProperty(CHECKPOINT_INTERVAL_PROP);
		if (checkpointIntervalValue != null) {
			withCheckpoint(Integer.parseInt(checkpointIntervalValue));
		}

		String sampleLagValue = p.getProperty(SAMPLE_DELIVERY_TIME_PROP);
		if (sampleLagValue != null) {
			// Parsed as int although the field is long, so values beyond Integer.MAX_VALUE are
			// rejected here.
			withMaxSampleDeliveryTime(Integer.parseInt(sampleLagValue));
		}

		String sampleMaxLag = p.getProperty(SAMPLE_MAX_LAG_PROP);
		String sampleMaxLead = p.getProperty(SAMPLE_MAX_LEAD_PROP);
		if (sampleMaxLag != null && sampleMaxLead != null) {
			// The realtime filter is added only when both lag and lead are set. The lead's sign is
			// dropped, so "-500" and "500" both give 500, while the lag is used as given.
			withRealtimeFilter(Math.abs(Integer.parseInt(sampleMaxLead)), Integer.parseInt(sampleMaxLag));
		}
		
		String statsEnabled = p.getProperty(COLLECTOR_STATS_PROP);
		// Only the literal "false", in any case, disables collector stats; a missing or any other
		// value leaves them on.
		if ("false".equalsIgnoreCase(statsEnabled)) {
			withoutCollectorStats();
		}

		/* add the allow and deny type filters in order */
		String filterAllowValue = p.getProperty(FILTER_REGEX_ALLOW_PROP);
		// These come after any realtime and collector-stats filters added above, and the allow
		// filter precedes the deny filter in the sequence.
		if (filterAllowValue != null) {
			String regex = filterAllowValue.trim();
			SampleFilter filter = new SelectByTypeFilter(new RegexTypeNameFilter(regex));
			addFilter(filter);
		}

		String filterDenyValue = p.getProperty(FILTER_REGEX_DENY_PROP);
		if (filterDenyValue != null) {
			String regex = filterDenyValue.trim();
			SampleFilter filter = new SelectByTypeFilter(FilterUtil.not(new RegexTypeNameFilter(regex)));
			addFilter(filter);
		}

		// keySet() lists only entries set directly on p, not those held in its defaults, while
		// getProperty above also consults the defaults. Prefixed detail and statistics keys that
		// exist only in the defaults are therefore not seen.
		for (Object key : p.keySet()) {
			String propName = (String) key;

			if (propName.startsWith(FILTER_DETAILS_PREFIX)) {
				// "filter.details.mytype" = "host, port" gives type "mytype" aggregated on the
				// details "host" and "port".
				String typeName = propName.substring(FILTER_DETAILS_PREFIX.length());
				String filterValue = p.getProperty(propName);
				String[] detailNames = filterValue.split(",");
				for (int i = 0; i < detailNames.length; i++) {
					detailNames[i] = detailNames[i].trim();
				}

				addDetailAggregatingFilter(typeName, detailNames);
			}

			// Keys are visited in hash order. If one sample type is listed under two statistics
			// classes, which mapping survives does not follow the order of the properties.
			if (propName.startsWith(STATISTICS_TYPE_PREFIX)) {
				// The class name is the rest of the key, and the value is a comma-separated list
				// of sample type names. "types.using.a.b.Total" = "x, y" maps x and y to
				// a.b.Total. Class.forName needs the binary name, so nested classes are written
				// with $.
				String statsClass = propName.substring(STATISTICS_TYPE_PREFIX.length());
				String typesValue = p.getProperty(propName);
				String[] typeNames = typesValue.split(",");
				for (String typeName : typeNames) {
					withStatisticsType(typeName.trim(), statsClass);
				}
			}
		}

		// Absent defaults fall back to the built-in classes by name, so both still go through the
		// class lookup and the interface check.
		String valuedDefault = p.getProperty(STATISTICS_TYPE_VALUED, ExtremeValueStatistics.class.getCanonicalName());
		String nonValuedDefault = p.getProperty(STATISTICS_TYPE_NONVALUED, CountStatistics.class.getCanonicalName());
		withDefaultStatisticsTypes(valuedDefault, nonValuedDefault);
	}

	/**
	 * Defines the frequency in milliseconds of generated internal collector samples. By default,
	 * these samples are processed and included with any other generated samples. To be
	 * suppressed, a filter must be specified.
	 * @param count the number of milliseconds between collector statistics samples generation
	 *
	 * @return builder for chaining
	 * @throws IllegalStateException if a previous build operation has been called
	 */
	public CollectorBuilder withCollectorReportingFrequency(int count) {
		// Every mutator repeats this guard. CollectorConfiguration reads these fields live, so a
		// change after build() would alter the running collector.
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		collectorStatsReportingFrequency = count;
		return this;
	}

	/**
	 * Defines the maximum time a thread will wait on the processing lock before allowing the
	 * thread to return to the caller. By default, this is set to 1 second.
	 * @param millis the millis
	 * @return the collector builder
	 * @throws IllegalStateException if a previous build operation has been called
	 */
	public CollectorBuilder withMaxLockWaitTime(int millis) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		maxLockWaitTime = millis;
		return this;
	}

	/**
	 * Defines the maximum time the collection push thread will wait for the queue to drain if the
	 * queue has reached its maximum size. By default, this is set to 20 seconds.
	 * @param millis the millis
	 * @return the collector builder
	 * @throws IllegalStateException if a previous build operation has been called
	 */
	public CollectorBuilder withMaxQueueDrainTime(int millis) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		maxQueueDrainWaitTime = millis;
		return this;
	}

	/**
	 * Defines the maximum number of samples allowed in the processing queue before driving
	 * collection is paused by the collector (see {@link #withMaxQueueDrainTime(int)}).
	 * If no maximum queue size is specified, 10,000 samples is the default.
	 * @param count the count
	 * @return the collector builder
	 * @throws IllegalStateException if a previous build operation has been called
	 */
	public CollectorBuilder withMaxQueueSize(int count) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		maxQueueSize = count;
		return this;
	}

	/**
	 * Defines the maximum number of sample types the processor allows. Once this many unique type
	 * instances have been seen, all subsequent unique type instances are rejected.
	 * @param count the count
	 * @return the collector builder
	 * @throws IllegalStateException if a previous build operation has been called
	 */
	public CollectorBuilder withMaxSampleTypes(int count) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		maxTypeCount = count;
		return this;
	}

	/**
	 * Configures the {@code SampleCollector} to fire internal checkpoint actions at the specified frequency. 
	 * @param millis the frequency of checkpoints in milliseconds
	 * @return the collector builder
	 * @throws IllegalStateException if a previous build operation has been called
	 */
	public CollectorBuilder withCheckpoint(int millis) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		checkpointInterval = millis;
		return this;
	}

	/**
	 * Tunes the collection processing to provide greater performance for drivers time-sampling at
	 * the designate maximum time interval. Lower values can improve processing throughput at the
	 * expense of accuracy. Default is 2,000 milliseconds. A value of 2,000 for this parameter
	 * generally implies short lag times between end-of-interval and availability of statistical
	 * information from a {@link SampleCollector}.
	 * <p>
	 * 
	 * When defining a set of rolling windows, the duration of each interval spanned by a defined
	 * window must be a multiple of the smallest duration.
	 * 
	 *
	 * @param millis the milliseconds
	 * @return this builder for chaining
	 * @throws IllegalStateException if a previous build operation has been called
	 */
	public CollectorBuilder withMaxSampleDeliveryTime(int millis) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		maxSampleDeliveryTime = millis;
		return this;
	}

	/**
	 * Adds a rolling window to the list of defined windows.
	 * <p>
	 * 
	 * When defining a set of rolling windows, the duration of each interval spanned by a defined
	 * window must be a multiple of the smallest duration.
	 * @param name the name of the time interval.
	 * @param count the count of sample intervals.
	 * @param duration the intended duration of each sample interval in milliseconds
	 *
	 * @return this builder for chaining
	 * @throws IllegalStateException if a previous build operation has been called
	 * @throws IllegalArgumentException if the count, duration, or name or provided durations
	 * result in an invalid configuration
	 */
	public CollectorBuilder addWindow(String name, int count, long duration) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		// The set compares durations only, so a second window of the same duration is refused here.
		if (!windowDescriptions.add(new WindowDescription(name, count, duration))) {
			throw new IllegalArgumentException("a window with duration " + duration + " already exists: " + name);
		}

		/* validate that the durations are properly related */
		WindowDescription previous = null;
		// The whole set is rechecked on each add, so the call that introduces a conflicting
		// duration is the one that throws.
		for (WindowDescription window : windowDescriptions) {
			// Every earlier window passed this check, so iteration order here is strictly
			// increasing duration, and each duration must divide evenly by the one before it.
			// Example: 1000, 5000, 60000 passes; 1000 then 1500 fails because 1500 % 1000 = 500.
			if (previous != null && (window.duration <= previous.duration || window.duration % previous.duration != 0)) {
				throw new IllegalArgumentException(String.format("each window duration must be a multiple of the next smaller [%s: %d -vs- %s: %d]", window.name, window.duration, previous.name, previous.duration));
			}

			previous = window;
		}

		return this;
	}

	/**
	 * Configures a filter the aggregates samples of the specified type instance by the distinct
	 * set of values for the listed details.  This is a convenience method, it is exactly analogous
	 * to 
	 * {@link #addFilter(String, DetailFilter) addFilter(t, new ListedDetailFilter(args))}
	 * <p>
	 * 
	 * When defining a set of rolling windows, the duration of each interval spanned by a defined
	 * window must be a multiple of the smallest duration.
	 * 
	 *
	 * @param type the name of the type to be filtered
	 * @param distinguisingDetails the array of details to distinguish and aggregate on
	 * @return this builder for chaining
	 * @throws IllegalStateException if this method is called after {@link #build()} has been called. 
	 */
	public CollectorBuilder addDetailAggregatingFilter(String type, String[] distinguisingDetails) {
		return addFilter(type, new ListedDetailFilter(distinguisingDetails));
	}

	/**
	 * Configures the specified filter for the specified type in this collector. This is a
	 * convenience method that adds the filter to a preconfigured global instance of
	 * {@code DetailLimitingFilter}
	 * <p>
	 * 
	 * When defining a set of rolling windows, the duration of each interval spanned by a defined
	 * window must be a multiple of the smallest duration.
	 * 
	 *
	 * @param type the type name
	 * @param filter the detail filter
	 * @return this builder for chaining
	 * @throws IllegalStateException if this method is called after {@link #build()} has been called.
	 */
	public CollectorBuilder addFilter(String type, DetailFilter filter) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		// One detail filter per type; a later call for the same type replaces the earlier one.
		detailFilters.put(type, filter);
		return this;
	}

	/**
	 * Adds the specified global filter to the collector.
	 *
	 * <p>
	 * 
	 * When defining a set of rolling windows, the duration of each interval spanned by a defined
	 * window must be a multiple of the smallest duration.
	 * 
	 * @param filter the filter to apply
	 * @return this builder for chaining
	 * @throws IllegalStateException if this method is called after {@link #build()} has been called.
	 */
	public CollectorBuilder addFilter(SampleFilter filter) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		// Filters are kept in call order and handed to FilterUtil.sequence in that order. Adding
		// the same instance twice lists it twice.
		filters.add(filter);
		return this;
	}

	/**
	 * Disables internally generate statistics about the operation of a {@code SampleCollector}.
	 * 
	 * <p>
	 * 
	 * When defining a set of rolling windows, the duration of each interval spanned by a defined
	 * window must be a multiple of the smallest duration.
	 * 
	 *
	 * @return this builder for chaining
	 */
	public CollectorBuilder withoutCollectorStats() {
		SampleFilter excludeCollectorStatsFilter = new SampleFilter() {

			@Override
			public Collection<Sample> filter(Collection<Sample> in) {
				// The keep-or-drop decision for the whole collection rests on its first sample; an
				// empty collection (emptied by an earlier filter) passes as it is. Any type whose
				// name starts with the SampleCollector class's canonical name is dropped, not only
				// an exact match.
				if (in.isEmpty()) {
					return in;
				}
				Sample sample = in.iterator().next();
				if (sample.getType().getName().startsWith(SampleCollector.class.getCanonicalName())) {
					return Collections.emptyList();
				}

				return in;
			}
		};

		// There is no state check of its own here; addFilter throws IllegalStateException after
		// build().
		return addFilter(excludeCollectorStatsFilter);
	}

	/**
	 * Applies the realtime filter to the collector. This is a convenience call to
	 * {@link #addFilter(SampleFilter)} with a {@link RealtimeFilter} taking the same parameters.
	 * <p>
	 * 
	 * When defining a set of rolling windows, the duration of each interval spanned by a defined
	 * window must be a multiple of the smallest duration.
	 * 
	 *
	 * @param lead the positive number of milliseconds that signals samples that are too far in the
	 * future
	 * @param lag the positive number of milliseconds before a sample is considered irretrievable
	 * in the past.
	 * @return this builder for chaining
	 */
	public CollectorBuilder withRealtimeFilter(int lead, int lag) {
		return addFilter(new RealtimeFilter(lead, lag));
	}

	/**
	 * Sets the default classes that the collector uses when creating the calculations for received
	 * samples. 
	 * 
	 * <p>The parameters are class names that must have a public no-parameter
	 * constructor.
	 * 
	 *
	 * @param valuedTypes the statistics class to use do calculate statistics for a
	 * {@link ValueSample}
	 * @param nonValuedTypes the statistics class to use do calculate statistics for a
	 * {@link com.att.aft.dme2.internal.piccolo.Sample}
	 *
	 * @return this builder for chaining
	 * @throws IllegalStateException if this method is called after {@link #build()} has been
	 * called.
	 * @throws IllegalArgumentException if either of the provided strings do not specify a
	 * {@link Class} object not found on the classpath or if the class found does not implement the
	 * {@link Statistics} interface.
	 */
	public CollectorBuilder withDefaultStatisticsTypes(String valuedTypes, String nonValuedTypes) {
		// Both names are resolved before the state check, with the same effect as in
		// withStatisticsType.
		return withDefaultStatisticsTypes(getStatisticsClass(valuedTypes), getStatisticsClass(nonValuedTypes));
	}

	/**
	 * Sets the default classes that the collector uses when creating the calculations for received
	 * samples.
	 *
	 * @param valuedTypes the statistics class to use do calculate statistics for a
	 * {@link ValueSample}
	 * @param nonValuedTypes the statistics class to use do calculate statistics for a
	 * {@link com.att.aft.dme2.internal.piccolo.Sample}
	 *
	 * @return this builder for chaining
	 * @throws IllegalStateException if this method is called after {@link #build()} has been
	 * called.
	 */
	public CollectorBuilder withDefaultStatisticsTypes(Class<? extends Statistics> valuedTypes, Class<? extends Statistics> nonValuedTypes) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		defaultValueStatistics = valuedTypes;
		defaultNoValueStatistics = nonValuedTypes;

		return this;
	}

	/**
	 * Defines the specified type of the specified name to be calculated with the specified class,
	 * implementing the {@link Statistics} interface.
	 *
	 * @param type the name of the type
	 * @param className the class of the statistics used when samples with this type are processed
	 *
	 * @return this builder for chaining
	 * @throws IllegalStateException if this method is called after {@link #build()} has been
	 * called.
	 * @throws IllegalArgumentException if the provided string does not specify a {@link Class}
	 * object not found on the classpath or if the class found does not implement the
	 * {@link Statistics} interface
	 */
	public CollectorBuilder withStatisticsType(String type, String className) {
		// The class is resolved before the overload's state check, so after build() a bad name
		// throws IllegalArgumentException rather than IllegalStateException.
		Class<? extends Statistics> clazz = getStatisticsClass(className);

		return withStatisticsType(type, clazz);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Statistics> getStatisticsClass(String className) {
		Class<?> clazz;
		try {
			// Only Exceptions become IllegalArgumentException; Errors raised while loading or
			// initialising the class pass through unchanged.
			clazz = Class.forName(className);
		} catch (Exception e) {
			throw new IllegalArgumentException("could not find class " + className);
		}

		// This check is what makes the unchecked cast below hold. Whether the class has a usable
		// public no-argument constructor is only found out when createStatistics instantiates it.
		if (!Statistics.class.isAssignableFrom(clazz)) {
			throw new IllegalArgumentException("class does not implements Statistics: " + className);
		}

		return (Class<? extends Statistics>) clazz;
	}

	/**
	 * Defines the specified type of the specified name to be calculated with the specified class,
	 * implementing the {@link Statistics} interface.
	 * 
	 *
	 * @param type the name of the type
	 * @param clazz the class of the statistics used when samples with this type are processed
	 *
	 * @return this builder for chaining
	 * @throws IllegalStateException if this method is called after {@link #build()} has been
	 * called.
	 */
	public CollectorBuilder withStatisticsType(String type, Class<? extends Statistics> clazz) {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}

		// A later mapping for the same type replaces the earlier one.
		statisticsBySampleType.put(type, clazz);

		return this;
	}

	/**
	 * Constructs a {@link SampleCollector} based on the specified builder parameters.
	 *
	 * <p>
	 * 
	 * When defining a set of rolling windows, the duration of each interval spanned by a defined
	 * window must be a multiple of the smallest duration.
	 * 
	 * @return a fully configured and functional sample collector
	 * @throws IllegalStateException if this method is called after {@link #build()} has been
	 * called.
	 */
	public SampleCollector build() {
		if (state != State.OPEN) {
			throw new IllegalStateException("cannot reuse or change builder once SampleCollector has been built");
		}
		if (windowDescriptions.isEmpty()) {
			throw new IllegalStateException("no windows have been defined");
		}

		// The detail filter is added while the builder is still open, as addFilter checks the state.
		if (!detailFilters.isEmpty()) {
			addFilter(new DetailLimitingFilter(detailFilters));
		}

		state = State.CLOSED;

		CollectorConfiguration config = new CollectorConfiguration();

		Iterator<WindowDescription> i = windowDescriptions.iterator();
		// The emptiness check above means next() always succeeds here. The first and shortest
		// window becomes the RollingSampleWindow, and every other window is built on top of it.
		WindowDescription desc = i.next();
		RollingSampleWindow sampleWindow = new RollingSampleWindow(desc.name, desc.duration, desc.intervalCount, config);
		RollingWindow previous = sampleWindow;

		// Capacity is one less than the window count, so with a single window the list stays
		// empty.
		List<RollingAggregationWindow> aggregations = new ArrayList<RollingAggregationWindow>(windowDescriptions.size() - 1);

		while (i.hasNext()) {
			desc = i.next();
			// Each aggregation window takes the one before it as its source, so the chain runs
			// from the shortest window upward. With 1000 ms and 60000 ms windows, the 60000 ms
			// window is built over the 1000 ms one.
			RollingAggregationWindow aggregation = new RollingAggregationWindow(desc.name, desc.duration, desc.intervalCount, previous, config);
			aggregations.add(aggregation);
			previous = aggregation;
		}

		return new SampleCollector(config, sampleWindow, aggregations);
	}

	/**
	 * The Class CollectorConfiguration.
	 */
	private class CollectorConfiguration implements SampleCollector.Configuration, TimeInterval.StatisticsFactory {

		/** The sample filter. */
		private final SampleFilter sampleFilter;

		/**
		 * Instantiates a new collector configuration.
		 */
		public CollectorConfiguration() {
			// The filters are combined once, when build() creates the configuration, in the order
			// they were added.
			this.sampleFilter = FilterUtil.sequence(filters);
		}

		/* (non-Javadoc)
		 * @see com.att.aft.dme2.internal.piccolo.SampleCollector.Configuration#getStatisticsFactory()
		 */
		@Override
		public TimeInterval.StatisticsFactory getStatisticsFactory() {
			return this;
		}

		/* (non-Javadoc)
		 * @see com.att.aft.dme2.internal.piccolo.SampleCollector.Configuration#getMaxSampleDeliveryTime()
		 */
		@Override
		public long getMaxSampleDeliveryTime() {
			return maxSampleDeliveryTime;
		}

		/* (non-Javadoc)
		 * @see com.att.aft.dme2.internal.piccolo.SampleCollector.Configuration#getCollectorStatisticsReportingFrequency()
		 */
		@Override
		public int getCollectorStatisticsReportingFrequency() {
			return collectorStatsReportingFrequency;
		}

		/* (non-Javadoc)
		 * @see com.att.aft.dme2.internal.piccolo.SampleCollector.Configuration#getMaxLockWaitTime()
		 */
		@Override
		public int getMaxLockWaitTime() {
			return maxLockWaitTime;
		}

		/* (non-Javadoc)
		 * @see com.att.aft.dme2.internal.piccolo.SampleCollector.Configuration#getMaxQueueDrainWaitTime()
		 */
		@Override
		public int getMaxQueueDrainWaitTime() {
			return maxQueueDrainWaitTime;
		}

		/* (non-Javadoc)
		 * @see com.att.aft.dme2.internal.piccolo.SampleCollector.Configuration#getMaxQueueSize()
		 */
		@Override
		public int getMaxQueueSize() {
			return maxQueueSize;
		}

		/* (non-Javadoc)
		 * @see com.att.aft.dme2.internal.piccolo.SampleCollector.Configuration#getMaxSampleTypes()
		 */
		@Override
		public int getMaxSampleTypes() {
			return maxTypeCount;
		}

		/* (non-Javadoc)
		 * @see com.att.aft.dme2.internal.piccolo.SampleCollector.Configuration#getSampleFilter()
		 */
		@Override
		public SampleFilter getSampleFilter() {
			return sampleFilter;
		}

		/* (non-Javadoc)
		 * @see com.att.aft.dme2.internal.piccolo.SampleCollector.Configuration#getCheckpointInterval()
		 */
		@Override
		public int getCheckpointInterval() {
			return checkpointInterval;
		}

		/* (non-Javadoc)
		 * @see com.att.aft.dme2.internal.piccolo.intervals.TimeInterval.StatisticsFactory#createStatistics(com.att.aft.dme2.internal.piccolo.Sample)
		 */
		@Override
		public Statistics createStatistics(Sample sample) {
			/* confirm whether particular statistics have been requested */
			String typeName = sample.getType().getName();
			// Lookup is by exact type name, with no pattern matching. If the configured class
			// cannot be instantiated, the failure is logged and the default for the sample's kind
			// is used instead of throwing.
			Class<? extends Statistics> clazz = statisticsBySampleType.get(typeName);
			if (clazz != null) {
				try {
					return clazz.newInstance();
				} catch (Exception e) {
					logger.log(Level.SEVERE, "failed to create configured statistics type for sample type " + typeName + ": " + clazz.getCanonicalName(), e);
				}
			}

			/* create the default statistics */
			if (sample instanceof ValueSample) {
				try {
					return CollectorBuilder.this.defaultValueStatistics.newInstance();
				} catch (Exception e) {
					logger.log(Level.SEVERE, "failed to create default valued statistics type: " + CollectorBuilder.this.defaultValueStatistics.getCanonicalName(), e);

					// If even the configured default fails, fall back to the built-in class, so a
					// reflection failure still yields a Statistics.
					return new ExtremeValueStatistics();
				}
			} else {
				try {
					return CollectorBuilder.this.defaultNoValueStatistics.newInstance();
				} catch (Exception e) {
					logger.log(Level.SEVERE, "failed to create default non-valued statistics type: " + CollectorBuilder.this.defaultNoValueStatistics.getCanonicalName(), e);

					return new CountStatistics();
				}
			}
		}
	}
}
