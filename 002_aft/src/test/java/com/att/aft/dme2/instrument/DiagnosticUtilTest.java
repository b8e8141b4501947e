/*
 * Drives the diagnostic MXBean through a JMX proxy over the two things it reports on: the global
 * sample collector and the network topology. The collector is set up by system properties, fed
 * four samples, and read back through the bean's descriptions and statistics, then reset and
 * stopped. The topology half adds clients and a server endpoint and reads them back by wildcard
 * patterns, first with PICCOLO_ENABLED unset and then set.
 */
package com.att.aft.dme2.instrument;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.att.aft.dme2.api.util.DME2UniformResource;
import com.att.aft.dme2.internal.jetty.client.Address;
import com.att.aft.dme2.internal.piccolo.SampleType;
import com.att.aft.dme2.internal.piccolo.ValueSample;

import java.lang.management.ManagementFactory;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import org.junit.jupiter.api.Test;
import sun.net.www.protocol.dme2.DME2URLStreamHandler;

class DiagnosticUtilTest {

    @Test
    void beanAnswersForCollectorAndTopology() throws Exception {
        System.setProperty("piccolo.window.names", "fine");
        System.setProperty("piccolo.window.fine.count", "3");
        System.setProperty("piccolo.window.fine.milliseconds", "100");
        System.setProperty("piccolo.time.sample-delivery.expected-lag", "0");
        System.setProperty("piccolo.time.thread-lock", "50");
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("com.att.aft.dme2.instrument:type=Diagnostic");
        mbs.registerMBean(new DiagnosticUtil(), name);
        // Every call goes through the proxy and MXBean type mapping, as it would for a remote
        // client.
        DiagnosticMXBean bean = JMX.newMXBeanProxy(mbs, name, DiagnosticMXBean.class);

        assertEquals("collector has been reset", bean.resetCollector(false));
        long t = 1_000_000_000_000L;
        // Four samples 100 ms apart, starting 50 ms into a whole-second time, with values 0 to 3,
        // one per 100 ms interval.
        for (int i = 0; i < 4; i++) {
            CollectorProxy.INSTANCE.add(new ValueSample(new Date(t + 50 + i * 100),
                    new SampleType("lat", Collections.singletonMap("host", "h1")), i));
        }
        // Samples are queued and processed off this thread, so the pause lets them reach the
        // windows before they are read.
        Thread.sleep(300);
        assertTrue(bean.describeCollector().contains("fine: 3 x 100"), bean.describeCollector());
        assertTrue(bean.describeStatistics("fine").startsWith("lat: host=1"), bean.describeStatistics("fine"));
        // Only three samples count, because the fourth sample's interval is still open; values 0,
        // 1 and 2 give min 0, max 2 and mean 1, and the series has one line per closed interval.
        assertEquals(String.format("lat{host=h1}: count=%d min=%.3f max=%.3f mean=%.3f", 3, 0.0, 2.0, 1.0),
                bean.getCategoryStatistics("fine", "lat?host=*"));
        assertEquals(3, bean.getSeriesStatistics("fine", "lat").split("\n").length);
        bean.resetCollector(true);
        // After a reset with true, the window holds no completed intervals.
        assertEquals("no completed time intervals", bean.describeStatistics("fine"));
        assertEquals("collector has been disabled", bean.stopCollector());
        assertEquals("collector is disabled", bean.describeCollector());

        NetworkCrawler.getInstance().addClientJMX("svcA@h1:9999");
        // With PICCOLO_ENABLED unset, the client added just above is not recorded, so the list is
        // empty.
        assertEquals("", bean.getClients(""));
        System.setProperty("PICCOLO_ENABLED", "true");
        NetworkCrawler.getInstance().addClientJMX("svcA@h1:9999");
        NetworkCrawler.getInstance().addClientJMX("other@h2:9999");
        // In the pattern ? stands for one character and * for any run, so svcA@h1:9999 matches and
        // other@h2:9999 does not.
        assertEquals("svcA@h1:9999", bean.getClients("svc?@*"));
        // The dme2 handler is passed in because java.net.URL rejects an unknown scheme without
        // one; the server line below joins the host, the URL's service, version, env and
        // routeoffer, and the port.
        URL url = new URL(null, "dme2://DME2RESOLVE/service=S/version=1.0/envContext=DEV/routeOffer=R", new DME2URLStreamHandler());
        NetworkCrawler.getInstance().addServerEndpoint(new DME2UniformResource(url), null, new Address("h2", 8080));
        assertEquals("h2 service=S version=1.0 env=DEV routeoffer=R port=8080", bean.getServers("h2*"));
        assertEquals("topology has been reset", bean.resetTopology());
        assertEquals("", bean.getClients(""));
        // Cleared at the end so later tests see the flag unset.
        System.clearProperty("PICCOLO_ENABLED");
    }
}
