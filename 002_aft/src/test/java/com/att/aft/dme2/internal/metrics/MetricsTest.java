package com.att.aft.dme2.internal.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.att.aft.dme2.internal.metrics.collector.LogSummaryLevel;
import com.att.aft.dme2.internal.metrics.collector.Timeslot;
import com.att.aft.dme2.internal.metrics.collector.cache.CacheManager;
import com.att.aft.dme2.internal.metrics.containerdata.ContainerData;
import com.att.aft.dme2.internal.metrics.core.Container;
import com.att.aft.dme2.internal.metrics.core.SvcProtocolMetrics;
import com.att.aft.dme2.internal.metrics.metricsquery.SnapshotRequest;
import com.att.aft.dme2.internal.metrics.metricsreport.LogMessageDetails;
import com.att.aft.dme2.internal.metrics.metricsreport.MetricsReport;
import com.att.aft.dme2.internal.metrics.standin.MetricsStandIn;
import com.att.aft.dme2.internal.metrics.util.LogMessageConfigUtil.LogMessageConfig;
import com.att.aft.dme2.internal.metrics.util.MetricsServiceEndPointCache;

import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.xml.ws.BindingProvider;
import org.junit.jupiter.api.Test;

class MetricsTest {

    @Test
    void timeslotCountsEventsPerServiceAndProtocol() {
        Timeslot slot = new Timeslot("slot", new Container("h1", "42"), 0L);
        // The four arguments before the last are service, version, role and port, and together
        // they form the group key.
        slot.addEvent(1, "svc", "1.0", "server", "80", "http", 1, "m1", 20, 10);
        slot.addEvent(2, "svc", "1.0", "server", "80", "http", 2, "m2", 0, 10);
        slot.addEvent(3, "svc", "1.0", "server", "80", "http", 3, "m3", 0, 10);
        slot.addEvent(4, "svc", "1.0", "server", "80", "http", 4, "m4", 0, 10);
        slot.addEvent(5, "svc", "1.0", "server", "80", "http", 1, "m4", 5, 10);
        slot.addEvent(6, "svc", "1.0", "server", "8080", "http", 1, "m5", 5, 10);
        List<SvcProtocolMetrics> port80 = slot.getAllProtocolMetricsForService("svc", "1.0", "server", "80");
        assertEquals(1, port80.size());
        String metrics = port80.get(0).toString();
        // responses=2 and meanResponseMs=12 match the two events of type 1, with 20 and 5 ms,
        // whose mean of 12.5 is cut to 12.
        assertTrue(metrics.contains("requests=4, responses=2, meanResponseMs=12, late=1, faults=1, timeouts=1, failovers=1"), metrics);
        // The 8080 event forms its own group, so the port is part of the key.
        assertEquals(1, slot.getAllProtocolMetricsForService("svc", "1.0", "server", "8080").size());
    }

    @Test
    void summaryLevelsAreIncrementalThresholds() {
        // Thresholds add up: occurrence 1 is FULL, occurrences 2 and 3 are MESSAGE, and the level
        // without a number covers every later one.
        LogMessageConfig cfg = LogMessageConfig.fromString("FULL=1,MESSAGE=2,COUNT");
        assertEquals(LogSummaryLevel.FULL, cfg.getLevel(1));
        assertEquals(LogSummaryLevel.MESSAGE, cfg.getLevel(3));
        assertEquals(LogSummaryLevel.COUNT, cfg.getLevel(100));
        // Without an open-ended last level, occurrences past the listed ones get NONE: TIME covers
        // 1 and 2, so occurrence 3 falls off.
        assertEquals(LogSummaryLevel.NONE, LogMessageConfig.fromString("TIME=2").getLevel(3));
        // toString gives back the string it was parsed from.
        assertEquals("FULL=1,MESSAGE=2,COUNT", cfg.toString());
    }

