package com.att.aft.dme2.internal.piccolo;

import com.att.aft.dme2.internal.piccolo.filter.DetailFilter;
import com.att.aft.dme2.internal.piccolo.filter.Query;
import com.att.aft.dme2.internal.piccolo.filter.TypeFilter;
import com.att.aft.dme2.internal.piccolo.intervals.RollingAggregationWindow;
import com.att.aft.dme2.internal.piccolo.intervals.RollingSampleWindow;
import com.att.aft.dme2.internal.piccolo.intervals.RollingWindow;
import com.att.aft.dme2.internal.piccolo.intervals.TimeInterval;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Collects samples on a series of time windows:
 * <ul>
 * <li>Provides methods to add Samples to a Queue to be processed.
 * <li>Maintains a rolling sample window and optional aggregation windows.
 * <li>Generates usage statistics including:
 * <ul>
 * <li>on the incoming samples:
 * <ul>
 * <li>required time to add to the window (milliseconds),
 * <li>whether it was changed by the filter,
 * <li>queue size and dropped samples,
 * <li>processing lag time,
 * <li>add failures.
 * </ul>
 * </ul>
 */
public class SampleCollector {

    /**
     * Prefix for the names of the checkpoint type and every CollectorSampleType, so the
     * collector's own samples are distinct from caller types.
     */
    static private final String cls = SampleCollector.class.getCanonicalName();

    static private final Logger logger = Logger.getLogger(cls);

    // type of the marker sample queued at each checkpoint interval
    public final static SampleType CHECKPOINT_TYPE = new SampleType(cls + ":" + "checkpoint-time");

    /** The overall state for this collector: <ul><li>RUNNING: processing incoming samples.
     * <li>HOLDING: rejecting new samples while waiting for the queue to drain during shutdown.
     * <li>STOPPING: shutdown() is stopping the threads.
     * <li>STOPPED: the dispatcher has stopped.
     * </ul>
     */
    public enum State {
        RUNNING, HOLDING, STOPPING, STOPPED
    }

    /**
     * Keyed by window name. An aggregation window with the same name as the sample window replaces
     * it here, but samples are still added to sampleWindow.
     */
    private final Map<String, RollingWindow> windows = new HashMap<>();

    /**
     * Bounded queue: offer() returns false instead of blocking when full, and add() counts that as
     * a drop.
     */
    private final BlockingQueue<Sample> sampleQueue;

    /**
     * Monitor for the pause handshake between getIntervals() and the dispatcher thread.
     */
    private final Object pauseLock = new Object();

    private final List<Thread> threads = new ArrayList<>(2);

    private final SampleType producerLagType, passRateType, deltaType, dropType,
                             rateType, sizeType, queueLagType, addTimeType, failType;

    private final RollingSampleWindow sampleWindow;

    /**
     * Moves RUNNING -> HOLDING (only when shutdown drains) -> STOPPING -> STOPPED. Only the
     * dispatcher thread sets STOPPED.
     */
    private State state = State.RUNNING;

    /**
     * Set by getIntervals() and checked by the dispatcher before each sample.
     */
    private boolean requestPause = false;

    /**
     * Producer counters, updated on the threads calling add() while they hold producerLock. inCount
     * is the running total and is never reset. The others are reset after each report; lagCount
     * counts the samples since then, and a report fires once it reaches the reporting frequency.
     */
    private int inCount, dropCount, passCount, deltaCount, lagCount;

    /**
     * Guards the producer counters.
     */
    private final Object producerLock = new Object();

    /**
     * Consumer sums, updated only by the dispatcher thread and reset after each consumer report.
     */
    private long producerLagSum, queueTimeSum, windowTimeSum, failureCount;

    private Configuration config;

    /**
     * Constructs a new SampleCollector that uses a single rolling sample window.
     * This starts the thread that adds samples from an internal queue to its rolling sample window.
     * If {@code Configuration.getCheckpointInterval()} is greater than zero, a checkpoint
     * marker sample is regularly added to the queue.
     *
     * @param config The collector configuration.
     * @param sampleWindow The rolling sample window used to store recent samples.
     */
    public SampleCollector(Configuration config, RollingSampleWindow sampleWindow) {
        this(config, sampleWindow, Collections.<RollingAggregationWindow>emptySet());
    }

