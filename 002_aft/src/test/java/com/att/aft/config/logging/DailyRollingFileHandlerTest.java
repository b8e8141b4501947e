/*
 * Tests the rolling file log handler end to end, and the calendar that decides when it next rolls.
 * The first test sets the handler up only through LogManager properties. It plants an aged log
 * file and three old compressed backups, publishes one record, then checks which files remain and
 * what they hold. The second test walks every rollover period type against one fixed GMT instant.
 * Logging configuration and the rollover system property are global to the JVM, so they are
 * restored after each test.
 */
package com.att.aft.config.logging;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DailyRollingFileHandlerTest {

    @TempDir
    Path dir;

    @AfterEach
    void resetLogging() throws Exception {
        // Reloading the default configuration drops the handler properties the first test
        // installed, so later tests start from the defaults.
        LogManager.getLogManager().readConfiguration();
        System.clearProperty("SYNC_LOGFILE_ROLLOVER");
    }

    /**
     * A handler set up from logging.properties, whose file was last written three minutes ago,
     * rolls it into the dated name on the next record, keeps 2 backups and gzips them.
     */
    @Test
    void rollsOverKeepsBackupCountAndCompresses() throws Exception {
        String prefix = "com.att.aft.config.logging.DailyRollingFileHandler.";
        File log = dir.resolve("app.log").toFile();
        // Backslashes become forward slashes because the properties format treats a backslash as
        // an escape, which would mangle a path that contains them.
        String props = prefix + "fileName=" + log.getPath().replace('\\', '/') + "\n"
                + prefix + "datePattern='.'yyyy-MM-dd-HH-mm\n"
                + prefix + "maxBackupCount=2\n" + prefix + "useCompression=true\n";
        LogManager.getLogManager().readConfiguration(new ByteArrayInputStream(props.getBytes(StandardCharsets.UTF_8)));
        // A system property outlives the test, so resetLogging clears it again.
        System.setProperty("SYNC_LOGFILE_ROLLOVER", "true");

        // Three minutes back puts the file's timestamp in an earlier minute than now under the
        // minute-level date pattern, so the next record must trigger a rollover.
        long old = System.currentTimeMillis() - 3 * 60_000;
        Files.write(log.toPath(), "old record\n".getBytes(StandardCharsets.UTF_8));
        log.setLastModified(old);
        // Backups aged one, two and three minutes before the log; with maxBackupCount of 2 and the
        // newly rolled file, only the youngest (-01) may survive, and -02 and -03 must go.
        for (int i = 1; i <= 3; i++) {
            File backup = dir.resolve("app.log.2020-01-01-00-0" + i + ".gz").toFile();
            Files.write(backup.toPath(), new byte[] {1});
            backup.setLastModified(old - i * 60_000);
        }

        DailyRollingFileHandler handler = new DailyRollingFileHandler();
        LogRecord record = new LogRecord(Level.INFO, "new record");
        record.setSourceClassName("com.example.Demo");
        record.setSourceMethodName("run");
        handler.publish(record);
        handler.close();

        // The rolled name comes from the old file's modification time, not the current time, plus
        // the .gz suffix that compression adds.
        String rolled = "app.log" + new SimpleDateFormat("'.'yyyy-MM-dd-HH-mm").format(new Date(old)) + ".gz";
        String[] names = dir.toFile().list();
        Arrays.sort(names);
        // Sorted listing: the live file, the one surviving old backup and the new compressed one.
        assertArrayEquals(new String[] {"app.log", "app.log.2020-01-01-00-01.gz", rolled}, names);
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(dir.resolve(rolled).toFile()))) {
            assertEquals("old record\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String current = Files.readString(log.toPath());
        // The live file holds only the new record, pipe-separated, with the source class cut to
        // the initials of its package parts, c.e.Demo, followed by the method.
        assertTrue(current.matches("[^|]+\\|INFO\\|[^|]+\\|\\d+\\|\\d+\\|c\\.e\\.Demo\\.run\\|new record\n"), current);
    }

    /** The next check is the start of the next minute, hour, half day, day, week or month. */
    @Test
    void nextCheckIsStartOfNextPeriod() throws Exception {
        TimeZone gmt = TimeZone.getTimeZone("GMT");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        f.setTimeZone(gmt);
        Date now = f.parse("2024-05-15 13:42:17.123"); // a Wednesday
        // Order is minute, hour, half day, day, week, month; from a Wednesday afternoon, half day
        // and day both land on the next midnight, and under the English locale the week starts on
        // Sunday.
        String[] expected = {"2024-05-15 13:43:00.000", "2024-05-15 14:00:00.000", "2024-05-16 00:00:00.000",
                "2024-05-16 00:00:00.000", "2024-05-19 00:00:00.000", "2024-06-01 00:00:00.000"};
        RollingCalendar rc = new RollingCalendar(gmt, Locale.ENGLISH);
        // The type constants are used as indices into expected, so they must run consecutively
        // from 0 at TOP_OF_MINUTE up to TOP_OF_MONTH.
        for (int type = DailyRollingFileHandler.TOP_OF_MINUTE; type <= DailyRollingFileHandler.TOP_OF_MONTH; type++) {
            rc.setType(type);
            assertEquals(expected[type], f.format(new Date(rc.getNextCheckMillis(now))), "type " + type);
        }
        // A morning instant covers the other half-day case: before noon the next check is noon of
        // the same day.
        Date morning = f.parse("2024-05-15 09:00:00.000");
        rc.setType(DailyRollingFileHandler.HALF_DAY);
        assertEquals("2024-05-15 12:00:00.000", f.format(new Date(rc.getNextCheckMillis(morning))));
    }
}
