/*
 * Tests the sample collector and its parts. Collectors are built fluently or from prefixed
 * properties with named rolling windows. They are fed timestamped samples, drained by polling the
 * queue, and then read through descriptions, statistics per category and series per interval.
 * Other tests check the rules for window durations, the realtime and collector-statistics filters,
 * how the collector reports on itself per batch, removal callbacks on a single window, Timer
 * serialization, and the query syntax with its escaping.
 */
package com.att.aft.dme2.internal.piccolo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.att.aft.dme2.internal.piccolo.filter.Query;
import com.att.aft.dme2.internal.piccolo.intervals.RollingSampleWindow;
import com.att.aft.dme2.internal.piccolo.intervals.RollingWindow;
import com.att.aft.dme2.internal.piccolo.intervals.TimeInterval;
import com.att.aft.dme2.internal.piccolo.statistics.CountStatistics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.junit.jupiter.api.Test;

class SampleCollectorTest {
    /** A time aligned to whole seconds, far in the past. */
    private static final long T = 1_000_000_000_000L;

    /**
     * Arguments alternate key and value, so type("resp", "host", "h0") has the single detail
     * host=h0.
     */
    private static SampleType type(String name, String... keyValues) {
        Map<String, String> details = new java.util.HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            details.put(keyValues[i], keyValues[i + 1]);
        }
        return new SampleType(name, details);
    }

    /**
     * Waits for an empty queue, then 100 ms more for samples already taken off the queue but not
     * yet in the windows.
     */
    private static void drain(SampleCollector c) throws InterruptedException {
        while (c.getQueueSize() > 0) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }

    /** 30 samples 100 ms apart from T: fine keeps 3 closed intervals, coarse aggregates 2 of 10. */
    @Test
    void fluentCollectorRollsAndAggregatesWindows() throws Exception {
        // The 100 ms and 1000 ms windows nest evenly, a delivery time of 0 allows no lag for late
        // samples, and the collector's own statistics are off so they do not show up in the
        // descriptions.
        SampleCollector c = new CollectorBuilder().addWindow("fine", 3, 100).addWindow("coarse", 2, 1000)
                .withMaxSampleDeliveryTime(0).withMaxLockWaitTime(50).withoutCollectorStats().build();
        // Samples at T+50, T+150 and so on up to T+2950 alternate between hosts h0 and h1, with
        // values 0 to 29, one per 100 ms interval.
        for (int i = 0; i < 30; i++) {
            c.add(new ValueSample(new Date(T + 50 + i * 100), type("resp", "host", "h" + i % 2, "code", "200"), i));
        }
        drain(c);
        assertEquals(3, c.getIntervals("fine").size());
        assertEquals(2, c.getIntervals("coarse").size());
        // Counts the distinct values per detail key: one code value and two hosts.
        assertEquals("resp: code=1 host=2", c.describeStatistics("coarse"));
        Map<SampleType, Statistics> byHost = c.getCategoryStatistics("coarse", Query.fromString("resp?host=*"));
        // The two coarse intervals are the seconds from T and T+1000, so h0 takes the even values
        // 0, 2 … 18: count 10, mean 9; the third second, values 20 to 29, is not counted.
        assertEquals(String.format("count=%d min=%.3f max=%.3f mean=%.3f", 10, 0.0, 18.0, 9.0),
                byHost.get(type("resp", "host", "h0")).toString());
        Map<Date, Statistics> series = c.getSeriesStatistics("coarse", Query.fromString("resp?host=h1"));
        // The series is keyed by interval start: the second from T+1000 holds h1's odd values 11
        // to 19, so count 5 and mean 15.
        assertEquals(String.format("count=%d min=%.3f max=%.3f mean=%.3f", 5, 11.0, 19.0, 15.0),
                series.get(new Date(T + 1000)).toString());
        c.shutdown(false);
    }

    @Test
    void propertiesCollectorFiltersTypesAndDetails() throws Exception {
        Properties p = new Properties();
        // Window a has 5 intervals of 100 ms and window b has 2 intervals of 500 ms.
        p.setProperty("piccolo.window.names", "a, b");
        p.setProperty("piccolo.window.a.count", "5");
        p.setProperty("piccolo.window.a.milliseconds", "100");
        p.setProperty("piccolo.window.b.count", "2");
        p.setProperty("piccolo.window.b.milliseconds", "500");
        p.setProperty("piccolo.time.sample-delivery.expected-lag", "0");
        p.setProperty("piccolo.stats.enable", "false");
        p.setProperty("piccolo.time.thread-lock", "50");
        // Types matching secret.* are dropped, and for call only the svc detail is kept, so id
        // does not split the categories.
        p.setProperty("piccolo.filter.types.deny", "secret.*");
        p.setProperty("piccolo.filter.details.call", "svc");
        SampleCollector c = new CollectorBuilder("piccolo.", p).build();
        for (int i = 0; i < 6; i++) {
            // Six calls from T to T+500 alternate s0 and s1; s0 gets i = 0, 2 and 4, all in b's
            // first 500 ms, and plain samples give a count only.
            c.add(new Sample(new Date(T + i * 100), type("call", "svc", "s" + i % 2, "id", "" + i)));
            c.add(new Sample(new Date(T + i * 100), type("secret")));
        }
        drain(c);
        assertEquals("call: svc=2", c.describeStatistics("b"));
        assertEquals("count=3", c.getCategoryStatistics("b", Query.fromString("call?svc=*")).get(type("call", "svc", "s0")).toString());
        c.shutdown(false);
    }

    @Test
    void windowsOfEqualOrUnrelatedDurationAreRefused() {
        // Equal durations are refused, and 1500 is refused because it is not a whole multiple of
        // 1000.
        assertThrows(IllegalArgumentException.class, () -> new CollectorBuilder().addWindow("a", 1, 1000).addWindow("b", 1, 1000));
        assertThrows(IllegalArgumentException.class, () -> new CollectorBuilder().addWindow("a", 1, 1000).addWindow("b", 1, 1500));
    }

    /** The realtime filter empties the batch before the collector-stats filter sees it. */
    @Test
    void lateSampleIsDroppedWithoutCollectorStats() throws Exception {
        // A realtime filter is set on the collector.
        SampleCollector c = new CollectorBuilder().addWindow("a", 2, 1000).withRealtimeFilter(1000, 1000)
                .withoutCollectorStats().build();
        // A sample stamped T is far older than now, so the realtime filter drops it and nothing is
        // left for later filters.
        c.add(new Sample(new Date(T), type("old")));
        // An empty batch is accepted, and since neither call queued anything the queue stays
        // empty.
        c.add(Collections.<Sample>emptyList());
        assertEquals(0, c.getQueueSize());
        c.shutdown(false);
    }

    /**
     * Each report of the producer lag is the mean over its own batch, not over all samples so far.
     * The filter keeps the lags and queues nothing, so only this thread adds samples.
     */
    @Test
    void producerLagIsReportedPerBatch() throws Exception {
        List<Double> lags = new ArrayList<>();
        // A reporting frequency of 5 with 15 single-sample adds gives three lag reports.
        SampleCollector c = new CollectorBuilder().addWindow("a", 2, 1000).withCollectorReportingFrequency(5)
                .addFilter(in -> {
                    for (Sample s : in) {
                        if (s.getType().getName().endsWith(":initial-lag")) {
                            lags.add(((ValueSample) s).getValue());
                        }
                    }
                    return Collections.emptyList();
                }).build();
        for (int i = 0; i < 15; i++) {
            // Each sample is stamped one second back, so every reported lag is at least 1000 ms.
            c.add(new Sample(new Date(System.currentTimeMillis() - 1000), type("x")));
        }
        assertEquals(3, lags.size());
        for (double lag : lags) {
            assertTrue(lag >= 1000, "lag " + lag);
        }
        c.shutdown(false);
    }

    /** Batches of 3 pass the reporting frequency of 5 at 6 and 12; each report covers its whole batch. */
    @Test
    void batchesPassingTheReportingFrequencyAreReported() throws Exception {
        List<Double> deltas = new ArrayList<>();
        SampleCollector c = new CollectorBuilder().addWindow("a", 2, 1000).withCollectorReportingFrequency(5)
                .addFilter(in -> {
                    for (Sample s : in) {
                        if (s.getType().getName().endsWith(":filter-delta")) {
                            deltas.add(((ValueSample) s).getValue());
                        }
                    }
                    return Collections.emptyList();
                }).build();
        // Totals run 3, 6, 9 and 12, and the multiples 5 and 10 are passed in the second and
        // fourth batches, giving two reports.
        for (int i = 0; i < 4; i++) {
            c.add(Arrays.asList(new Sample(new Date(), type("x")), new Sample(new Date(), type("y")),
                    new Sample(new Date(), type("z"))));
        }
        assertEquals(Arrays.asList(-1.0, -1.0), deltas);
        c.shutdown(false);
    }

    /** With a reporting frequency of 1 the collector reports on the caller's sample, not on its own statistics. */
    @Test
    void reportingFrequencyOfOneReportsOnCallerSamplesOnly() throws Exception {
        // Synchronized because the filter may run on the collector's thread while this test reads
        // the list.
        List<String> own = Collections.synchronizedList(new ArrayList<>());
        SampleCollector c = new CollectorBuilder().addWindow("a", 2, 1000).withCollectorReportingFrequency(1)
                .addFilter(in -> {
                    for (Sample s : in) {
                        if (s.getType().getName().startsWith(SampleCollector.class.getCanonicalName())) {
                            own.add(s.getType().getName());
                        }
                    }
                    // Samples are passed on, so the collector's own samples would be queued and
                    // counted too if it reported on them.
                    return in;
                }).build();
        c.add(new Sample(new Date(), type("x")));
        for (int i = 0; i < 100 && c.getQueueSize() > 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        // Nine collector samples after the queue drains and 100 ms more means the collector did
        // not report again on its own samples.
        assertEquals(9, own.size(), own.toString());
        c.shutdown(false);
    }

    /** 6 intervals of 100 ms, the newest open: a window of 2 drops the oldest 3 and tells its listeners. */
    @Test
    void windowTellsListenersOfRemovedIntervals() {
        // A window of 2 intervals of 100 ms whose configuration counts samples, allows no delivery
        // lag and up to 10 sample types.
        RollingSampleWindow window = new RollingSampleWindow("w", 100, 2, new RollingWindow.Configuration() {
            public TimeInterval.StatisticsFactory getStatisticsFactory() {
                return sample -> new CountStatistics();
            }

            public long getMaxSampleDeliveryTime() {
                return 0;
            }

            public int getMaxSampleTypes() {
                return 10;
            }
        });
        List<TimeInterval> removed = new ArrayList<>();
        window.addListener(new RollingWindow.WindowIntervalListener() {
            public void intervalClosed(TimeInterval interval) {
            }

            public void wasCreated(TimeInterval interval) {
            }

            public void wasRemoved(TimeInterval interval) {
                removed.add(interval);
            }
        });
        // Samples at T+50 to T+550 open intervals at T through T+500; the newest stays open, the
        // two before it are kept, and the three from T to T+200 are removed, oldest first.
        for (int i = 0; i < 6; i++) {
            window.add(new Sample(new Date(T + 50 + i * 100), type("x")));
        }
        assertEquals(2, window.getIntervals().size());
        assertEquals(3, removed.size());
        assertEquals(new Date(T), removed.get(0).getStart());
    }

    @Test
    void timerWithStepsSerializes() throws Exception {
        Timer timer = new Timer();
        // A completed step is part of the state, so matching toString output before and after
        // shows it survived serialization.
        timer.completeStep("a");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(timer);
        }
        Timer back = (Timer) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(timer.toString(), back.toString());
    }

    @Test
    void queryParsesAndEncodes() {
        // ? separates the type name from the detail conditions joined by &, and * matches any
        // value; the detail filter picks out only the wildcard keys.
        Query q = Query.fromString("resp?code=200&host=*");
        assertTrue(q.getTypeFilter().matches(type("resp", "code", "200", "host", "x")));
        // A different code value fails the type filter.
        assertTrue(!q.getTypeFilter().matches(type("resp", "code", "500")));
        assertTrue(q.getDetailFilter().matches("host") && !q.getDetailFilter().matches("code"));
        assertEquals("resp?code=200&host=*", q.toString());
        // Space, tab, percent signs, = and & all come back unchanged after encode then decode, and
        // a tab encodes as %09, its hex code.
        for (String s : new String[] {"a b", "a\tb", "%%25", "x=y&z"}) {
            assertEquals(s, Query.decode(Query.encode(s)));
        }
        assertEquals("a%09b", Query.encode("a\tb"));
    }
}
