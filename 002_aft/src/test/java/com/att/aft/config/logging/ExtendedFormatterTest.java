/*
 * Checks the one-line pipe-separated format: a timestamp with zone offset, the level, three
 * further fields (the last two numeric), the source class with package parts cut to initials plus
 * the method, then the message with parameters filled in, and any throwable on the lines that
 * follow.
 */
package com.att.aft.config.logging;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

class ExtendedFormatterTest {

    @Test
    void formatsPipeSeparatedLineWithStackTrace() {
        LogRecord record = new LogRecord(Level.WARNING, "disk {0} full");
        record.setParameters(new Object[] {"sda"});
        record.setSourceClassName("com.att.aft.Demo");
        record.setSourceMethodName("check");
        record.setThrown(new IllegalStateException("boom"));

        String line = new ExtendedFormatter().format(record);

        assertTrue(line.matches("(?s)\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} [+-]\\d{4}\\|WARNING\\|[^|]+\\|\\d+\\|\\d+"
                + "\\|c\\.a\\.a\\.Demo\\.check\\|disk sda full\n - Throwable occurred: java.lang.IllegalStateException: boom\n"
                + "\\s+at com.att.aft.config.logging.ExtendedFormatterTest.*"), line);
    }

    /** Without a resource bundle, the record's parameters still fill its placeholders. */
    @Test
    void fillsParametersWithoutResourceBundle() {
        // No source class or method is set, so only the part after the last pipe is checked.
        LogRecord record = new LogRecord(Level.INFO, "user {0} logged in from {1}");
        record.setParameters(new Object[] {"alice", "host1"});

        String line = new ExtendedFormatter().format(record);

        assertTrue(line.endsWith("|user alice logged in from host1\n"), line);
    }
}