    /** Log messages go through the summary levels to the caches, which JMX lists and resets. */
    @Test
    void logEventsReachCachesOverJmx() throws Exception {
        // For CODE-1, the first occurrence is kept in full, the second with its time only, and the
        // rest are merged into a count.
        System.setProperty("log-message.CODE-1.summary", "FULL=1,TIME=1,COUNT");
        // The two built-in caches take their sizes from these properties, which the listing later
        // shows as the /10 capacity.
        System.setProperty("message-cache.all.size", "10");
        System.setProperty("message-cache.rejected.size", "10");
        CacheManager manager = new CacheManager();
        manager.initialize();
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        ObjectName managerName = new ObjectName("com.att.aft.dme2.internal.metrics:type=MessageCache,name=Manager");
        // createCache over JMX takes a name, a code regex, a text regex and a size; the new cache
        // gets its own MBean, named cache- plus the name.
        assertEquals("created cache: boom", mbs.invoke(managerName, "createCache",
                new Object[] {"boom", "CODE-.*", ".*boom.*", 5}, new String[] {"java.lang.String", "java.lang.String", "java.lang.String", "int"}));
        // The manager list is how the timeslot reaches the caches; 7 is the slot time that merged
        // counts report.
        Timeslot slot = new Timeslot("slot", new Container("h1", "42"), 7L, Collections.singletonList(manager));
        for (String text : new String[] {"boom 1", "boom 2", "boom 3", "boom 4"}) {
            slot.addLogEvent(100, "CODE-1", text, "stack of " + text);
        }
        slot.addLogEvent(100, "CODE-2", "other", null);

        List<LogMessageDetails> kept = slot.getAllLogMessages();
        // The four CODE-1 events give three kept entries: full with stack, time-only with no
        // message, and a count of 2 for the third and fourth; CODE-2 leaves no kept entry.
        assertEquals(3, kept.size());
        assertEquals("stack of boom 1", kept.get(0).getStack());
        assertEquals(null, kept.get(1).getMessage());
        assertEquals(2, kept.get(2).getCount());
        assertEquals(7L, kept.get(2).getTime());

        ObjectName boom = new ObjectName("com.att.aft.dme2.internal.metrics:type=MessageCache,name=cache-boom");
        String messages = (String) mbs.invoke(boom, "getMessages", new Object[] {2, false}, new String[] {"int", "boolean"});
        // Asked for 2 messages with false, the boom cache lists boom 1 then boom 2, each line
        // ending in code and text.
        assertTrue(messages.matches("(?s).* CODE-1: boom 1\n.* CODE-1: boom 2"), messages);
        String caches = (String) mbs.invoke(managerName, "listCaches", null, null);
        // all-messages counts all five events against its size of 10.
        assertTrue(caches.contains("all-messages\t5/10") && caches.contains("rejected-messages\t3/10"), caches);
        // A size of 0 disables the rejected cache and removes it from the listing.
        assertEquals("disabled cache: rejected-messages", manager.resetRejectedMessageCache(0));
        assertTrue(!manager.listCaches().contains("rejected-messages"), manager.listCaches());
        assertEquals("removed cache: boom", manager.deleteCache("boom"));
        // Deleting a cache also unregisters its MBean.
        assertTrue(!mbs.isRegistered(boom));
    }

    /** A bad pattern or a name in use is refused and leaves the caches as they were. */
    @Test
    void refusedCachesChangeNothing() throws Exception {
        CacheManager manager = new CacheManager();
        // DB-[ is not a valid regex, so the cache is not created.
        assertEquals("failed to create cache", manager.createCache("a-typo", "DB-[", ".*", 5));
        assertEquals("created cache: net", manager.createCache("net", "NET-.*", ".*", 5));
        // A second cache named net is refused even with other patterns and size, and the first
        // stays as it was.
        assertEquals("failed to create cache", manager.createCache("net", "X-.*", ".*", 7));
        Timeslot slot = new Timeslot("slot", new Container("h1", "42"), 7L, Collections.singletonList(manager));
        slot.addLogEvent(100, "NET-8", "link down", null);
        // Only net is listed, holding the one NET-8 event out of 5, so neither refused attempt
        // left anything behind.
        assertEquals("net\t1/5 messages received by metrics-collector, code matching NET-.* and text matching .*",
                manager.listCaches());
        assertEquals("removed cache: net", manager.deleteCache("net"));
    }

    /** Endpoints found for the metrics service become its URLs, and the ports reach the stand-in there. */
    @Test
    void portsSendToTheStandInAtTheCachedUrl() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        MetricsStandIn standIn = new MetricsStandIn(port);
        try {
            System.setProperty("platform", "SANDBOX-DEV");
            // Each entry reads service:version:host|port; the cache builds an http URL from it
            // that names service, version, env context and route offer.
            MetricsServiceEndPointCache.addToCache(Arrays.asList("com.att.aft.MetricsService:1.1:127.0.0.1|" + port));
            String url = MetricsServiceEndPointCache.getCache().iterator().next();
            assertEquals("http://127.0.0.1:" + port + "/service=com.att.aft.MetricsService/version=1.1/envContext=TEST/routeOffer=DEFAULT", url);

            MetricsPortType metrics = new MetricsService().getMetricsSoapHttpPort();
            ((BindingProvider) metrics).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url);
            metrics.submitMetricsReport(new MetricsReport());
            metrics.submitContainerData(new ContainerData());
            MetricsQueryPortType query = new MetricsQueryService().getMetricsQuerySoapHttpPort();
            ((BindingProvider) query).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                    "http://127.0.0.1:" + port + "/metricsquery");
            assertTrue(query.submitSnapshotRequest(new SnapshotRequest()) != null);
            for (int i = 0; i < 50 && standIn.containers.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertEquals(1, standIn.reports.size());
            assertEquals(1, standIn.containers.size());
            assertEquals(1, standIn.queries.size());
        } finally {
            standIn.stop();
            // platform is global, so it is cleared in finally even when an assertion fails.
            System.clearProperty("platform");
        }
    }
}
