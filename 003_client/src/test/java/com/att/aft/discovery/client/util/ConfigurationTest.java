/*
 * Tests read printed output by swapping System.out. They set system properties before loading, so
 * the values and trace settings are in place when the default configuration is built.
 */
package com.att.aft.discovery.client.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.att.aft.discovery.client.Version;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * Configuration from aft.default.properties, aft.properties (src/test/resources) and system properties; trace output;
 * the version banner.
 */
class ConfigurationTest {

	/**
	 * Restores the original System.out in finally, so a throwing runnable never leaves output
	 * redirected; the bytes are decoded with the platform charset.
	 */
	static String capture(Runnable runnable) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			runnable.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	void readsFilesAndSystemPropertiesWithTrace() {
		System.setProperty("test.system", "fromSystem");
		System.setProperty("com.att.aft.discovery.client.traceEnabled", "true");
		System.setProperty("com.att.aft.discovery.client.traceHandler", TraceConsoleHandler.class.getName());
		System.setProperty("com.att.aft.discovery.client.traceHandler.formatter", TraceLogFormatter.class.getName());
		// A one-element array lets the lambda pass the loaded configuration out, since captured
		// locals must be effectively final.
		Configuration[] config = new Configuration[1];
		String trace = capture(() -> config[0] = Configuration.getDefaultConfiguration());

		// Only the first line is pinned: timestamp, level CONFIG, loading method and message;
		// (?s).* accepts any further lines.
		assertTrue(trace.matches("\\d{4}-\\d\\d-\\d\\d [\\d:.]+ CONFIG com.att.aft.discovery.client.util.Configuration.load"
				+ " - Configuration properties loaded\\R(?s).*"), trace);
		assertEquals("fromFile", config[0].getProperty("test.name"));
		assertEquals("fromDefault", config[0].getProperty("test.default"));
		assertEquals("fromSystem", config[0].getProperty("test.system"));
		assertEquals(7, config[0].getPropertyAsInt("test.int"));
		assertEquals(7L, config[0].getPropertyAsLong("test.int"));
		assertEquals(2.5, config[0].getPropertyAsDouble("test.double"));
		assertEquals(true, config[0].getPropertyAsBoolean("test.flag"));
		// test.missing is expected to be unset, so the supplied default 3 comes back.
		assertEquals(3, config[0].getPropertyAsInt("test.missing", 3));
		assertArrayEquals(new String[] { "a", "b" }, config[0].getPropertyList("test.list"));

		// A reload replaces the trace handler instead of adding a second one.
		capture(Configuration::reload);
		assertEquals(1, Logger.getLogger("com.att.aft.discovery.client").getHandlers().length);
	}

	@Test
	void versionPrintsItsBanner() {
		// With -n only the compact version string is printed, otherwise the full banner; trim
		// drops the line break.
		assertEquals("2.9r20100823", capture(() -> Version.main(new String[] { "-n" })).trim());
		assertEquals("AFT Discovery Client API jar file for JVMs 1.4+  version 2.9  2010/08/23",
				capture(() -> Version.main(new String[0])).trim());
	}
}