    /**
     * Constructs a new SampleCollector that uses a single rolling sample window with
     * optional aggregation windows. This starts the thread that adds samples
     * from an internal queue to its rolling sample window.
     * If {@code Configuration.getCheckpointInterval()} is greater than zero, a checkpoint
     * marker sample is regularly added to the queue.
     *
     * @param config The collector configuration.
     * @param sampleWindow The rolling sample window used to store recent samples.
     * @param aggregations The aggregation windows that can be queried by name.
     */
    public SampleCollector(Configuration config, RollingSampleWindow sampleWindow,
            Collection<RollingAggregationWindow> aggregations) {
        this.sampleWindow = sampleWindow;
        windows.put(sampleWindow.getName(), sampleWindow);

        for (RollingAggregationWindow window : aggregations) {
            windows.put(window.getName(), window);
        }

        this.config = config;
        // Capacity is fixed here. A later setConfig() does not resize the queue.
        sampleQueue = new LinkedBlockingQueue<>(config.getMaxQueueSize());

        // Collector statistics flow through add() like any other sample, so they are filtered and
        // queued too, but they are not counted, so adding them cannot start another report.
        producerLagType = new CollectorSampleType("initial-lag");
        passRateType    = new CollectorSampleType("filter-unchanged");
        deltaType       = new CollectorSampleType("filter-delta");
        dropType        = new CollectorSampleType("queue-drop");

        rateType        = new CollectorSampleType("consume-rate");
        sizeType        = new CollectorSampleType("queue-size");
        queueLagType    = new CollectorSampleType("post-lag");
        addTimeType     = new CollectorSampleType("calc-time");
        failType        = new CollectorSampleType("add-fail");

        Thread t;
        t = new Thread(new SampleDispatcher());
        // Daemon threads do not keep the JVM alive if shutdown() is never called.
        t.setDaemon(true);
        t.setName("piccolo-updater");
        t.start();
        threads.add(t);

        // Read only once. Changing the interval later through setConfig() neither starts nor stops
        // the checkpoint thread.
        if (config.getCheckpointInterval() > 0) {
            t = new Thread(new CheckpointTask());
            t.setDaemon(true);
            t.setName("sample-collector");
            t.start();
            threads.add(t);
        }
    }

    /**
     * Updates the configuration for this collector.
     *
     * @param config The new configuration record.
     */
    public void setConfig(Configuration config) {
        // Every other setting is read when it is used, so the new values apply to later calls. The
        // queue size and whether a checkpoint thread exists stay as they were set at construction.
        this.config = config;
    }

