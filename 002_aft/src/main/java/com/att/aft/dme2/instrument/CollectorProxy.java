package com.att.aft.dme2.instrument;

import com.att.aft.config.Configuration;
import com.att.aft.dme2.internal.piccolo.CollectorBuilder;
import com.att.aft.dme2.internal.piccolo.Sample;
import com.att.aft.dme2.internal.piccolo.SampleCollector;
import com.att.aft.dme2.internal.piccolo.SampleType;
import com.att.aft.dme2.internal.piccolo.Statistics;
import com.att.aft.dme2.internal.piccolo.WindowDescription;
import com.att.aft.dme2.internal.piccolo.filter.Query;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Holds the process's {@link SampleCollector}, built by {@link CollectorBuilder} from the
 * configuration's properties under {@link #PREFIX} on first use, and answers for it in text.
 */
public enum CollectorProxy {
    INSTANCE;

    /** The prefix of the collector's properties, e.g. piccolo.window.names. */
    public static final String PREFIX = "piccolo.";

    private SampleCollector collector;

    private boolean disabled;

    private synchronized SampleCollector getCollector() {
        if (collector == null && !disabled) {
            collector = new CollectorBuilder(PREFIX, properties()).build();
        }
        return collector;
    }

    /** The configuration's properties, with system properties winning as in its getProperty. */
    private static Properties properties() {
        Properties out = new Properties();
        out.putAll(Configuration.getInstance().getProperties());
        out.putAll(System.getProperties());
        return out;
    }

    /** Queues a sample for the collector; dropped while the collector is disabled. */
    public void add(Sample sample) {
        SampleCollector c = getCollector();
        if (c != null) {
            c.add(sample);
        }
    }

    /** Stops the collector; it takes no samples until {@link #reset(boolean)}. */
    public synchronized void disable() {
        stop(false);
        disabled = true;
    }

    /**
     * Stops the collector, dropping its statistics, and builds a new one from the configuration.
     * @param drainQueue whether the queued samples are first added to the old windows
     */
    public synchronized void reset(boolean drainQueue) {
        stop(drainQueue);
        disabled = false;
        getCollector();
    }

    private void stop(boolean drainQueue) {
        if (collector != null) {
            try {
                collector.shutdown(drainQueue);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("interrupted while stopping the collector", e);
            } finally {
                collector = null;
            }
        }
    }

    /** @return the windows and the queue size, or that the collector is disabled */
    public String describe() {
        SampleCollector c = getCollector();
        if (c == null) {
            return "collector is disabled";
        }
        StringBuilder out = new StringBuilder("queue size: ").append(c.getQueueSize());
        for (WindowDescription window : c.getWindows()) {
            out.append("\n").append(window);
        }
        return out.toString();
    }

    public String describeStatistics(String window) {
        SampleCollector c = getCollector();
        return c == null ? "collector is disabled" : c.describeStatistics(window);
    }

    /** @return one line per sample type, "type: statistics", sorted by type */
    public String getCategoryStatistics(String window, String query) {
        SampleCollector c = getCollector();
        if (c == null) {
            return "collector is disabled";
        }
        Map<String, Statistics> sorted = new TreeMap<>();
        for (Map.Entry<SampleType, Statistics> entry : c.getCategoryStatistics(window, Query.fromString(query)).entrySet()) {
            sorted.put(entry.getKey().toString(), entry.getValue());
        }
        return toText(sorted);
    }

    /** @return one line per interval, "start: statistics", oldest first */
    public String getSeriesStatistics(String window, String query) {
        SampleCollector c = getCollector();
        if (c == null) {
            return "collector is disabled";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Map<String, Statistics> sorted = new TreeMap<>();
        for (Map.Entry<Date, Statistics> entry : c.getSeriesStatistics(window, Query.fromString(query)).entrySet()) {
            sorted.put(fmt.format(entry.getKey()), entry.getValue());
        }
        return toText(sorted);
    }

    private static String toText(Map<String, Statistics> statistics) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Statistics> entry : statistics.entrySet()) {
            if (out.length() > 0) {
                out.append("\n");
            }
            // An interval without a matching sample has no statistics.
            out.append(entry.getKey()).append(": ").append(entry.getValue() == null ? "none" : entry.getValue());
        }
        return out.toString();
    }
}
