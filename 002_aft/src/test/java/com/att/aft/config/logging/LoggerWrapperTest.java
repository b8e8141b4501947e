/*
 * Checks that the wrapper forwards to a plain java.util.logging logger and puts the thread's
 * logging context in front of the message.
 */
package com.att.aft.config.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class LoggerWrapperTest {

    /** By default (AFT_USE_DELEGATE_LOGGER unset) records go to the delegate, with the thread's prefix. */
    @Test
    void prefixesTrackingIdAndUserAndDelegates() {
        Logger delegate = Logger.getLogger("LoggerWrapperTest");
        // With parent handlers off, the record reaches only the capturing handler and nothing goes
        // to the console.
        delegate.setUseParentHandlers(false);
        List<LogRecord> records = new ArrayList<LogRecord>();
        delegate.addHandler(new Handler() {
            public void publish(LogRecord r) { records.add(r); }
            public void flush() { }
            public void close() { }
        });
        LoggingContext.put("trackingid", "T-1");
        // A null user shows as N/A in the prefix.
        LoggingContext.put("user", null);

        new LoggerWrapper(delegate).info("started");

        assertEquals(1, records.size());
        assertEquals("T-1|N/A|started", records.get(0).getMessage());
        // The source class recorded is the wrapper's caller, not the wrapper itself.
        assertEquals(LoggerWrapperTest.class.getName(), records.get(0).getSourceClassName());
    }
}