    /**
     * Causes this collector to shut down and waits for its threads to end.
     * @param emptyQueue If true, first wait until the queue drains or the drain wait time passes.
     * @throws InterruptedException if the shutdown process is interrupted.
     */
    public void shutdown(boolean emptyQueue) throws InterruptedException {
        // shutdown() is allowed only once, from RUNNING. A second call throws.
        if (state != State.RUNNING) {
            throw new IllegalStateException("cannot add samples when state is " + state);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("starting shutdown");
        }

        if (emptyQueue) {
            // wait until queue empties or we time out
            state = State.HOLDING;
            // Example: with a drain wait of 5000 ms, the wait can run to about 5.5 s because the
            // queue is checked every 500 ms.
            long giveUpTime = System.currentTimeMillis() + config.getMaxQueueDrainWaitTime();
            while (!sampleQueue.isEmpty() && System.currentTimeMillis() < giveUpTime) {
                try {
                    // Interrupts are swallowed here, so only an empty queue or the timeout ends
                    // this wait.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    // ignore
                }
            }

            if (logger.isLoggable(Level.FINEST)) {
                if (sampleQueue.isEmpty()) {
                    logger.finest("queue drained");
                } else {
                    logger.finest("timed out waiting for queue to drain");
                }
            }
        }

        // Ends the dispatcher loop. The checkpoint loop also ends because the state is no longer
        // RUNNING.
        state = State.STOPPING;

        for (Thread thread : threads) {
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("waiting for thread: " + thread.getName());
            }
            // The interrupt cuts short the dispatcher's 10 s poll or the checkpoint sleep, so each
            // thread sees the new state promptly. The threads are then joined one at a time.
            thread.interrupt();
            thread.join();
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("shutdown complete");
        }
    }

    /**
     * Queues the sample for adding to the rolling sample window.
     * This will have no effect if the sample has been removed by the SampleFilter.
     *
     * @param sample The new sample
     */
    public void add(Sample sample) {
        add(Collections.singletonList(sample));
    }

    /**
     * Queues the samples that pass the SampleFilter for adding to the rolling sample window.
     *
     * @param samples The new samples
     */
    public void add(Collection<Sample> samples) {
        // Rejects samples once shutdown has begun, including the collector's own statistics.
        if (state != State.RUNNING) {
            throw new IllegalStateException("cannot add samples when state is " + state);
        }

        // remove filtered sample types
        Collection<Sample> filteredSamples = config.getSampleFilter().filter(samples);

        // log producer stats
        synchronized (producerLock) {
            reportProducerStats(samples, filteredSamples);
        }

        // queue samples if possible
        for (Sample sample : filteredSamples) {
            boolean added = sampleQueue.offer(sample);
            if (added) {
                if (logger.isLoggable(Level.FINEST)) {
                    logger.finest("queued sample: " + sample);
                }
            } else {
                logger.warning("queue full, dropped sample: " + sample);
                synchronized (producerLock) {
                    dropCount++;
                }
            }
        }
    }

    /**
     * Runs on the caller's thread, which holds producerLock. Lag is measured against the time this
     * batch arrived.
     */
    private void reportProducerStats(Collection<Sample> samples, Collection<Sample> filteredSamples) {
        Date now = new Date();

        // The collector's own statistics, added one at a time, are not counted.
        if (samples.size() == 1 && samples.iterator().next().getType() instanceof CollectorSampleType) {
            return;
        }

        // larger lists are copied to a set for faster contains()
        if (filteredSamples.size() > 15 && filteredSamples instanceof List) {
            filteredSamples = new HashSet<>(filteredSamples);
        }

        for (Sample orig : samples) {
            inCount++;
            if (filteredSamples.contains(orig)) {
                passCount++;
            }
            // Lag in ms from the sample's own timestamp to its arrival in add().
            producerLagSum += now.getTime() - orig.getTime().getTime();
            lagCount++;
        }

        // Negative when the filter removes samples. Example: 10 in and 7 out adds -3.
        deltaCount += filteredSamples.size() - samples.size();

        // A batch added at once can pass the reporting frequency, and the report then covers all
        // of it.
        int reportingBatchSize = config.getCollectorStatisticsReportingFrequency();
        if (lagCount >= reportingBatchSize) {
            // The lag sum is reset after each report, so it is divided by the samples since then.
            ValueSample lag = new ValueSample(now, producerLagType, (double)producerLagSum / lagCount);
            // These ratios are per batch. Example: a batch of 100 with passCount 90 gives 0.9.
            ValueSample pass = new ValueSample(now, passRateType, (double)passCount / lagCount);
            ValueSample delta = new ValueSample(now, deltaType, (double)deltaCount / lagCount);
            ValueSample drop = new ValueSample(now, dropType, (double)dropCount / lagCount);
            add(lag);
            add(pass);
            add(delta);
            add(drop);

            if (logger.isLoggable(Level.FINE)) {
                logger.fine("reporting producer stats:" + "\n" + lag + "\n" + pass + "\n" + delta + "\n" + drop);
            }
            dropCount = deltaCount = passCount = lagCount = 0;
            producerLagSum = 0;
        }
    }

    public int getQueueSize() {
        return sampleQueue.size();
    }

    /**
     * WindowDescription compares by duration only, so windows of equal duration collapse to one
     * entry in this set.
     */
    public Set<WindowDescription> getWindows() {
        Set<WindowDescription> out = new TreeSet<>();
        for (RollingWindow window : windows.values()) {
            out.add(window.getDescription());
        }
        return out;
    }

    /**
     * Provides a summary of statistics under a given aggregation windows.
     * Effectively, you can get a list of samples by type, and a list of values for each detail.
     * @param window The short name of interval (such as "short").
     * @return A basic description of the breakdown of samples by detail.
     */
    @SuppressWarnings("boxing")
    public String describeStatistics(String window) {

        Map<String, TypeSummary> summaryByType = new TreeMap<>();

        List<TimeInterval> intervals = getIntervals(window);

        // Also returned for an unknown window name.
        if (intervals.isEmpty()) {
            return "no completed time intervals";
        }

        for (TimeInterval interval : intervals) {
            Set<SampleType> types = interval.getSummaries().keySet();

            for (SampleType type : types) {
                String name = type.getName();
                TypeSummary summary = summaryByType.get(name);
                if (summary == null) {
                    summary = new TypeSummary(name);
                    summaryByType.put(name, summary);
                }
                summary.add(type.getDetails());
            }
        }

        StringBuilder out = new StringBuilder();

        for (Map.Entry<String, TypeSummary> entry : summaryByType.entrySet()) {

            TypeSummary summary = entry.getValue();
            if (out.length() > 0) {
                out.append("\n");
            }
            summary.appendTo(out);
        }

        return out.toString();
    }

    private static class TypeSummary {
        private String name;

        private Map<String, Set<String>> valuesByKey = new TreeMap<>();

        public TypeSummary(String name) {
            this.name = name;
        }

        public void add(Map<String, String> details) {
            for (Map.Entry<String, String> entry : details.entrySet()) {
                String detail = entry.getKey();
                Set<String> values = valuesByKey.get(detail);
                if (values == null) {
                    values = new HashSet<>();
                    valuesByKey.put(detail, values);
                }
                values.add(entry.getValue());
            }
        }

        public void appendTo(StringBuilder out) {
            out.append(name);
            if (!valuesByKey.isEmpty()) {
                out.append(":");
            }

            for (Map.Entry<String, Set<String>> entry : valuesByKey.entrySet()) {
                out.append(" ").append(entry.getKey()).append("=").append(entry.getValue().size());
            }
        }
    }

    /**
     * Aggregates all samples matching the provided query, breaking them down by specific recorded sample type
     * and details.
     *
     * @param window The short name of interval (such as "short").
     * @param query A filter to limit the value types and detail values of interest.
     * @return A set of statistic summaries by SampleType.
     */
    public Map<SampleType, Statistics> getCategoryStatistics(String window, Query query) {

        // DetailFilter limits the detail keys kept. TypeFilter selects which types count.
        DetailFilter limitDetails = query.getDetailFilter();
        TypeFilter detailsMatch = query.getTypeFilter();

        List<TimeInterval> intervals = getIntervals(window);

        Map<SampleType, Statistics> out = new HashMap<>();

        // re-aggregate statistics for all intervals
        for (TimeInterval interval : intervals) {
            Map<SampleType, Statistics> intervalStats =
                    interval.getSummaryByCategory(limitDetails, detailsMatch);

            for (Map.Entry<SampleType, Statistics> entry : intervalStats.entrySet()) {
                SampleType type = entry.getKey();
                Statistics stats = entry.getValue();
                Statistics combined = out.get(type);
                if (combined == null) {
                    // The first occurrence is cloned so that later add() calls do not change the
                    // interval's own Statistics.
                    out.put(type, stats.clone());
                } else {
                    combined.add(stats);
                }
            }
        }

        return out;
    }

    /**
     * Obtains a time-series of interval statistics for a filtered query.
     *
     * @param window The short name of interval (such as "short").
     * @param query A filter to limit the value types and detail values of interest.
     * @return A map of interval start times to Statistics, sorted by increasing date.
     */
    public Map<Date, Statistics> getSeriesStatistics(String window, Query query) {

        TypeFilter detailsMatch = query.getTypeFilter();

        List<TimeInterval> intervals = getIntervals(window);

        // Sorted by start date. Intervals sharing a start date keep only the last one.
        Map<Date, Statistics> out = new TreeMap<>();

        // collect the statistics of each interval
        for (TimeInterval interval : intervals) {
            Statistics intervalStats =
                    interval.getStatisticsSummary(detailsMatch);

            out.put(interval.getStart(), intervalStats);
        }

        return out;
    }

    /**
     * Gets the intervals of the named window while the dispatcher is paused.
     * @param window The name of the window.
     * @return The window's intervals, or an empty list if there is no such window.
     */
    public synchronized List<TimeInterval> getIntervals(String window) {
        if (!windows.containsKey(window)) {
            return Collections.emptyList();
        }

        // Pause the dispatcher so the window is not changed while its intervals are read.
        synchronized (pauseLock) {
            if (logger.isLoggable(Level.FINEST)) {
                logger.finest("waiting to pause dispatcher");
            }
            requestPause = true;
            try {
                if (state != State.STOPPED) {
                    // Once STOPPED there is no dispatcher to acknowledge the pause, so the wait is
                    // skipped. wait() also returns after the timeout even if the dispatcher never
                    // paused.
                    pauseLock.wait(config.getMaxLockWaitTime());
                }
                if (logger.isLoggable(Level.FINEST)) {
                    logger.finest("dispatcher reports it has paused");
                }
                return windows.get(window).getIntervals();
            } catch (InterruptedException e) {
                // An interrupt while waiting is reported as this unchecked exception.
                throw new IllegalStateException("failed to get lock in "
                        + config.getMaxLockWaitTime() + " ms");
            } finally {
                if (logger.isLoggable(Level.FINEST)) {
                    logger.finest("allowing dispatcher to resume");
                }
                // Clearing the flag and notifying releases the dispatcher from its wait in
                // pauseWhenRequested().
                requestPause = false;
                pauseLock.notifyAll();
            }
        }
    }

    // Consume samples from the update queue
    private class SampleDispatcher implements Runnable {

        private long samplesConsumed;

        private long statsGroupStartTime;

        public void run() {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("dispatcher has started");
            }

            statsGroupStartTime = System.currentTimeMillis();

            // HOLDING keeps this loop running, so the queue drains during shutdown.
            while (state != State.STOPPING) {
                pauseWhenRequested();
                handleNextSample();
            }

            SampleCollector.this.state = State.STOPPED;
        }

        private void handleNextSample() {
            Sample sample = null;
            try {
                if (logger.isLoggable(Level.FINEST)) {
                    logger.finest("polling queue for sample");
                }
                // The timeout makes the loop recheck state and requestPause at least every 10 s.
                // An interrupt from shutdown() leaves sample null.
                sample = sampleQueue.poll(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // leaves sample null
            }

            try {
                if (sample != null) {
                    // The dequeue time splits the latency into queue lag (before this point) and
                    // add time (after it).
                    long queueTime = System.currentTimeMillis();
                    sampleWindow.add(sample);

                    if (logger.isLoggable(Level.FINEST)) {
                        logger.finest("added sample to window: " + sample);
                    }

                    reportConsumerStats(sample, queueTime);

                } else {
                    if (logger.isLoggable(Level.FINEST)) {
                        logger.finest("no samples in queue");
                    }
                }
            } catch (Exception e) {
                // Any exception from the window or the stats is counted and logged, and the loop
                // keeps running.
                logger.log(Level.WARNING, "failed to add sample: " + sample, e);
                failureCount++;
            }
        }

        private void reportConsumerStats(Sample sample, long queueTime) {
            // The collector's own statistics are not counted, so consuming them cannot start
            // another report.
            if (sample.getType() instanceof CollectorSampleType) {
                return;
            }
            samplesConsumed++;
            Date now = new Date();
            long groupEndTime = now.getTime();

            // Queue lag is the dequeue time minus the sample time. Window time is how long
            // sampleWindow.add() took, in ms.
            queueTimeSum += queueTime - sample.getTime().getTime();
            windowTimeSum += groupEndTime - queueTime;

            final int reportingFrequency = config.getCollectorStatisticsReportingFrequency();
            if (samplesConsumed % reportingFrequency != 0) {
                return;
            }

            long elapsed = groupEndTime - statsGroupStartTime;
            int queueSize = sampleQueue.size();

            // Long integer division truncates. Example: 100 samples in 300 ms gives 333 per
            // second. A batch within one millisecond counts as taking one.
            ValueSample rate = new ValueSample(now, rateType, 1000 * reportingFrequency / Math.max(elapsed, 1));
            ValueSample size = new ValueSample(now, sizeType, queueSize);
            // The sums cover the samples since the last report, so they are divided by the batch size.
            ValueSample lagTime = new ValueSample(now, queueLagType, (double)queueTimeSum / reportingFrequency);
            ValueSample addTime = new ValueSample(now, addTimeType, (double)windowTimeSum / reportingFrequency);
            ValueSample failRatio = new ValueSample(now, failType, (double)failureCount / reportingFrequency);

            add(rate);
            add(size);
            add(lagTime);
            add(addTime);
            add(failRatio);

            if (logger.isLoggable(Level.FINE)) {
                logger.fine("reporting consumer stats:" + "\n" + rate + "\n" + size + "\n"
                        + lagTime + "\n" + addTime + "\n" + failRatio);
            }
            queueTimeSum = windowTimeSum = failureCount = 0;
            // The next rate is measured from the end of this group.
            statsGroupStartTime = groupEndTime;
        }

        /**
         * While a pause is requested, wakes the waiting reader and then waits until the reader's
         * finally notifies or the lock wait times out. It loops if the flag is still set.
         */
        private void pauseWhenRequested() {
            boolean first = true;
            while (requestPause) {
                if (logger.isLoggable(Level.FINEST)) {
                    if (first) {
                        logger.finest("pause has been requested");
                    } else {
                        logger.finest("pause is still being requested");
                    }
                }

                synchronized(pauseLock) {
                    if (logger.isLoggable(Level.FINEST)) {
                        logger.finest("dispatcher has paused");
                    }
                    pauseLock.notifyAll();
                    if (logger.isLoggable(Level.FINEST)) {
                        logger.finest("dispatcher waiting for other threads to notify they are done");
                    }
                    try {
                        pauseLock.wait(config.getMaxLockWaitTime());
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }

            if (logger.isLoggable(Level.FINEST)) {
                logger.finest("dispatcher returning to work");
            }
        }

    }

    /**
     * Sample types for the collector's own statistics, with names prefixed by the collector's
     * class name.
     */
    private static class CollectorSampleType extends SampleType {

        private static final long serialVersionUID = 1L;

        public CollectorSampleType(String type) {
            super(cls + ":" + type);
        }
    }

    /**
     * Settings are read each time they are used, except the queue size and whether a checkpoint
     * thread starts, which are fixed at construction.
     */
    public interface Configuration extends RollingWindow.Configuration {

        /**
         * The frequency at which the collector reports its own statistics.
         * @return The number of samples between stat summaries.
         */
        abstract public int getCollectorStatisticsReportingFrequency();

        /**
         * Gets the interval between checkpoint marker samples.
         * @return The interval between checkpoints in milliseconds.
         */
        abstract public int getCheckpointInterval();

        /** @return The number of milliseconds to wait for a lock before throwing an exception. */
        abstract public int getMaxLockWaitTime();

        /** @return The number of milliseconds to wait for the queue to drain when stopping. */
        abstract public int getMaxQueueDrainWaitTime();

        /** @return The size of the queue to use for buffering samples. */
        abstract public int getMaxQueueSize();

        /** @return Gets a filter to select samples for processing. */
        abstract public SampleFilter getSampleFilter();

    }

    // regularly queue a checkpoint marker sample
    private class CheckpointTask implements Runnable {

        @Override
        public void run() {
            // The loop ends once the state leaves RUNNING. A sleep cut short by shutdown still
            // queues one last marker before the state is rechecked.
            while (state == State.RUNNING) {
                try {
                    Thread.sleep(config.getCheckpointInterval());
                } catch (InterruptedException e) {
                    // ignore
                }
                // A full queue drops the marker silently, without counting it in dropCount.
                sampleQueue.offer(new Sample(new Date(), CHECKPOINT_TYPE));
            }
        }
    }
}
