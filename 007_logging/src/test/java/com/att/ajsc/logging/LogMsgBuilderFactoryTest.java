/*
 * Checks that the factory picks the builder from the record's base type, and that audit output
 * flattens nested objects into dotted keys; a null or unrelated object is refused.
 */
package com.att.ajsc.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.att.ajsc.logging.json.AuditLogRecord;
import com.att.ajsc.logging.json.PerformanceLogRecord;

class LogMsgBuilderFactoryTest {

    /**
     * Target and Port add two levels of nesting under the audit record, producing keys down to
     * target.port.number.
     */
    public static class Target {
        public String host = "h1";
        public Port port = new Port();
    }

    public static class Port {
        public int number = 8443;
    }

    public static class Audit extends AuditLogRecord {
        public String user = "u1";
        public Target target = new Target();
    }

    public static class Performance extends PerformanceLogRecord {
        public long elapsed = 12;
    }

    @Test
    void auditBuilderFlattensNestedDto() {
        LogMsgBuilder builder = LogMsgBuilderFactory.get(new Audit());
        assertInstanceOf(AuditLogMsgBuilder.class, builder);
        // Compared as an exact string, so key order counts: user first, then the nested target
        // keys.
        assertEquals("{\"user\":\"u1\",\"target.host\":\"h1\",\"target.port.number\":8443}", builder.build());
    }

    @Test
    void performanceBuilderBuildsItsDto() {
        LogMsgBuilder builder = LogMsgBuilderFactory.get(new Performance());
        assertInstanceOf(PerformanceLogMsgBuilder.class, builder);
        assertEquals("{\"elapsed\":12}", builder.build());
    }

    @Test
    void refusesNullAndForeignDto() {
        assertThrows(IllegalArgumentException.class, () -> LogMsgBuilderFactory.get(null));
        // Target extends neither record type, so it is refused like null.
        assertThrows(IllegalArgumentException.class, () -> LogMsgBuilderFactory.get(new Target()));
    }
}
